package app.launcher;

import android.os.Build;

public class RomDetector {

    /** the vendor name of the system build */
    public static String getRom() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }
}
