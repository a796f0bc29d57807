/*
 * Binds the splash ad screen's content container, full-screen ad image and ad frame from the
 * window's decor view onto the activity, with no click handlers. unbind nulls those three fields
 * again.
 */
package app.clean.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanminclean.clean.R;

import butterknife.internal.Utils;

import app.StringDecoder;

import app.lockscreen.FullScreenAdImageView;

public class SplashAdActivity_ViewBinding implements Unbinder {
  public SplashAdActivity target;

  @UiThread
  public SplashAdActivity_ViewBinding(SplashAdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashAdActivity_ViewBinding(SplashAdActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing, and the typed ones also throw if the view has
    // another class.
    target.contentView = Utils.findRequiredView(source, R.id.fl_clean_content, StringDecoder.decode(""));
    target.mAdElementFullScreenImg = Utils.findRequiredViewAsType(source, R.id.ad_full_img, StringDecoder.decode(""), FullScreenAdImageView.class);
    target.mSplashLayoutAd = Utils.findRequiredViewAsType(source, R.id.layout_splash_ad, StringDecoder.decode(""), FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashAdActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    // Nulling target first makes any later unbind throw above.
    this.target = null;

    target.contentView = null;
    target.mAdElementFullScreenImg = null;
    target.mSplashLayoutAd = null;
  }
}
