/*
 * Supplies fixed answers to the interface it implements: c() and a() each return a StringDecoder
 * result for a constant input, and b() returns no activity class.
 */
package app.ads.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.StringDecoder;
import app.lockscreen.sdk.runtime.host.LockScreenActivity;

public class ActivityConfig implements h.p.b.a.f.i_2 {
    @NonNull
    @Override
    public String c() {
        return StringDecoder.decode("");
    }

    @NonNull
    @Override
    public String a() {
        return StringDecoder.decode("");
    }

    @Nullable
    @Override
    public Class<? extends LockScreenActivity> b() {
        return null;
    }
}
