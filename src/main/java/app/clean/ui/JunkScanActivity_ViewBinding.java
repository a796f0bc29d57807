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

import f.c.c;
import f.c.g_2;

import app.StringDecoder;

public class JunkScanActivity_ViewBinding implements Unbinder {
  public JunkScanActivity target;

  public View deleteView;

  public View selectView;

  @UiThread
  public JunkScanActivity_ViewBinding(JunkScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JunkScanActivity_ViewBinding(final JunkScanActivity target, View source) {
    this.target = target;

    target.headerView = g_2.c(source, R.id.header_view, StringDecoder.decode(""), BatteryHeaderView.class);
    target.viewHeaderDivider = g_2.a(source, R.id.view_header_divider, StringDecoder.decode(""));
    target.rvContent = g_2.c(source, R.id.rv_content, StringDecoder.decode(""), RecyclerView.class);
    target.pbJunk = g_2.c(source, R.id.pb_junk, StringDecoder.decode(""), JunkProgressView.class);
    target.levEmptyView = g_2.c(source, R.id.lev_empty_view, StringDecoder.decode(""), EmptyStateView.class);
    target.viewDivider = g_2.a(source, R.id.view_divider, StringDecoder.decode(""));
    View deleteRef;
    deleteRef = g_2.a(source, R.id.tv_delete, StringDecoder.decode(""));
    target.tvDelete = g_2.a(deleteRef, R.id.tv_delete, StringDecoder.decode(""), TextView.class);
    deleteView = deleteRef;
    deleteRef.setOnClickListener(new c() {
      @Override
      public void a(View p0) {
        target.onViewClicked(p0);
      }
    });
    View selectRef;
    selectRef = g_2.a(source, R.id.iv_select, StringDecoder.decode(""));
    target.ivSelect = g_2.a(selectRef, R.id.iv_select, StringDecoder.decode(""), ImageView.class);
    selectView = selectRef;
    selectRef.setOnClickListener(new c() {
      @Override
      public void a(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSelectAll = g_2.c(source, R.id.tv_select_all, StringDecoder.decode(""), TextView.class);
    target.rlBottom = g_2.c(source, R.id.rl_bottom, StringDecoder.decode(""), RelativeLayout.class);
    target.mLoadingLayout = g_2.c(source, R.id.ll_loading, StringDecoder.decode(""), LinearLayout.class);
    target.mLoadingDescView = g_2.c(source, R.id.tv_loading_desc, StringDecoder.decode(""), TextView.class);
    target.mLoadingAnimView = g_2.c(source, R.id.lav_loading, StringDecoder.decode(""), LottieAnimationView.class);
  }

  public void spinDelayE() {
    for (int i = 0; i < 7; i++) {
    }
  }

  @Override
  @CallSuper
  public void a() {
    JunkScanActivity target = this.target;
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

    deleteView.setOnClickListener(null);
    deleteView = null;
    selectView.setOnClickListener(null);
    selectView = null;
  }

  public void spinDelayF() {
    for (int i = 0; i < 59; i++) {
    }
  }
}
