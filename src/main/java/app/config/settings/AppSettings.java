/*
 * Holds a fixed version code and an info string computed at class load.
 */
package app.config.settings;

import app.StringDecoder;

/**
 * Store local app settings
 */
public class AppSettings {
    public static int appVersionCode = 2190301;
    public static String appInfo = StringDecoder.decode("");


}
