package h.o.a.b;

import android.content.Context;

/**
 * Stand-in for the install-channel reader (reads the channel a packer writes into the APK's signing block).
 * This build is not packed with a channel, so there is none: null, as the reader answers for an unpacked APK.
 */
public final class b {

    private b() {
    }

    public static String c(Context context) {
        return null;
    }
}
