/*
 * Each check reads the current channel from b.c and compares it to a decoded constant with equals,
 * called on the constant so the channel itself may be null and simply compares unequal.
 */
package app.util2;

import android.content.Context;

import h.o.a.b.b;
import app.StringDecoder;

public class ChannelChecker {

    /**
     * A渠道是否正确
     */
    public static boolean isChannelA(Context context) {
        String channel = b.c(context);
        // Nothing is cached, so every call reads the channel again; a true result needs an exact,
        // case-sensitive match.
        return StringDecoder.a("").equals(channel);
    }

    /**
     * B渠道是否正确
     */
    public static boolean isChannelB(Context context) {
        String channel = b.c(context);
        return StringDecoder.a("").equals(channel);
    }

    /**
     * C渠道是否正确
     */
    public static boolean isChannelC(Context context) {
        String channel = b.c(context);
        return StringDecoder.a("").equals(channel);
    }

    /**
     * D渠道是否正确
     */
    public static boolean isChannelD(Context context) {
        String channel = b.c(context);
        return StringDecoder.a("").equals(channel);
    }

    /**
     * E渠道是否正确
     */
    public static boolean isChannelE(Context context) {
        String channel = b.c(context);
        return StringDecoder.a("").equals(channel);
    }

}
