package h.q.a;

/**
 * Result a scan hands to its {@link c} callback.
 */
public class a_2 {

    public a_2() {
    }
}
