package h.p.b.a.f;

/** Stand-in for the lock-screen/ad SDK's config interface the host app implements (feature flags). */
public interface f_2 {
    boolean a();

    Integer b();

    boolean c();

    String d();

    boolean e();

    boolean f();

    int[] g();

    Long h();
}
