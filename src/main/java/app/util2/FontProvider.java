/*
 * Static cache over FontManager: it maps a font-type constant to a typeface and fetches it from
 * the singleton through the AppHolder context on first request. FONT_TYPE_DEFAULT, FONT_TYPE_BOLD
 * and any unknown type all get the bold typeface, kept in separate cache fields.
 */
package app.util2;

import android.content.Context;
import android.graphics.Typeface;

import app.StringDecoder;
import app.lockscreen.AppHolder;

/**
 * 功能：字体持有类。
 */
public class FontProvider {

    public static final int FONT_TYPE_DEFAULT = 0;
    public static final int FONT_TYPE_MEDIUM = 1;
    public static final int FONT_TYPE_BOLD = 2;

    public static final String FONT_PATH_PRIMARY = StringDecoder.decode("");
    public static final String FONT_PATH_SECONDARY = StringDecoder.decode("");
    public static final String FONT_PATH_TERTIARY = StringDecoder.decode("");

    /**
     * A null result, such as on a locale that doesn't match, is not kept, so the lookup repeats on
     * every call until a typeface comes back; a cached value stays even if the locale changes
     * later.
     */
    public static Typeface cachedDefault = null;
    public static Typeface cachedMedium = null;
    public static Typeface cachedBold = null;

    /* ----------------------------------------
     * Func:
     * 获取字体
     * Input:
     * @fontType - 类型
     * Output:
     * none
     * Return:
     * 字体
     * ----------------------------------------
     */
    public static Typeface getTypeface(int fontType){
        switch (fontType){
            case FONT_TYPE_DEFAULT:
                if (cachedDefault == null){
                    cachedDefault = FontManager.getInstance(AppHolder.getContext()).getBoldTypeface();
                }
                return cachedDefault;
            case FONT_TYPE_MEDIUM:
                if (cachedMedium == null){
                    cachedMedium = FontManager.getInstance(AppHolder.getContext()).getMediumTypeface();
                }
                return cachedMedium;
            case FONT_TYPE_BOLD:
                if (cachedBold == null){
                    cachedBold = FontManager.getInstance(AppHolder.getContext()).getBoldTypeface();
                }
                return cachedBold;
            default:
                if (cachedDefault == null){
                    cachedDefault = FontManager.getInstance(AppHolder.getContext()).getBoldTypeface();
                }
                return cachedDefault;
        }
    }

    /**
     * The same prefix test as FontManager.isLocaleMatched, run against the given context with no
     * need for the singleton; it returns false if reading the locale throws.
     */
    public static boolean isLocaleMatched(Context context){
        try{
            String locale = context.getResources().getConfiguration().locale.toString();
            if (locale.startsWith(StringDecoder.decode(""))){
                return true;
            }
        }catch (Exception e){
            return false;
        }
        return false;
    }

}
