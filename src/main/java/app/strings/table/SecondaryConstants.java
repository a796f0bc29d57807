/*
 * Holds twenty public string constants, each produced once by StringDecoder.decode when the class
 * is initialized; callers read the fields instead of calling the decoder themselves.
 */
package app.strings.table;

import app.StringDecoder;

public class SecondaryConstants {
    /**
     * The values come from a method call, not compile-time literals, so they are not inlined into
     * callers, and the first access to any field runs all twenty decode calls in declaration
     * order.
     */
    public static final String textA = StringDecoder.decode("");
    public static final String textB = StringDecoder.decode("");
    public static final String textC = StringDecoder.decode("");
    public static final String textD = StringDecoder.decode("");
    public static final String textE = StringDecoder.decode("");
    public static final String textF = StringDecoder.decode("");
    public static final String textG = StringDecoder.decode("");
    public static final String textH = StringDecoder.decode("");
    public static final String textI = StringDecoder.decode("");
    public static final String textJ = StringDecoder.decode("");
    public static final String textK = StringDecoder.decode("");
    public static final String textL = StringDecoder.decode("");
    public static final String textM = StringDecoder.decode("");
    public static final String textN = StringDecoder.decode("");
    public static final String textO = StringDecoder.decode("");
    public static final String textP = StringDecoder.decode("");
    public static final String textQ = StringDecoder.decode("");
    public static final String textR = StringDecoder.decode("");
    public static final String textS = StringDecoder.decode("");
    public static final String textT = StringDecoder.decode("");
}
