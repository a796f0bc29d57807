/*
 * Maps twenty key strings to result strings and builds URLs from a mutable base. The keys urlKeyA
 * to urlKeyT are computed once at class load. getUrlForKey turns a key into an index in one switch
 * and turns the index into a result in a second switch. buildUrl is separate from that lookup: it
 * joins baseUrl, the given key and a fixed suffix.
 */
package app.config.keys;

import app.StringDecoder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ServerUrls {

    /**
     * Each key is paired with one index in getUrlForKey, in letter order: urlKeyA is 0, urlKeyB is
     * 1, and so on up to urlKeyT at 19.
     */
    public static final String urlKeyA = StringDecoder.decode("");
    public static final String urlKeyB = StringDecoder.decode("");
    public static final String urlKeyC = StringDecoder.decode("");
    public static final String urlKeyD = StringDecoder.decode("");
    public static final String urlKeyE = StringDecoder.decode("");

    public static final String urlKeyF = StringDecoder.decode("");
    public static final String urlKeyG = StringDecoder.decode("");
    public static final String urlKeyH = StringDecoder.decode("");

    public static final String urlKeyI = StringDecoder.decode("");
    public static final String urlKeyJ = StringDecoder.decode("");
    public static final String urlKeyK = StringDecoder.decode("");

    public static final String urlKeyL = StringDecoder.decode("");
    public static final String urlKeyM = StringDecoder.decode("");
    public static final String urlKeyN = StringDecoder.decode("");
    public static final String urlKeyO = StringDecoder.decode("");
    public static final String urlKeyP = StringDecoder.decode("");
    public static final String urlKeyQ = StringDecoder.decode("");
    public static final String urlKeyR = StringDecoder.decode("");
    public static final String urlKeyS = StringDecoder.decode("");
    public static final String urlKeyT = StringDecoder.decode("");

    /**
     * Not final, so any code can replace it at run time; buildUrl reads the current value on each
     * call.
     */
    public static String baseUrl = StringDecoder.decode("");

    /**
     * Source retention keeps this marker out of the compiled class, so it marks the allowed
     * arguments of getUrlForKey with no run-time check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Source {
    }

    /**
     * Returns the string for a known key, or "" when the key matches none of the twenty constants;
     * a null key throws NullPointerException from hashCode.
     */
    public static String getUrlForKey(@Source String source) {
        // Match on the hash first, then confirm with equals
        int index;
        // A hash hit alone is not enough: a string with a case's hash that fails equals gets index
        // -1 and ends in the default branch. For example, a source whose hashCode is 1990778084
        // and that equals urlKeyE gets index 4 and returns the index-4 string.
        switch (source.hashCode()) {
            case 69790:
                index = source.equals(urlKeyM) ? 12 : -1;
                break;
            case 2110130:
                index = source.equals(urlKeyR) ? 17 : -1;
                break;
            case 2537604:
                index = source.equals(urlKeyS) ? 18 : -1;
                break;
            case 2664456:
                index = source.equals(urlKeyT) ? 19 : -1;
                break;
            case 305717133:
                index = source.equals(urlKeyF) ? 5 : -1;
                break;
            case 306014525:
                index = source.equals(urlKeyI) ? 8 : -1;
                break;
            case 306057004:
                index = source.equals(urlKeyN) ? 13 : -1;
                break;
            case 675785344:
                index = source.equals(urlKeyC) ? 2 : -1;
                break;
            case 899112444:
                index = source.equals(urlKeyD) ? 3 : -1;
                break;
            case 914632608:
                index = source.equals(urlKeyG) ? 6 : -1;
                break;
            case 914930000:
                index = source.equals(urlKeyJ) ? 9 : -1;
                break;
            case 914972479:
                index = source.equals(urlKeyO) ? 14 : -1;
                break;
            case 1516967530:
                index = source.equals(urlKeyA) ? 0 : -1;
                break;
            case 1665536330:
                index = source.equals(urlKeyL) ? 11 : -1;
                break;
            case 1665578809:
                index = source.equals(urlKeyQ) ? 16 : -1;
                break;
            case 1821341542:
                index = source.equals(urlKeyB) ? 1 : -1;
                break;
            case 1842989692:
                index = source.equals(urlKeyH) ? 7 : -1;
                break;
            case 1843287084:
                index = source.equals(urlKeyK) ? 10 : -1;
                break;
            case 1843329563:
                index = source.equals(urlKeyP) ? 15 : -1;
                break;
            case 1990778084:
                index = source.equals(urlKeyE) ? 4 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // The first switch only yields 0 to 19 or -1, so -1 is the only value that reaches
        // default.
        switch (index) {
            // urlKeyA and urlKeyB share one result, as do urlKeyC and urlKeyD below; every other
            // key has its own.
            case 0:
            case 1:
                return StringDecoder.decode("");
            case 2:
            case 3:
                return StringDecoder.decode("");
            case 4:
                return StringDecoder.decode("");
            case 5:
                return StringDecoder.decode("");
            case 6:
                return StringDecoder.decode("");
            case 7:
                return StringDecoder.decode("");
            case 8:
                return StringDecoder.decode("");
            case 9:
                return StringDecoder.decode("");
            case 10:
                return StringDecoder.decode("");
            case 11:
                return StringDecoder.decode("");
            case 12:
                return StringDecoder.decode("");
            case 13:
                return StringDecoder.decode("");
            case 14:
                return StringDecoder.decode("");
            case 15:
                return StringDecoder.decode("");
            case 16:
                return StringDecoder.decode("");
            case 17:
                return StringDecoder.decode("");
            case 18:
                return StringDecoder.decode("");
            case 19:
                return StringDecoder.decode("");
            // Unmatched keys get a real empty String, not null, so callers have to test for
            // emptiness to detect a miss.
            default:
                return "";
        }
    }

    /**
     * Concatenates without checking separators, so baseUrl and key must already carry any slashes
     * they need; a null key becomes the text null.
     */
    public static String buildUrl(String key) {
        return baseUrl + key + StringDecoder.decode("");
    }


}
