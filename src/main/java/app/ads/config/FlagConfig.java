/*
 * Fixed flag answers: f() is the only true boolean, a(), e() and c() are false, and the nullable
 * getters b(), h() and d() return null. g() returns a one-element array that is newly built on
 * each call.
 */
package app.ads.config;

import androidx.annotation.Nullable;

public class FlagConfig implements h.p.b.a.f.f_2 {
    @Override
    public boolean a() {
        return false;
    }

    @Override
    public boolean e() {
        return false;
    }

    @Override
    public boolean f() {return true;
    }

    @Override
    public boolean c() {return false;
    }

    @Override
    @Nullable
    public Integer b() {
        return null;
    }

    @Override
    @Nullable
    public Long h() {return null;
    }

    @Override
    @Nullable
    public String d() {return null;
    }

    @Override
    public int[] g() {
        return new int[]{6};
    }
}
