package h.p.b.a.f;

/** Stand-in for the lock-screen/ad SDK's config interface the host app implements (default texts). */
public interface a_2 {
    String a();

    String b();

    String c();
}
