package h.q.a;

/**
 * Callback of a scan: {@link #onResult(ScanResult)} when the scan reports its result,
 * {@link #onFinished(ScanResult)} when it has finished. Subclasses override what they need.
 */
public class ScanCallback {

    public ScanCallback() {
    }

    public void onResult(ScanResult result) {
    }

    public void onFinished(ScanResult result) {
    }
}
