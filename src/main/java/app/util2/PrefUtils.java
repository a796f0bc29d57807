/*
 * Wraps one private SharedPreferences file, named by prefsFileName, with typed put and get
 * helpers, and holds the key strings callers pass to them. Apart from defaultPreferences and
 * openPreferences, each helper first checks for a null context: writes then do nothing and reads
 * return the default given, or the empty string or false. Writes go through apply, so a following
 * read in the same process sees the new value at once while the disk write finishes in the
 * background. saveDailyValue builds keys from a prefix plus a millisecond date.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import app.StringDecoder;

public class PrefUtils {

    /**
     * Every default-file helper resolves its SharedPreferences through this name, so changing it
     * moves all stored values to a new, empty file.
     */
    public static final String prefsFileName = StringDecoder.a("");
    public static final String dateKeyPrefix = StringDecoder.a("");
    public static final String stringKeyA = StringDecoder.a("");
    public static final String stringKeyB = StringDecoder.a("");
    public static final String stringKeyC = StringDecoder.a("");
    public static final String stringKeyD = StringDecoder.a("");
    public static final String stringKeyE = StringDecoder.a("");
    public static final String stringKeyH4 = StringDecoder.a("");
    public static final String stringKeyI = StringDecoder.a("");
    public static final String stringKeyJ = StringDecoder.a("");
    public static final String stringKeyK = StringDecoder.a("");
    public static final String stringKeyL = StringDecoder.a("");
    public static final String stringKeyM = StringDecoder.a("");
    public static final String stringKeyN = StringDecoder.a("");
    public static final String stringKeyO = StringDecoder.a("");
    public static final String stringKeyP = StringDecoder.a("");
    public static final String stringKeyQ = StringDecoder.a("");
    public static final String stringKeyR = StringDecoder.a("");
    public static final String stringKeyS = StringDecoder.a("");
    public static final String stringKeyT = StringDecoder.a("");
    public static final String stringKeyU = StringDecoder.a("");
    public static final String stringKeyV = StringDecoder.a("");
    public static final String stringKeyW = StringDecoder.a("");
    public static final String stringKeyX = StringDecoder.a("");
    public static final String stringKeyY = StringDecoder.a("");
    public static final String stringKeyZ = StringDecoder.a("");
    public static final String stringKeyUpperA = StringDecoder.a("");
    public static final String stringKeyUpperB = StringDecoder.a("");
    public static final String stringKeyUpperC = StringDecoder.a("");
    public static final String stringKeyUpperD = StringDecoder.a("");
    public static final String stringKeyUpperE = StringDecoder.a("");
    public static final String stringKeyUpperH = StringDecoder.a("");
    public static final String stringKeyUpperI = StringDecoder.a("");
    public static final String stringKeyUpperJ = StringDecoder.a("");
    public static final String stringKeyUpperK = StringDecoder.a("");
    public static final String stringKeyUpperL = StringDecoder.a("");
    public static final String stringKeyUpperM = StringDecoder.a("");
    public static final String stringKeyUpperN = StringDecoder.a("");
    public static final String stringKeyUpperO = StringDecoder.a("");
    public static final String stringKeyUpperP = StringDecoder.a("");
    public static final String stringKeyUpperQ = StringDecoder.a("");
    public static final String stringKeyUpperR = StringDecoder.a("");
    public static final String stringKeyUpperS = StringDecoder.a("");
    public static final String stringKeyUpperT = StringDecoder.a("");
    public static final String stringKeyUpperU = StringDecoder.a("");
    public static final String stringKeyUpperV = StringDecoder.a("");
    public static final String stringKeyUpperW = StringDecoder.a("");
    public static final String stringKeyUpperX = StringDecoder.a("");
    public static final String stringKeyUpperY = StringDecoder.a("");
    public static final String stringKeyUpperZ = StringDecoder.a("");
    public static final String stringKeyA0 = StringDecoder.a("");
    public static final String stringKeyB0 = StringDecoder.a("");
    public static final String stringKeyC0 = StringDecoder.a("");
    public static final String stringKeyD0 = StringDecoder.a("");
    public static final String stringKeyE0 = StringDecoder.a("");
    public static final String stringKeyF0 = StringDecoder.a("");
    public static final String stringKeyG0 = StringDecoder.a("");
    public static final String stringKeyH0 = StringDecoder.a("");
    public static final String stringKeyI0 = StringDecoder.a("");

    /**
     * Plain int constants kept next to the keys; no method in this class reads them.
     */
    public static final int limitF = 5;
    public static final int limitG = 2;


    /**
     * 获取默认的SharedPreferences
     *
     * @param context 上下文
     * @return SharedPreferences
     */
    public static SharedPreferences defaultPreferences(Context context) {
        // No null check here; the public helpers check for a null context before calling this.
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
    }

    /**
     * 按日期保存数值，并删除前一天的记录
     *
     * @param context 上下文
     * @param date    日期（毫秒）
     */
    public static void saveDailyValue(Context context, long date, String value) {
        // 24 * 60 * 60 * 1000 = 86400000 is computed as an int, which fits, then widened to long
        // for the subtraction. For date = 172800000, the key prefix + "86400000" is removed and
        // prefix + "172800000" is written. Only a key exactly one day earlier is removed, so a
        // date stamped at a different time of day leaves the older entry in place.
        PrefUtils.remove(context, stringKeyG0 + (date - 24 * 60 * 60 * 1000));
        // The long is appended as its decimal text, so the caller must pass the same millisecond
        // value to read the entry back.
        PrefUtils.putString(context, stringKeyG0 +date, value);
    }

    /**
     * SharedPrefs类型的String值
     *
     * @param context 上下文
     */
    public static void putString(Context context, String key,
                                  String value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = defaultPreferences(context);
        // apply returns without waiting for the disk write, so these put methods never report a
        // failure to the caller.
        sp.edit().putString(key, value).apply();
    }


    /**
     * getString
     *
     * @param context 上下文
     */
    public static String getString(Context context, String key, String defValue) {
        // A null context gives the caller's default, the same value a missing key gives, so the
        // two cases can't be told apart.
        if (context == null) {
            return defValue;
        }
        SharedPreferences sp = defaultPreferences(context);
        return sp.getString(key, defValue);
    }

    /**
     * Returns "" both for a null context and for a missing key.
     */
    public static String getStringOrEmpty(Context context, String key) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = defaultPreferences(context);
        return sp.getString(key, "");
    }


    public static void putLong(Context context, String key, long value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = defaultPreferences(context);
        // SharedPreferences keeps types per key: reading this key later through getInt or
        // getString throws ClassCastException, so one key should stay with one type.
        sp.edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        if (context == null) {
            return defValue;
        }
        SharedPreferences sp = defaultPreferences(context);
        return sp.getLong(key, defValue);
    }


    public static void putFloat(Context context, String key,
                                 float value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = defaultPreferences(context);
        sp.edit().putFloat(key, value).apply();
    }

    public static float getFloat(Context context, String key, float defValue) {
        if (context == null) {
            return defValue;
        }
        SharedPreferences sp = defaultPreferences(context);
        // The default is returned only when the key is absent; a key stored with another type
        // throws rather than falling back.
        return sp.getFloat(key, defValue);
    }


    public static void putInt(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = defaultPreferences(context);
        sp.edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        if (context == null) {
            return defValue;
        }
        SharedPreferences sp = defaultPreferences(context);
        return sp.getInt(key, defValue);
    }

    public static void putBoolean(Context context, String key,
                                   boolean value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = defaultPreferences(context);
        sp.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (context == null) {
            return defValue;
        }
        SharedPreferences sp = defaultPreferences(context);
        return sp.getBoolean(key, defValue);
    }

    /**
     * Same as getBoolean with a default of false.
     */
    public static boolean getBoolean(Context context, String key) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = defaultPreferences(context);
        return sp.getBoolean(key, false);
    }


    public static void remove(Context context, String key) {
        if (context == null) {
            return;
        }
        // Unlike the other helpers, this one catches any exception and only prints its stack
        // trace, so a failed remove never reaches the caller.
        try {
            SharedPreferences sp = defaultPreferences(context);
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(key);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 打开指定名称的SharedPreferences
    public static SharedPreferences openPreferences(Context context, String fileName) {
        // Opens a file the caller names instead of prefsFileName; there is no null check on
        // context here, so a null context throws.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }


}
