/*
 * Sorts files by name suffix, ignoring case: .apk, then .tmp or .temp, then .log.
 */
package app.filetype;

import java.io.File;
import java.util.Locale;

/**
 * Junk file kinds of the storage walk: 21 apk, 22 temp, 23 log.
 */
public class FileMatcher {

    public static boolean isApkFile(File file) {
        return hasSuffix(file, ".apk");
    }

    public static boolean isTempFile(File file) {
        return hasSuffix(file, ".tmp") || hasSuffix(file, ".temp");
    }

    public static boolean isLogFile(File file) {
        return hasSuffix(file, ".log");
    }

    /**
     * Lowercases with Locale.ROOT, so Setup.APK matches .apk under any device locale.
     */
    private static boolean hasSuffix(File file, String suffix) {
        return file.getName().toLowerCase(Locale.ROOT).endsWith(suffix);
    }
}
