/*
 * Static helpers that color the status bar, switch its icons between light and dark, and make room
 * for it in layouts. Coloring picks a path by API level: from Lollipop the window color is set and
 * content extends under the bar, while on KitKat the bar turns translucent and a colored view of
 * status-bar height is added to the decor view. Icon style uses the standard light-status-bar flag
 * from Marshmallow and otherwise reflective window flags chosen by the isMiui and isFlymeRom
 * probes. The padding, height and margin helpers add getStatusBarHeight to a view so its content
 * clears a bar it now draws under.
 */
package app.ui.statusbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.FloatRange;
import androidx.annotation.RequiresApi;

import app.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

public class StatusBarUtil {
    public static final int KITKAT_SDK_INT = Build.VERSION_CODES.KITKAT;
    public static final int JELLY_BEAN_SDK_INT = Build.VERSION_CODES.JELLY_BEAN;
    /**
     * Both are zero until assigned elsewhere; the default-color helpers pass them on, and an alpha
     * of 0 yields a fully transparent color.
     */
    public static int defaultColor;
    public static float defaultAlpha;
    
    /**
     * Adds the status bar height to the existing top padding, so calling it twice on the same view
     * adds it twice.
     */
    public static void setPaddingTop(Context context, View view) {
        if (Build.VERSION.SDK_INT >= KITKAT_SDK_INT) {
            int statusHeight = getStatusBarHeight(context);
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusHeight, view.getPaddingRight(),
                    view.getPaddingBottom());
        }
    }
    
    public static void addStatusBarHeight(Context context, View view) {
        if (Build.VERSION.SDK_INT >= KITKAT_SDK_INT) {
            // Only a fixed height grows; MATCH_PARENT (-1) and WRAP_CONTENT (-2) are left alone,
            // so a fixed-size view keeps its original room for content below the added padding.
            if (view.getLayoutParams().height > 0) {
                view.getLayoutParams().height += getStatusBarHeight(context);
            }
            int statusHeight = getStatusBarHeight(context);
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusHeight, view.getPaddingRight(),
                    view.getPaddingBottom());
        }
    }
    
    /**
     * Picks the icon mechanism in order: the standard flag from Marshmallow, then isMiui, then a
     * test of Build.BRAND against a decoded value, where a differing brand uses setFlymeFlag only
     * if isFlymeRom matches and an equal brand uses setFlymeDarkMode.
     */
    public static void setDarkMode(Activity activity, boolean isDarkMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setLightStatusBar(activity.getWindow(), isDarkMode);
        } else if (isMiui()) {
            setMiuiDarkMode(activity.getWindow(), isDarkMode);
        } else if (!StringDecoder.decode("").equals(Build.BRAND)) {
            if (isFlymeRom()) {
                setFlymeFlag(activity.getWindow(), isDarkMode);
            }
        } else {
            setFlymeDarkMode(activity, isDarkMode);
        }
    }
    
    @RequiresApi(Build.VERSION_CODES.M)
    public static void setLightStatusBar(Window window, boolean darkMode) {
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        if (darkMode) {
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            systemUiVisibility &= (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
    }
    
    public static void setFlymeDarkMode(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        // Bar-background drawing is enabled before the visibility bits are read back and
        // rewritten, whatever the API level.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (dark) {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                systemUiVisibility &= (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (dark) {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                systemUiVisibility &= (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
    }
    
    /**
     * Reads a static bit from one hidden LayoutParams field and ORs it into, or clears it from, an
     * instance int field of the window's attributes; setAttributes makes the window apply the
     * changed copy. Returns false for a null window or when any field lookup or access fails.
     */
    public static boolean setFlymeFlag(Window window, boolean dark) {
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag =
                        WindowManager.LayoutParams.class.getDeclaredField(StringDecoder.decode(""));
                Field meizuFlags =
                        WindowManager.LayoutParams.class.getDeclaredField(StringDecoder.decode(""));
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                return true;
            } catch (Exception e) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
        return false;
    }
    
    public static boolean isFlymeRom() {
        // Three probes in order, stopping at the first match: a substring of the build
        // fingerprint, a substring of the incremental version, then a case-insensitive regex
        // search of Build.DISPLAY.
        String fingerprint = Build.FINGERPRINT;
        if (fingerprint.contains(StringDecoder.decode(""))) {
            return true;
        }
        String version = Build.VERSION.INCREMENTAL;
        if (version.contains(StringDecoder.decode(""))) {
            return true;
        }
        Pattern pattern = Pattern.compile(StringDecoder.decode(""), Pattern.CASE_INSENSITIVE);
        return pattern.matcher(Build.DISPLAY).find();
    }
    
    /**
     * Resolves a class and a public static int flag by name, then calls a two-int method on the
     * window's runtime class with (flag, flag) to enable or (0, flag) to disable; any reflective
     * failure prints the trace and returns false.
     */
    public static boolean setMiuiDarkMode(Window window, boolean darkmode) {
        Class<? extends Window> clazz = window.getClass();
        try {
            Class<?> layoutParams = Class.forName(StringDecoder.decode(""));
            Field field = layoutParams.getField(StringDecoder.decode(""));
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod(StringDecoder.decode(""), int.class, int.class);
            extraFlagField.invoke(window, darkmode ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    public static int getStatusBarHeight(Context activity) {
        int result = 0;
        int resourceId = activity.getResources()
                .getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""));
        // getIdentifier returns 0 when the resource is absent, which falls back to 24 dp in system
        // metrics; e.g. density 2.75 gives 66 px, the cast dropping any fraction.
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        } else {
            result =
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, Resources.getSystem().getDisplayMetrics());
        }
        return result;
    }
    
    public static boolean isMiui() {
        try {
            // Any failure, including a missing class or a null or non-numeric value after
            // stripping, counts as no match; a parsed number of 6 or more matches.
            Class<?> clazz = Class.forName(StringDecoder.decode(""));
            Method method = clazz.getMethod(StringDecoder.decode(""), String.class);
            String version = (String) method.invoke(null, StringDecoder.decode(""));
            version = version.replaceAll(StringDecoder.decode(""), "");
            if (Integer.parseInt(version) >= 6) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ignored) {
        }
        return false;
    }
    
    public static void addFakeStatusBar(ViewGroup rootView, int statusBarColor, @FloatRange(from = 0,
            to = 1) float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarColor = calculateColorWithAlpha(statusBarColor, alpha);
            int statusHeight = getStatusBarHeight(rootView.getContext());
            // android.R.id.custom marks the fake bar so later calls find and recolor the same view
            // instead of stacking new ones.
            View mFakeStatusBarView = rootView.findViewById(android.R.id.custom);
            if (mFakeStatusBarView == null) {
                // A new view is created only when the blended color is not the int 0; e.g.
                // 0xFF336699 at alpha 0 becomes 0x00336699, still nonzero, while an existing bar
                // is recolored even to fully transparent.
                if (statusBarColor != Color.TRANSPARENT) {
                    mFakeStatusBarView = new View(rootView.getContext());
                    mFakeStatusBarView.setId(android.R.id.custom);
                    ViewGroup.LayoutParams lp =
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight);
                    rootView.addView(mFakeStatusBarView, lp);
                }
            }
            
            if (mFakeStatusBarView != null) {
                mFakeStatusBarView.setBackgroundColor(statusBarColor);
            }
        }
    }
    
    /**
     * Scales the color's alpha byte by alpha and keeps the RGB bytes, treating an alpha byte of 0
     * as 255. E.g. 0x80FF0000 at 0.5 gives 0x40FF0000, and 0x00FF0000 at 0.5 gives 127 (truncated
     * from 127.5), so 0x7FFF0000.
     */
    public static int calculateColorWithAlpha(int color, @FloatRange(from = 0,
            to = 1) float alpha) {
        int opaqueColorAlpha = 0xFF;
        int baseAlpha = (color & 0xFF000000);
        if (baseAlpha == 0) {
            baseAlpha = opaqueColorAlpha;
        } else {
            // The masked value is negative when the top bit is set, so the unsigned shift is
            // needed to get 0 to 255.
            baseAlpha = baseAlpha >>> 24;
        }
        int calculatedAlpha = (int) (baseAlpha * alpha);
        return calculatedAlpha << 24 | (color & 0x00FFFFFF);
    }
    
    public static void setColorWithAlpha(Activity activity, int color,
                                         @FloatRange(from = 0,
                                                 to = 1) float alpha) {
        Window window = activity.getWindow();
        setWindowColorAlpha(window, color, alpha);
    }
    
    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        setWindowColorAlpha(window, color, 1F);
    }
    
    public static void setWindowColor(Window window, int color) {
        setWindowColorAlpha(window, color, 1F);
    }
    
    public static void setWindowColorAlpha(Window window, int color,
                                           @FloatRange(from = 0,
                                                   to = 1) float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag is cleared and bar-background drawing enabled because
            // setStatusBarColor has no effect otherwise; the layout flags then let content extend
            // under the bar, which the padding helpers make up for.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(calculateColorWithAlpha(color, alpha));
            
            int uiOptions = window.getDecorView().getSystemUiVisibility();
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(uiOptions);
        } else if (Build.VERSION.SDK_INT >= KITKAT_SDK_INT) {
            // KitKat cannot color the bar directly, so the bar is made translucent and a fake
            // colored view is placed under it.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            addFakeStatusBar((ViewGroup) window.getDecorView(), color, alpha);
        } else if (Build.VERSION.SDK_INT >= KITKAT_SDK_INT
                && Build.VERSION.SDK_INT > JELLY_BEAN_SDK_INT) {
            int uiOptions = window.getDecorView().getSystemUiVisibility();
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(uiOptions);
        }
    }
    
    public static void setTranslucentDefault(Activity activity) {
        setTranslucentColor(activity.getWindow(), defaultColor, defaultAlpha);
    }
    
    public static void setDefaultColor(Activity activity) {
        setColorWithAlpha(activity, defaultColor, defaultAlpha);
    }
    
    public static void setDefaultWindowColor(Window window) {
        setWindowColorAlpha(window, defaultColor, defaultAlpha);
    }
    
    public static void setTranslucentWithColor(Activity activity,
                                               int color,
                                               @FloatRange(from = 0,
                                                       to = 1) float alpha) {
        Window window = activity.getWindow();
        setTranslucentColor(window, color, alpha);
    }
    
    public static void setTranslucentColor(Window window,
                                           int color,
                                           @FloatRange(from = 0,
                                                   to = 1) float
                                                   alpha) {
        // The probes are checked before the API level, so a device matching isFlymeRom or isMiui
        // gets its reflective flag even on Marshmallow and later; each of the first three branches
        // switches icons to dark before applying the color.
        if (isFlymeRom()) {
            setFlymeFlag(window, true);
            setWindowColorAlpha(window, color, alpha);
        } else if (isMiui()) {
            setMiuiDarkMode(window, true);
            setWindowColorAlpha(window, color, alpha);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setLightStatusBar(window, true);
            setWindowColorAlpha(window, color, alpha);
        } else if (Build.VERSION.SDK_INT >= KITKAT_SDK_INT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            addFakeStatusBar((ViewGroup) window.getDecorView(), color, alpha);
        } else {
            setWindowColorAlpha(window, color, alpha);
        }
    }
    
    /**
     * Same as addStatusBarHeight but tolerates a view without layout params, in which case only
     * the padding changes.
     */
    public static void setTopPaddingAndHeight(Context activity, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null && lp.height > 0) {
                lp.height += getStatusBarHeight(activity);
            }
            int top = getStatusBarHeight(activity);
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + top, view.getPaddingRight(),
                    view.getPaddingBottom());
        }
    }
    
    /**
     * Only a view whose params carry margins gets the extra top margin; setLayoutParams is called
     * so the change is laid out, and repeated calls keep adding to it.
     */
    public static void setMarginTop(Context activity, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin +=
                        getStatusBarHeight(activity);
            }
            view.setLayoutParams(layoutParams);
        }
    }
}
