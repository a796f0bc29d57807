// Stand-in for the distribution-channel reader library (channel written into the signed APK):
// this build carries no channel, so the reader finds none.
package h.o.a.b;

import android.content.Context;

public class b {

    /** the channel written into the installed APK, or null when it carries none */
    public static String c(Context context) {
        return null;
    }
}
