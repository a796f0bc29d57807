package app;

/**
 * Holder of the app's hidden strings. Callers pass the literal they keep; it is handed back as it is.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String value) {
        return value;
    }

    public static String a(String value) {
        return value;
    }
}
