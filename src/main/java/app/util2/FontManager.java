/*
 * Lazily created singleton that loads four typefaces from fixed asset paths in its constructor. It
 * hands them out only while the device locale string starts with a decoded prefix. getInstance
 * uses double-checked locking on the class. Each getter calls isLocaleMatched every time, so a
 * change of locale takes effect without reloading any font.
 */
package app.util2;

import android.content.Context;
import android.graphics.Typeface;

import app.StringDecoder;

/**
 * 功能：字体管理。
 */
public class FontManager {

    /**
     * Set by the first getInstance call; later calls return it and ignore their context argument.
     */
    public static FontManager instance = null;

    public static final String FONT_PATH_PRIMARY = StringDecoder.decode("");

    public static final String FONT_PATH_SECONDARY = StringDecoder.decode("");

    public static final String FONT_PATH_TERTIARY = StringDecoder.decode("");

    public static final String FONT_PATH_QUATERNARY = StringDecoder.decode("");

    /**
     * Held as the application context, which lives as long as the process, so the singleton keeps
     * no shorter-lived context.
     */
    public Context appContext;
    
    /**
     * Each is null when its asset could not be loaded.
     */
    public Typeface typefaceBold;
    public Typeface typefaceLight;
    public Typeface typefaceMedium;
    public Typeface typefaceSpecial;
    
    public FontManager(Context context){
        appContext = context.getApplicationContext();
        typefaceBold = loadTypeface(FONT_PATH_PRIMARY);
        typefaceLight = loadTypeface(FONT_PATH_SECONDARY);
        typefaceMedium = loadTypeface(FONT_PATH_TERTIARY);
        typefaceSpecial = loadTypeface(FONT_PATH_QUATERNARY);
    }

    /**
     * Returns null instead of throwing when the asset is missing or is not a valid font, so
     * callers must handle a null typeface.
     */
    public Typeface loadTypeface(String assetPath){
        try {
            return Typeface.createFromAsset(appContext.getAssets(), assetPath);
        } catch (Exception e) {
            return null;
        }
    }

    /* ----------------------------------------
     * Func:
     * 获取字体管理单例
     * Input:
     * @param context - 上下文
     * Output:
     * none
     * Return:
     * 字体管理单例
     * ----------------------------------------
     */
    public static FontManager getInstance(Context context){
        if (instance == null){
            synchronized (FontManager.class){
                if (instance == null){
                    instance = new FontManager(context);
                }
            }
        }
        return instance;
    }

    /* ----------------------------------------
     * Func:
     * 获取粗体
     * Input:
     * none
     * Output:
     * none
     * Return:
     * 字体，语言不匹配时为 null
     * ----------------------------------------
     */
    public Typeface getBoldTypeface() {
        // On a locale that doesn't match, this returns null even though the font stays loaded.
        return (!this.isLocaleMatched()) ? null : typefaceBold;
    }

    /* ----------------------------------------
     * Func:
     * 获取light粗体
     * Input:
     * none
     * Output:
     * none
     * Return:
     * 字体，语言不匹配时为 null
     * ----------------------------------------
     */
    public Typeface getLightTypeface() {
        return (!this.isLocaleMatched()) ? null : typefaceLight;
    }

    /* ----------------------------------------
     * Func:
     * 获取特殊粗体
     * Input:
     * none
     * Output:
     * none
     * Return:
     * 字体，语言不匹配时为 null
     * ----------------------------------------
     */
    public Typeface getSpecialTypeface(){
        return (!this.isLocaleMatched()) ? null : typefaceSpecial;
    }

    /* ----------------------------------------
     * Func:
     * 是否当前语言
     * Input:
     * none
     * Output:
     * none
     * Return:
     * 是否匹配
     * ----------------------------------------
     */
    public boolean isLocaleMatched() {
        try {
            // Reads the deprecated Configuration.locale in Locale.toString form; any exception
            // while reading it counts as no match.
            String locale = this.appContext.getResources().getConfiguration().locale.toString();
            if (locale.startsWith(StringDecoder.decode(""))) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /* ----------------------------------------
     * Func:
     * 获取中等粗体
     * Input:
     * none
     * Output:
     * none
     * Return:
     * 字体，语言不匹配时为 null
     * ----------------------------------------
     */
    public Typeface getMediumTypeface() {
        return (!this.isLocaleMatched()) ? null : typefaceMedium;
    }
}
