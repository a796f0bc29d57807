/*
 * Runs independent boolean checks against the property set returned by RootConfig.load() and
 * against the Build class. Each check loads the config again, and an IOException from loading
 * yields false. The six keys form two groups of three: A to C are tested in hasSdkRootProps and D
 * to F in hasRootFiles.
 */
package app.util2;

import android.os.Build;
import android.util.Log;

import java.io.IOException;

import app.StringDecoder;

public class RootChecker {

    public static final String rootPropA = StringDecoder.decode("");
    public static final String rootPropB = StringDecoder.decode("");
    public static final String rootPropC = StringDecoder.decode("");
    public static final String rootPropD = StringDecoder.decode("");
    public static final String rootPropE = StringDecoder.decode("");
    public static final String rootPropF = StringDecoder.decode("");

    /**
     * Returns false at the first key with no value, and true only when every given key has a
     * value. With no keys it returns true unless loading fails.
     */
    public static boolean hasAllProps(String ... props) {
        boolean allPropExists = true;
        try {
            RootConfig config = RootConfig.load();
            for(String prop : props) {
                String property = config.getProperty(prop);
                Log.d(StringDecoder.decode(""), StringDecoder.decode("") + property);
                if (property == null) return false;
            }
        }catch(IOException e){
            allPropExists = false;
        }
        return allPropExists;
    }

    public static boolean hasBuildMethod() {
        boolean result = false;
        try {
            // getMethod throws NoSuchMethodException instead of returning null when the named
            // public no-argument method is missing, so the empty catch is what leaves the result
            // false.
            if (Build.class.getMethod(StringDecoder.decode("")) != null) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean hasSdkRootProps() {
        boolean result = false;
        try {
            RootConfig config = RootConfig.load();
            // At SDK levels up to and including KITKAT_WATCH, no key is checked and the result
            // stays false.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                result = (config.getProperty(rootPropA, null) != null
                        || config.getProperty(rootPropB, null) != null
                        || config.getProperty(rootPropC, null) != null);
            }
        } catch (IOException e) {
            result = false;
        }
        return result;
    }

    public static boolean hasRootFiles() {
        // This initial true never survives: the key test or the catch always overwrites it.
        boolean result = true;
        try {
            RootConfig config = RootConfig.load();
            result = (config.getProperty(rootPropD, null) != null
                    || config.getProperty(rootPropE, null) != null
                    || config.getProperty(rootPropF, null) != null);
        } catch (IOException e) {
            result = false;
        }
        return result;
    }

}
