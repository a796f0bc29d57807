/*
 * Fills MainActivity's seven view fields by looking up ids in a root view, and clears them again
 * on unbind.
 */
package app.clean.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.quanminclean.clean.R;

import butterknife.internal.Utils;

import app.StringDecoder;

import app.lockscreen.FullScreenAdImageView;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type. The decoded string
    // is the description used in that error.
    target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.main_view_pager, StringDecoder.decode(""), MainViewPager.class);
    target.vMainLine = Utils.findRequiredView(source, R.id.v_main_line, StringDecoder.decode(""));
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView, StringDecoder.decode(""), BottomNavView.class);
    target.mAdElementFullScreenImg = Utils.findRequiredViewAsType(source, R.id.ad_full_img, StringDecoder.decode(""), FullScreenAdImageView.class);
    target.mSplashLayoutAd = Utils.findRequiredViewAsType(source, R.id.layout_splash_ad, StringDecoder.decode(""), FrameLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.ll_loading, StringDecoder.decode(""), LinearLayout.class);
    target.mLoadingAnim = Utils.findRequiredViewAsType(source, R.id.lav_loading, StringDecoder.decode(""), LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing, because the first call cleared
    // target.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    this.target = null;

    // Nulling the fields drops the activity's references to its views once it is unbound.
    target.mainViewPager = null;
    target.vMainLine = null;
    target.bottomNavigationView = null;
    target.mAdElementFullScreenImg = null;
    target.mSplashLayoutAd = null;
    target.mLoadingLayout = null;
    target.mLoadingAnim = null;
  }
}
