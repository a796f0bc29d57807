/*
 * Holds three string constants, each computed once by StringDecoder.decode when the class loads.
 */
package app.config.keys;

import app.StringDecoder;

public class ParamKeys {
    public static final String paramA = StringDecoder.decode("");

    public static final String paramB = StringDecoder.decode("");

    public static final String paramC = StringDecoder.decode("");
}
