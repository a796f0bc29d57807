package h.p.b.a.f;

/** Stand-in for the lock-screen/ad SDK's config interface the host app implements (ad slot). */
public interface c {
    String a();
}
