/*
 * Two string constants, produced by StringDecoder.a when the class is initialized.
 */
package app.clean.task;

import app.StringDecoder;

public class StringConstants {

    public static final String labelOne = StringDecoder.a("");
    public static final String labelTwo = StringDecoder.a("");

}
