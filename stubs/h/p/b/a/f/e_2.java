package h.p.b.a.f;

/** Stand-in for the lock-screen/ad SDK's config interface the host app implements (urls). */
public interface e_2 {
    String a();

    String b();

    String c();

    String d();

    String e();

    String f();
}
