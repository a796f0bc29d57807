/*
 * Reports a() as true and c() as zero, returns null from b() instead of a list, and does nothing
 * when a(Context) is called.
 */
package app.ads.config;

import android.content.Context;

import java.util.List;

public class ModuleConfig implements h.p.b.a.f.h_2 {
    @Override
    public boolean a() {
        return true;
    }

    @Override
    public int c() {
        return 0;
    }

    @Override
    public List<h.p.b.b.g.b> b() {
        return null;
    }

    @Override
    public void a(Context context) {

    }
}
