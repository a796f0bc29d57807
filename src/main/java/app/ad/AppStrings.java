/*
 * Holds 53 display strings, each produced by one StringDecoder.decode call when the class is first
 * initialized, so every later read is a plain static field access with no decoding cost. The
 * fields are public, static and final, and callers read them directly. The one accessor method
 * returns the same reference as its field. If decode throws for any entry during class
 * initialization, the first use of the class fails with ExceptionInInitializerError and no
 * constant is available.
 */
package app.ad;

import app.StringDecoder;

/**
 * The blank lines only group the constants visually; nothing in the class reads them. Their order
 * and numbering carry no meaning to the code beyond the field names that callers use.
 */
public class AppStrings {

    /**
     * Because these are computed at run time rather than written as literals, they are not
     * compile-time constants: callers read the decoded value at run time and cannot use these
     * fields as switch case labels.
     */
    public static final String text1 = StringDecoder.decode("");
    public static final String text2 = StringDecoder.decode("");
    public static final String text3 = StringDecoder.decode("");
    public static final String text4 = StringDecoder.decode("");

    public static final String text5 = StringDecoder.decode("");
    public static final String text6 = StringDecoder.decode("");
    public static final String text7 = StringDecoder.decode("");
    public static final String text8 = StringDecoder.decode("");

    public static final String text9 = StringDecoder.decode("");

    public static final String text10 = StringDecoder.decode("");

    public static final String text11 = StringDecoder.decode("");
    public static final String text12 = StringDecoder.decode("");

    public static final String text13 = StringDecoder.decode("");

    public static final String text14 = StringDecoder.decode("");
    public static final String text15 = StringDecoder.decode("");
    public static final String text16 = StringDecoder.decode("");

    public static final String text17 = StringDecoder.decode("");
    public static final String text18 = StringDecoder.decode("");

    public static final String text19 = StringDecoder.decode("");
    public static final String text20 = StringDecoder.decode("");
    public static final String text21 = StringDecoder.decode("");
    public static final String text22 = StringDecoder.decode("");



    public static final String text23 = StringDecoder.decode("");
    public static final String text24 = StringDecoder.decode("");
    public static final String text25 = StringDecoder.decode("");
    public static final String text26 = StringDecoder.decode("");
    public static final String text27 = StringDecoder.decode("");
    public static final String text28 = StringDecoder.decode("");
    public static final String text29 = StringDecoder.decode("");


    public static final String text30 = StringDecoder.decode("");
    public static final String text31 = StringDecoder.decode("");
    public static final String text32 = StringDecoder.decode("");
    public static final String text33 = StringDecoder.decode("");
    public static final String text34 = StringDecoder.decode("");


    public static final String text35 = StringDecoder.decode("");
    public static final String text36 = StringDecoder.decode("");

    public static final String text37 = StringDecoder.decode("");
    public static final String text38 = StringDecoder.decode("");
    public static final String text39 = StringDecoder.decode("");
    public static final String text40 = StringDecoder.decode("");
    public static final String text41 = StringDecoder.decode("");
    public static final String text42 = StringDecoder.decode("");
    public static final String text43 = StringDecoder.decode("");
    public static final String text44 = StringDecoder.decode("");
    public static final String text45 = StringDecoder.decode("");
    public static final String text46 = StringDecoder.decode("");
    public static final String text47 = StringDecoder.decode("");
    public static final String text48 = StringDecoder.decode("");
    public static final String text49 = StringDecoder.decode("");
    public static final String text50 = StringDecoder.decode("");
    public static final String text51 = StringDecoder.decode("");
    public static final String text52 = StringDecoder.decode("");
    public static final String text53 = StringDecoder.decode("");

    /**
     * Returns exactly the text24 reference. It is the only getter here, so code that needs a
     * method rather than a field for this value goes through it, while every other constant is
     * read as a field.
     */
    public static String getText24() {
        return text24;
    }
}
