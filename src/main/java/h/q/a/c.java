package h.q.a;

/**
 * Callback of a scan: {@link #a(a_2)} when the scan reports its result, {@link #d(a_2)} when it
 * has finished. Subclasses override what they need.
 */
public class c {

    public c() {
    }

    public void a(a_2 result) {
    }

    public void d(a_2 result) {
    }
}
