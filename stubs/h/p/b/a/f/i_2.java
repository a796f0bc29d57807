package h.p.b.a.f;

import app.lockscreen.sdk.runtime.host.LockScreenActivity;

/** Stand-in for the lock-screen/ad SDK's config interface the host app implements (lock-screen activity). */
public interface i_2 {
    String a();

    Class<? extends LockScreenActivity> b();

    String c();
}
