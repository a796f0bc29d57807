/*
 * Two string arrays filled by StringDecoder.decode at class initialization; the final references
 * cannot change, but any caller can still overwrite array elements.
 */
package app.clean.constant;

import app.StringDecoder;

public class ParamLists {

    public static final String[] STORAGE_PERMISSIONS = {StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")};

    public static final String SECONDARY_KEYS[] = {StringDecoder.decode(""),
            StringDecoder.decode("")};
}
