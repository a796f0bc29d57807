/*
 * Binds the junk scan screen's views, looked up under the activity window's decor view, onto the
 * activity's fields. Clicks on the delete text and on the select icon both go to one handler,
 * onViewClicked, which tells them apart by the view passed in. Every lookup is required, so a
 * layout missing any id fails at bind time instead of leaving a null field. unbind clears every
 * field and both listeners, and it works once per binding.
 */
package app.clean.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.quanminclean.clean.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.StringDecoder;

public class JunkScanActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks this binding as spent.
   */
  public JunkScanActivity target;

  /**
   * Kept only so that unbind can detach the click listener from the delete view.
   */
  public View deleteView;

  /**
   * Same role for the select icon's view.
   */
  public View selectView;

  @UiThread
  public JunkScanActivity_ViewBinding(JunkScanActivity target) {
    // The decor view is the root of the whole window, so lookups cover every view in it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JunkScanActivity_ViewBinding(final JunkScanActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, StringDecoder.decode(""), BatteryHeaderView.class);
    // Plain View lookups like this one need no cast; the AsType variants also check the class and
    // throw on a mismatch.
    target.viewHeaderDivider = Utils.findRequiredView(source, R.id.view_header_divider, StringDecoder.decode(""));
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, StringDecoder.decode(""), RecyclerView.class);
    target.pbJunk = Utils.findRequiredViewAsType(source, R.id.pb_junk, StringDecoder.decode(""), JunkProgressView.class);
    target.levEmptyView = Utils.findRequiredViewAsType(source, R.id.lev_empty_view, StringDecoder.decode(""), EmptyStateView.class);
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, StringDecoder.decode(""));
    View deleteRef;
    deleteRef = Utils.findRequiredView(source, R.id.tv_delete, StringDecoder.decode(""));
    target.tvDelete = Utils.castView(deleteRef, R.id.tv_delete, StringDecoder.decode(""), TextView.class);
    deleteView = deleteRef;
    // Both listeners forward the tapped view itself, so onViewClicked must branch on its id.
    deleteRef.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View selectRef;
    selectRef = Utils.findRequiredView(source, R.id.iv_select, StringDecoder.decode(""));
    target.ivSelect = Utils.castView(selectRef, R.id.iv_select, StringDecoder.decode(""), ImageView.class);
    selectView = selectRef;
    selectRef.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, StringDecoder.decode(""), TextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, StringDecoder.decode(""), RelativeLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.ll_loading, StringDecoder.decode(""), LinearLayout.class);
    target.mLoadingDescView = Utils.findRequiredViewAsType(source, R.id.tv_loading_desc, StringDecoder.decode(""), TextView.class);
    target.mLoadingAnimView = Utils.findRequiredViewAsType(source, R.id.lav_loading, StringDecoder.decode(""), LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JunkScanActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    this.target = null;

    target.headerView = null;
    target.viewHeaderDivider = null;
    target.rvContent = null;
    target.pbJunk = null;
    target.levEmptyView = null;
    target.viewDivider = null;
    target.tvDelete = null;
    target.ivSelect = null;
    target.tvSelectAll = null;
    target.rlBottom = null;
    target.mLoadingLayout = null;
    target.mLoadingDescView = null;
    target.mLoadingAnimView = null;

    // The fields are already nulled, but deleteView and selectView still hold the views, so their
    // listeners can be removed.
    deleteView.setOnClickListener(null);
    deleteView = null;
    selectView.setOnClickListener(null);
    selectView = null;
  }
}
