package h.p.b.a.f;

/** Stand-in for the lock-screen/ad SDK's config interface the host app implements (ad unit ids per slot). */
public interface b {
    String a();

    String b();

    String c();

    String d();

    String e();

    String f();

    String g();

    String h();

    String i();

    String j();
}
