/*
 * Screen that lists installed apps for uninstalling. The presenter loads the apps and calls back
 * showAppList, which fills the count and total size labels and builds a selectable list. Selection
 * changes refresh the uninstall button and the select-all icon. Confirming hands the adapter's
 * pending package to the system uninstaller. The presenter's uninstallApp callback then removes
 * that package and launches the next pending one, so the selected apps go one after another.
 */
package app.clean.ui;

import android.app.Activity;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.blankj.utilcode.util.AppUtils;
import com.quanminclean.clean.R;

import app.ad.BannerAdLoader;
import app.clean.model.AppInfo;
import app.util2.SizeFormatter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import app.StringDecoder;
import app.manager.uninstall.AppListAdapter;
import app.manager.uninstall.UninstallPresenter;
import app.manager.uninstall.UninstallView;

import java.util.HashSet;
import java.util.List;

/**
 * 卸载页面
 */
@Route(path = "/clean/app/manager/old")
public class UninstallActivity extends BaseActivity<UninstallPresenter, UninstallView> implements
        UninstallView, View.OnClickListener {

    /**
     * ButterKnife fills these annotated fields when the activity is bound to its layout.
     */
    @BindView(R.id.app_manager_header)
    public BatteryHeaderView appManagerHeader;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_uninstall_all)
    public TextView tvUninstallAll;
    @BindView(R.id.ll_total)
    public LinearLayout llTotal;
    @BindView(R.id.ll_ad_content)
    public LinearLayout llAdContent;
    @BindView(R.id.rl_ad)
    public RelativeLayout rlAd;
    @BindView(R.id.iv_select_all)
    public ImageView ivSelectAll;
    @BindView(R.id.tv_app_count)
    public TextView tvAppCount;
    @BindView(R.id.tv_total_size)
    public TextView tvTotalSize;

    /**
     * Created only in showAppList; the selection handlers and refreshState read it, so they assume
     * the list has been shown.
     */
    public AppListAdapter appListAdapter;
    /**
     * Wraps appListAdapter to add a footer; change notices go to this wrapper, which is the
     * adapter the RecyclerView holds.
     */
    public HeaderAndFooterWrapper wrapperAdapter;

    public PackageChangeReceiver receiver;

    @Override
    public void initViews() {
        // Loading starts before the ad, and its results arrive through showAppList.
        presenter.loadApps();
        initAd();
    }

    @Override
    public void setupHeader() {
        appManagerHeader.setHeader(getResources().getString(R.string.uninstall_apps), this);
        // The count label gets a first value here and is rewritten with the real count in
        // showAppList.
        tvAppCount.setText(getString(R.string.app_uninstall_has_install_count,StringDecoder.decode("")));

        receiver = new PackageChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(StringDecoder.decode(""));
        // Adding a data scheme makes the filter match only intents whose data has that scheme; a
        // filter with no scheme would reject any intent that carries data.
        filter.addDataScheme(StringDecoder.decode(""));
        registerReceiver(receiver, filter);
    }

    @Override
    public void showAppList(List<AppInfo> appList) {
        // Summed as a long; for example, apps of 10, 20 and 30 give 60, and an empty list gives 0
        // with a count of "0".
        long allSize = 0;
        for (AppInfo bean : appList) {
            allSize += bean.getSize();
        }
        tvAppCount.setText(getString(R.string.app_uninstall_has_install_count,String.valueOf(appList.size())));
        SizeFormatter.SizeResult res = SizeFormatter.format(allSize);
        tvTotalSize.setText(res.toString());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        appListAdapter = new AppListAdapter(this, R.layout.qcl_ladaf, appList);
        // Each callback reads wrapperAdapter when it fires, but it is assigned a few lines below,
        // so the adapter must not fire these during setup.
        appListAdapter.setSelectionListener(new AppListAdapter.SelectionListener() {
            @Override
            public void onSelectAll() {
                refreshState();
                wrapperAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDeselectAll() {
                refreshState();
                wrapperAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSelectionChanged() {
                refreshState();
                wrapperAdapter.notifyDataSetChanged();
            }
        });

        wrapperAdapter = new HeaderAndFooterWrapper(appListAdapter);
        // A blank white footer of common_72dp height ends the list.
        TextView v = new TextView(this);
        v.setBackgroundColor(getResources().getColor(R.color.common_white));
        v.setHeight(getResources().getDimensionPixelSize(R.dimen.common_72dp));
        wrapperAdapter.addFootView(v);
        recyclerView.setAdapter(wrapperAdapter);
        // Scheduled after setAdapter so that the first layout of the new rows plays the animation.
        startListAnimation();
        refreshState();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_left || v.getId() == R.id.header_title) {
            this.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @OnClick({R.id.iv_select_all, R.id.tv_uninstall_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_select_all:
                // Toggles: a full selection is cleared, and anything less becomes all selected.
                if (appListAdapter.isAllSelected()) {
                    appListAdapter.deselectAll();
                } else {
                    appListAdapter.selectAll();
                }
                wrapperAdapter.notifyDataSetChanged();
                refreshState();
                break;
            case R.id.tv_uninstall_all:
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.are_you_sure))
                        .setContentText(getString(R.string.recover_this_files))
                        .setCancelText(getString(R.string.cancel_it))
                        .setConfirmText(getString(R.string.app_uninstall_dialog_confirm))
                        .showCancelButton(true)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                // Only the adapter's pending package is uninstalled here; the rest
                                // follow through uninstallApp as each removal is reported.
                                AppUtils.uninstallApp(appListAdapter.getPendingPackage());
                            }
                        }).show();
                break;
        }
    }

    private void refreshState() {
        // The button is enabled with at least one app selected. For example, 1 of 5 selected gives
        // the pressed background and enabled; 0 gives the normal background and disabled.
        if (appListAdapter.getSelected().size() > 0) {
            setUninstallButton(R.drawable.default_button_press, true);
        } else {
            setUninstallButton(R.drawable.default_button_normal, false);
        }

        // The select-all icon mirrors isAllSelected, so deselecting any single app clears it.
        if (appListAdapter.isAllSelected()) {
            ivSelectAll.setSelected(true);
        } else {
            ivSelectAll.setSelected(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.qcl_lacml;
    }

    @Override
    public UninstallPresenter createPresenter() {
        return new UninstallPresenter(this);
    }

    @Override
    public void deleteApps(HashSet<String> pkgList) {
        new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(getString(R.string.manager_delete))
                .setContentText(getString(R.string.imaginary_delete))

                .setConfirmText(getString(R.string.OK))
                .showCancelButton(false)
                .setCancelClickListener(null)
                .setConfirmClickListener(null)
                .show();
        // Removes every package in the set from the list, then refreshes so the button disables if
        // no selection remains.
        appListAdapter.removeApps(pkgList);
        wrapperAdapter.notifyDataSetChanged();
        refreshState();
    }

    @Override
    public void uninstallApp(String pkg) {
        // Drops the reported package, then asks the adapter for the next pending one; an empty or
        // null name ends the chain.
        appListAdapter.removeApp(pkg);
        wrapperAdapter.notifyDataSetChanged();
        String pkgName = appListAdapter.getPendingPackage();
        if (!TextUtils.isEmpty(pkgName)) {
            AppUtils.uninstallApp(pkgName);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    private void startListAnimation() {
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_right);
        recyclerView.setLayoutAnimation(controller);
        recyclerView.scheduleLayoutAnimation();
    }

    private void setUninstallButton(int resId, boolean enabled) {
        tvUninstallAll.setBackgroundResource(resId);
        tvUninstallAll.setEnabled(enabled);
    }

    private void initAd() {
        LinearLayout contentLayout = (LinearLayout) this.findViewById(R.id.ll_ad_content);
        RelativeLayout mAdContentLayout = (RelativeLayout) this.findViewById(R.id.rl_ad);
        BannerAdLoader loader = new BannerAdLoader();
        loader.loadBannerAuto(this, mAdContentLayout, new BannerAdLoader.BannerCallback() {
            @Override
            public void onResult(boolean success) {
                // The content container is shown only when the banner loaded, and hidden on
                // failure.
                if (success) {
                    contentLayout.setVisibility(View.VISIBLE);
                } else {
                    contentLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onClose() {
                // Closing the ad hides both the ad frame and its container.
                mAdContentLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
            }

            @Override
            public void onClick() {

            }
        });
    }
}
