/*
 * Binds four views of a WechatCleanActivity by id and later clears them. The one-argument
 * constructor uses the window's decor view as the lookup root, and the two-argument one assigns
 * each field from source. unbind nulls every field and drops the binding's reference to the
 * activity.
 */
package app.clean.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanminclean.clean.R;

import butterknife.internal.Utils;

import app.StringDecoder;

public class WechatCleanActivity_ViewBinding implements Unbinder {
  public WechatCleanActivity target;

  @UiThread
  public WechatCleanActivity_ViewBinding(WechatCleanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WechatCleanActivity_ViewBinding(WechatCleanActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with that id under source, of the given class; Butterknife
    // throws when it is missing, using the passed description in its message.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.wx_file_header, StringDecoder.decode(""), BatteryHeaderView.class);
    target.layoutImgClean = Utils.findRequiredViewAsType(source, R.id.wx_image_clean, StringDecoder.decode(""), LinearLayout.class);
    target.layoutVideoClean = Utils.findRequiredViewAsType(source, R.id.wx_video_clean, StringDecoder.decode(""), LinearLayout.class);
    target.layoutFileClean = Utils.findRequiredViewAsType(source, R.id.wx_file_clean, StringDecoder.decode(""), LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WechatCleanActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound once.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    // Clearing the reference first means the binding holds no activity even while the fields are
    // being reset.
    this.target = null;

    target.mHeaderView = null;
    target.layoutImgClean = null;
    target.layoutVideoClean = null;
    target.layoutFileClean = null;
  }
}
