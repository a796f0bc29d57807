package h.t.a.path;

/**
 * A folder whose sub-folders are scanned as app caches (one per package).
 */
public class ResourceEntry {

    private final String resultPath;

    public ResourceEntry(String resultPath) {
        this.resultPath = resultPath;
    }

    public String getResultPath() {
        return resultPath;
    }
}
