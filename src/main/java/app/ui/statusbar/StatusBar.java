/*
 * Chooses a status bar implementation by API level: StatusBarTint on API 21 and above,
 * FakeStatusBar on API 19 and 20, and nothing below that. mixColorWithAlpha darkens a color before
 * setStatusBarColorWithAlpha applies it.
 */
package app.ui.statusbar;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * 沉浸式状态栏工具类
 */
public class StatusBar {

    /**
     * 设置透明状态栏
     * 请在 Activity 或 Fragment示例化完成后调用
     */
    public static void setTranslucent(@NonNull Activity activity) {
        setImmersiveStatusBar(activity, false);
    }

    // percent 为颜色变暗的程度，0 为原色，255 为黑色
    public static void setStatusBarColorWithAlpha(@NonNull Activity activity, @ColorInt int color, int percent) {
        // For example, percent 51 scales each channel by 0.8 before the color is applied.
        setStatusBarColor(activity, mixColorWithAlpha(color, percent));
    }

    /**
     * 设置状态栏颜色
     * 请在 Activity 或 Fragment示例化完成后调用
     */
    public static void setStatusBarColor(@NonNull Activity activity, @ColorInt int color) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            StatusBarTint.setStatusBarColor(activity, color);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            FakeStatusBar.setFakeStatusBarColor(activity, color);

        }
    }

    /**
     * 设置沉浸式状态栏
     *
     * @param activity 需要修改的 Activity
     * @param immersive  true 全透明状态栏，布局延伸到状态栏下方, false 半透明状态栏
     */
    public static void setImmersiveStatusBar(@NonNull Activity activity, boolean immersive) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            StatusBarTint.setImmersiveStatusBar(activity, immersive);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            FakeStatusBar.makeTranslucentLayout(activity);
        }
    }

    /**
     * 为 CollapsingToolBarLayout 设置透明的状态栏
     * 并且透明度随着滚动动态改变
     * <p>
     * 该方法仅用于 AppBarLayout + CollapsingToolBarLayout + Toolbar 的样式
     * 请在 Activity 或 Fragment示例化完成后调用
     */
    public static void setCollapsingStatusBar(@NonNull Activity activity,
                                              AppBarLayout appBarLayout,
                                              CollapsingToolbarLayout collapsingLayout,
                                              Toolbar toolbar,
                                              @ColorInt int color) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            StatusBarTint.setCollapsingStatusBarColor(activity, appBarLayout, collapsingLayout, null, color);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            FakeStatusBar.setCollapsingFakeStatusBar(activity, appBarLayout, collapsingLayout, null, color);

        }
    }

    /**
     * Scales each RGB channel by (255 - alpha) / 255 with rounding and forces full opacity,
     * discarding the input's alpha. For example, 0xFF3366CC with alpha 51 has factor 0.8: red 51
     * -> 41, green 102 -> 82, blue 204 -> 163, giving 0xFF2952A3. Alpha 0 keeps the color
     * unchanged, and 255 gives opaque black.
     */
    public static int mixColorWithAlpha(int color, int alpha) {
        float tmpColor = 255 - (float) alpha;
        float newA = tmpColor / 255;
        // 新的颜色与alpha混合成新的颜色。
        int a = 0xFF;
        int r = (int) ((((color >> 16) & 0xFF) * newA) + 0.5);
        int g = (int) ((((color >> 8) & 0xFF) * newA) + 0.5);
        int b = (int) (((color & 0xFF) * newA) + 0.5);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

}
