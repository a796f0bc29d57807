package h.p.b.a.f;

/** Stand-in for the lock-screen/ad SDK's config interface the host app implements (endpoint and path). */
public interface g_2 {
    String a();

    String b();

    String c();
}
