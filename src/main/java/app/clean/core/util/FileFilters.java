package app.clean.core.util;

/**
 * Tests that leave a scanned file out of a result.
 */
public class FileFilters {

    /** the path lies under (contains) the given folder */
    public static boolean matchesPath(String path, String folder) {
        return path != null && folder != null && path.contains(folder);
    }

    /** the file is smaller than the given size */
    public static boolean matchesSize(long size, long minSize) {
        return size < minSize;
    }

    /** the file name starts with the given prefix */
    public static boolean matchesName(String name, String prefix) {
        return name != null && prefix != null && name.startsWith(prefix);
    }
}
