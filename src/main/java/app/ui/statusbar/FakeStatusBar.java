/*
 * Emulates a colored status bar under a translucent system bar by adding a View of status-bar
 * height to the top of the decor view, found again later through fakeTag. The content view is
 * pushed down by its top margin, and the paddedTag string set as its tag records that, so
 * addPaddingToView and removePaddingFromView undo each other and are no-ops when repeated. Callers
 * that create an overlay first call removeFakeStatusBar. setCollapsingFakeStatusBar instead leaves
 * the content under the bar and fades the overlay with the app bar's scroll offset.
 */
package app.ui.statusbar;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.StringDecoder;

/**
 * 用于 4.4
 */
public class FakeStatusBar {
    public static final String fakeTag = StringDecoder.decode("");
    public static final String paddedTag = StringDecoder.decode("");

    //获取状态栏高度
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Resource name, type and package are decoded at run time; getIdentifier returns 0 when no
        // such resource exists, which leaves the height at 0.
        int resourceId = context.getResources().getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelOffset(resourceId);
        }
        return result;
    }

    /**
     * 移除假的状态栏
     * 请在 Activity 或 Fragment示例化完成后调用
     */
    public static void removeFakeStatusBar(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // findViewWithTag returns only the first match, so a second overlay created without a
        // remove in between stays.
        View fakeView = decorView.findViewWithTag(fakeTag);
        if (fakeView != null) {
            decorView.removeView(fakeView);
        }
    }

    /**
     * 创建假的状态栏
     * 使用一个和状态栏一样大的View显示状态栏颜色
     */
    public static View createFakeStatusBarView(Activity activity, int color, int height) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View fakeView = new View(activity);
        // Full width and exactly the given height, pinned to the top; it is added as the decor
        // view's last child, so it draws over the content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutParams.gravity = Gravity.TOP;
        fakeView.setLayoutParams(layoutParams);
        fakeView.setBackgroundColor(color);
        fakeView.setTag(fakeTag);
        decorView.addView(fakeView);
        return fakeView;
    }

    /*
    * 透明状态栏
    */
    public static void makeTranslucentLayout(Activity activity) {

        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        ViewGroup rootView = activity.findViewById(android.R.id.content);

        View contentView = rootView.getChildAt(0);

        // Drops the overlay and takes back the content margin, so the layout starts at the top of
        // the window under the translucent bar.
        removeFakeStatusBar(activity);

        int statusBarHeight = getStatusBarHeight(activity);

        removePaddingFromView(contentView, statusBarHeight);

        if (contentView != null) {
            ViewCompat.setFitsSystemWindows(contentView, false);
        }
    }

    /**
     * 移除顶部拿出的空间
     */
    public static void removePaddingFromView(View view, int padding) {
        if (view != null && paddedTag.equals(view.getTag())) {
            // Requires FrameLayout.LayoutParams, otherwise this throws ClassCastException. For
            // example, topMargin 75 minus 75 gives 0; the tag is then cleared, so a repeat call
            // skips.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.topMargin -= padding;
            view.setLayoutParams(layoutParams);
            view.setTag(null);
        }
    }

    /**
     * 顶部拿出对应空间
     */
    public static void addPaddingToView(View view, int padding) {
        if (view != null && !paddedTag.equals(view.getTag())) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            // The tag guard keeps calls from stacking: margin 0 becomes 75 once, and later calls
            // see paddedTag and skip.
            layoutParams.topMargin += padding;
            view.setLayoutParams(layoutParams);
            view.setTag(paddedTag);
        }

    }

    /**
     * 为假状态栏设置颜色
     * 在4.4及以上版本可以使用
     * 请在 Activity 或 Fragment示例化完成后调用
     */
    public static void setFakeStatusBarColor(Activity activity, int color) {

        Window window = activity.getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        ViewGroup rootView = window.findViewById(android.R.id.content);

        View contentView = rootView.getChildAt(0);
        // 计算statusBarHeight.
        int statusBarHeight = getStatusBarHeight(activity);
        // The old overlay is removed before the new one is added, and the margin is added only
        // once, so calling again with another color only swaps the overlay.
        removeFakeStatusBar(activity);
        createFakeStatusBarView(activity, color, statusBarHeight);

        addPaddingToView(contentView, statusBarHeight);


        if (contentView != null) {
            ViewCompat.setFitsSystemWindows(contentView, false);
        }

    }
    /**
     * 为 CollapsingToolBarLayout 设置透明的状态栏
     * 并且透明度随着滚动动态改变
     *
     * 该方法仅用于 AppBarLayout + CollapsingToolBarLayout + Toolbar 的样式
     * 请在 Activity 或 Fragment示例化完成后调用
     */
    public static void setCollapsingFakeStatusBar(Activity activity,
                                            AppBarLayout appBarLayout,
                                            final CollapsingToolbarLayout collapsingLayout,
                                            Toolbar toolbar,
                                            final int color) {

        Window window = activity.getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        ViewGroup rootView = window.findViewById(android.R.id.content);

        View contentView = rootView.getChildAt(0);

        // contentView and collapsingLayout's first child are used without null checks, so both
        // must exist.
        contentView.setFitsSystemWindows(false);

        ((View) appBarLayout.getParent()).setFitsSystemWindows(false);

        appBarLayout.setFitsSystemWindows(false);

        collapsingLayout.setFitsSystemWindows(false);

        collapsingLayout.getChildAt(0).setFitsSystemWindows(false);

        int statusBarHeight = getStatusBarHeight(activity);

        removeFakeStatusBar(activity);

        // Unlike setFakeStatusBarColor, the margin is removed so the app bar runs under the
        // overlay.
        removePaddingFromView(contentView, statusBarHeight);

        final View fakeView = createFakeStatusBarView(activity, color, statusBarHeight);

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        // 根据当前偏移决定假状态栏的初始透明度
        if (behavior != null && behavior instanceof AppBarLayout.Behavior) {
            int verticalOffset = ((AppBarLayout.Behavior) behavior).getTopAndBottomOffset();
            // Visible once the scroll exceeds the app bar height minus the scrim trigger; for
            // example, height 600 and trigger 250 give 350, so offset -400 shows the overlay and
            // -300 hides it.
            if (Math.abs(verticalOffset) > appBarLayout.getHeight() - collapsingLayout.getScrimVisibleHeightTrigger()) {
                fakeView.setAlpha(1);
            } else {
                fakeView.setAlpha(0);
            }
        } else {
            fakeView.setAlpha(0);
        }


        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (Math.abs(verticalOffset) > appBarLayout.getHeight() - collapsingLayout.getScrimVisibleHeightTrigger()) {
                    // A fade starts only when alpha is exactly 0 or 1, so offset changes during a
                    // running fade do not restart it.
                    if (fakeView.getAlpha() == 0) {
                        fakeView.animate().cancel();
                        fakeView.animate().alpha(1).setDuration(collapsingLayout.getScrimAnimationDuration()).start();
                    }
                } else {
                    if (fakeView.getAlpha() == 1) {
                        fakeView.animate().cancel();
                        fakeView.animate().alpha(0).setDuration(collapsingLayout.getScrimAnimationDuration()).start();
                    }
                }
            }
        });

    }

}
