package h.p.b.a.f;

/** Stand-in for the lock-screen/ad SDK's config interface the host app implements (base config: channel gate, channel, backup url, app id ...). */
public interface d {
    boolean a();

    String b();

    String c();

    String d();

    int e();

    String f();

    long getAppId();
}
