/*
 * Drives the real status bar on API 21 and above through Window flags, setStatusBarColor and
 * system UI visibility. Each setter turns off fitsSystemWindows on the content view and requests a
 * new insets pass, so the layout reacts at once. setCollapsingStatusBarColor keeps the bar
 * transparent until the app bar collapses past the scrim trigger, then animates the window color
 * through startColorAnimation, which uses the single static colorAnimator.
 */
package app.ui.statusbar;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.StringDecoder;

/**
 * 仅用于 5.0 及以上版本
 */
public class StatusBarTint {
    //状态栏颜色动画器
    public static ValueAnimator colorAnimator;

    /**
     * Carries no API annotation, but its only caller here runs in API 21 code.
     */
    public static void animateStatusBarColor(int fromColor, int toColor, long duration, Window window) {
        startColorAnimation(fromColor, toColor, duration, window);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void startColorAnimation(int fromColor, int toColor, long duration, final Window window) {
        // Only one color animation runs at a time in the process; starting one cancels the
        // previous one, even if it targets another window.
        if (colorAnimator != null) {
            colorAnimator.cancel();
        }
        colorAnimator = ValueAnimator.ofArgb(fromColor, toColor).setDuration(duration);
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (window != null) {
                    window.setStatusBarColor((int) animation.getAnimatedValue());
                }
            }
        });
        colorAnimator.start();
    }


    //获取状态栏高度
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Returns 0 when the decoded resource does not exist.
        int resourceId = context.getResources().getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelOffset(resourceId);
        }
        return result;
    }

    /**
     * 为状态栏染色
     * 请在 Activity 或 Fragment实例化完成后调用
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor(Activity activity, int color) {

        Window window = activity.getWindow();
        // Window.setStatusBarColor only takes effect on a window that draws system bar backgrounds
        // and is not translucent, so the flags are set first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(color);

        View decorView = window.getDecorView();

        // Clears layout-fullscreen flags left by setImmersiveStatusBar, so content no longer
        // extends under the bar.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        ViewGroup rootView = window.findViewById(Window.ID_ANDROID_CONTENT);

        View contentView = rootView.getChildAt(0);

        if (contentView != null) {

            ViewCompat.setFitsSystemWindows(contentView, false);
            // 立即重新分发 insets
            ViewCompat.requestApplyInsets(contentView);
        }

    }

    /**
     * 设置沉浸式状态栏
     *
     * @param activity 需要修改的 Activity
     * @param immersive  true 全透明状态栏，布局延伸到状态栏下方, false 半透明状态栏
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void setImmersiveStatusBar(Activity activity, boolean immersive) {

        Window window = activity.getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // true gives a transparent bar with content laid out beneath it, and the stable flag keeps
        // insets fixed; false uses the system's translucent flag and clears the layout flags.
        if (immersive) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);

            View decorView = window.getDecorView();
            // 让布局延伸到状态栏下方
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        } else {

            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        }

        ViewGroup rootView = window.findViewById(Window.ID_ANDROID_CONTENT);

        View contentView = rootView.getChildAt(0);

        if (contentView != null) {

            ViewCompat.setFitsSystemWindows(contentView, false);
            // 立即重新分发 insets
            ViewCompat.requestApplyInsets(contentView);
        }

    }

    /**
     * 为 CollapsingToolBarLayout 设置透明的状态栏
     * 并且透明度随着滚动动态改变
     *
     * 该方法仅用于 AppBarLayout + CollapsingToolBarLayout + Toolbar 的样式
     * 请在 Activity 或 Fragment实例化完成后调用
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void setCollapsingStatusBarColor(Activity activity, AppBarLayout appBarLayout,
                                            final CollapsingToolbarLayout collapsingLayout,
                                            Toolbar toolbar, final int color) {

        final Window window = activity.getWindow();

        // Same flag pair as setStatusBarColor; the bar starts transparent, and collapsingLayout
        // gets color as its status bar scrim.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);

        View decorView = window.getDecorView();

        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        collapsingLayout.setStatusBarScrimColor(color);


        // 原样返回 insets，不做处理
        ViewCompat.setOnApplyWindowInsetsListener(collapsingLayout, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                return insets;
            }
        });

        ViewGroup rootView = window.findViewById(Window.ID_ANDROID_CONTENT);

        View contentView = rootView.getChildAt(0);

        if (contentView != null) {

            ViewCompat.setFitsSystemWindows(contentView, false);
            // 立即重新分发 insets
            ViewCompat.requestApplyInsets(contentView);
        }

        ((View) appBarLayout.getParent()).setFitsSystemWindows(false);
        appBarLayout.setFitsSystemWindows(false);

        // 根据当前偏移设置初始状态栏颜色
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        // Same threshold as the listener below: past the app bar height minus the scrim trigger
        // the bar is colored, otherwise transparent; a missing or different behavior leaves it
        // transparent.
        if (behavior != null && behavior instanceof AppBarLayout.Behavior) {
            int verticalOffset = ((AppBarLayout.Behavior) behavior).getTopAndBottomOffset();
            if (Math.abs(verticalOffset) > appBarLayout.getHeight() - collapsingLayout.getScrimVisibleHeightTrigger()) {
                window.setStatusBarColor(color);
            } else {
                window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
            }
        } else {
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }


        collapsingLayout.setFitsSystemWindows(false);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                if (Math.abs(verticalOffset) > appBarLayout.getHeight() - collapsingLayout.getScrimVisibleHeightTrigger()) {
                    // While a fade runs, the current color differs from the target, so each offset
                    // event restarts the animation from the in-between color with the full
                    // duration. Reversing direction mid-fade also continues from that color.
                    if (window.getStatusBarColor() != color) {
                        animateStatusBarColor(window.getStatusBarColor(), color, collapsingLayout.getScrimAnimationDuration(), window);
                    }
                } else {
                    if (window.getStatusBarColor() != android.graphics.Color.TRANSPARENT) {
                        animateStatusBarColor(window.getStatusBarColor(), android.graphics.Color.TRANSPARENT, collapsingLayout.getScrimAnimationDuration(), window);
                    }
                }
            }

        });

        // collapsingLayout must have at least one child, or this throws NullPointerException.
        collapsingLayout.getChildAt(0).setFitsSystemWindows(false);

    }
}
