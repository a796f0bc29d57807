package common.model;

/**
 * Progress of the similar-picture scan: pictures and bytes found so far.
 */
public class ScanProgress {

    public boolean scanComplete;

    public int fileNum;

    public long fileSize;

    @Override
    public String toString() {
        return "ScanProgress{scanComplete=" + scanComplete + ", fileNum=" + fileNum + ", fileSize=" + fileSize + "}";
    }
}
