package h.q.a;

/**
 * Result a scan hands to its {@link ScanCallback}.
 */
public class ScanResult {

    public ScanResult() {
    }
}
