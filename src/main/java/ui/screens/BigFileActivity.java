/*
 * Shows a list of large files, lets the user pick some, deletes them after a confirmation and then
 * opens a result page. initView sets up the header, buttons, confirm dialog and loading animation,
 * and initData builds the adapter and starts the presenter. Selection state lives on the
 * BigFileItem objects held by the adapter. From those items, refreshSelectAll recomputes the
 * select-all checkbox, the noneSelected flag and the clean button's look. Confirming the dialog
 * hands the selected items to the presenter and records the freed size. It then leaves through
 * onBackPressed, which returns that size as the activity result.
 */
package ui.screens;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.quanminclean.clean.R;

import navigation.router.Router;
import app.StringDecoder;
import app.clean.ui.BaseActivity;
import app.clean.ui.BatteryHeaderView;
import app.clean.model2.ItemInfo;
import app.dialog.ConfirmDialog;
import app.bus.EventBus;
import lib.cleaner.app.feature.bigfile.BigFileAdapter;
import lib.cleaner.app.feature.bigfile.BigFileItem;
import lib.cleaner.app.feature.bigfile.BigFilePresenter;
import lib.cleaner.app.feature.bigfile.BigFileView;
import app.clean.file.bean.FileInfo;
import app.prefs.AppSettings;
import app.stats.StatReporter;
import app.util2.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class BigFileActivity extends BaseActivity<BigFilePresenter, BigFileView> implements View.OnClickListener, BigFileView, CompoundButton.OnCheckedChangeListener, ConfirmDialog.ConfirmListener {
    public static final String TAG = BigFileActivity.class.getSimpleName();
    public BigFileAdapter adapter;

    @BindView(R.id.button_bottom)
    public View mButtonBottom;

    @BindView(R.id.btn_clean)
    public Button mCleanButton;

    @BindView(R.id.header_view)
    public BatteryHeaderView mHeaderView;

    @BindView(R.id.lav_loading)
    public LottieAnimationView mLoadingAnimView;

    @BindView(R.id.tv_loading_desc)
    public TextView mLoadingDescView;

    @BindView(R.id.ll_loading)
    public LinearLayout mLoadingLayout;

    @BindView(R.id.no_data_view)
    public View mNoDataView;

    @BindView(R.id.rv_list)
    public RecyclerView mRecyclerView;

    @BindView(R.id.iv_select_checkbox)
    public CheckBox mSelectAll;
    /**
     * Created once in initView and reused for each clean tap. The selected count is refreshed
     * before every show.
     */
    public ConfirmDialog dialog;
    public boolean isSupported;
    /**
     * Time initView ran, used by showFiles to decide how long the loading layer stays up.
     */
    public long startTime;
    /**
     * True while no item is selected. It gates the clean button and picks its background, and
     * because it starts true, a clean tap before any files arrive or on an empty list opens no
     * dialog.
     */
    public boolean noneSelected = true;
    /**
     * Set by onAgree before it leaves, then read by onBackPressed to decide whether the result
     * carries the deletion flag and deletedSize, the summed sizes of the deleted items.
     */
    public boolean isDeleted = false;
    public long deletedSize = 0;

    /**
     * Counts selected items for the dialog text. It walks the adapter's items, so it must not run
     * before initData has created the adapter.
     */
    private int countSelected() {
        int i = 0;
        for (BigFileItem item : this.adapter.getItems()) {
            if (item.isSelected()) {
                i++;
            }
        }
        return i;
    }

    /**
     * Points the Lottie view at its animation and image asset folder. Playback itself starts only
     * in showLoading.
     */
    private void setupLoadingAnimation() {
        this.mLoadingAnimView.setAnimation(StringDecoder.decode(""));
        this.mLoadingAnimView.setImageAssetsFolder(StringDecoder.decode(""));
        this.mLoadingAnimView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animator) {
            }
        });
    }

    private void showLoading() {
        setStatusBarColor(R.color.common_transparent);
        this.mLoadingLayout.setVisibility(View.VISIBLE);
        this.mLoadingAnimView.playAnimation();
    }

    /**
     * The animation is cancelled only while it is still running, so calling this again after it
     * stopped just hides the layout again.
     */
    private void hideLoading() {
        setStatusBarColor(R.color.common_white);
        if (this.mLoadingAnimView != null && this.mLoadingAnimView.isAnimating()) {
            this.mLoadingAnimView.cancelAnimation();
        }
        this.mLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * Navigates to the result route with this screen's tag, a false flag, a fixed code and the
     * freed size. It then leaves through onBackPressed so the activity result gets set, and
     * applies a fade transition.
     */
    private void openResultPage(long size) {
        Router.getInstance().build(StringDecoder.decode("")).put(StringDecoder.decode(""), TAG).put(StringDecoder.decode(""), false).put(StringDecoder.decode(""), 2206).put(StringDecoder.decode(""), size).prepare().navigate();
        onBackPressed();
        ActivityUtils.applyFadeTransitionCompat(this);
    }

    /**
     * Recomputes both flags in one pass: allSelected stays true only if every item is selected,
     * and noneSelected only if none is. With three items of which two are selected, the checkbox
     * ends unchecked and noneSelected is false, so the button gets the pressed background. An
     * empty list leaves the checkbox checked and noneSelected true.
     */
    private void refreshSelectAll(List<BigFileItem> list) {
        boolean allSelected = true;
        this.noneSelected = true;
        for (BigFileItem item : list) {
            if (!item.isSelected()) {
                allSelected = false;
                continue;
            }
            this.noneSelected = false;
        }
        this.mSelectAll.setChecked(allSelected);
        this.mCleanButton.setBackgroundResource(this.noneSelected ? R.drawable.default_button_normal : R.drawable.default_button_press);
    }

    @Override
    public int getLayoutId() {
        return R.layout.qcl_lacmx;
    }

    @Override
    public BigFilePresenter createPresenter() {
        return new BigFilePresenter(this);
    }

    @Override
    public void initView() {
        this.startTime = System.currentTimeMillis();
        this.mHeaderView.setup(R.string.header_big_file, this);
        setStatusBarColor(R.color.common_white);
        this.mSelectAll.setOnClickListener(this);
        this.mCleanButton.setOnClickListener(this);
        this.dialog = new ConfirmDialog(this, true);
        this.dialog.setDescription(R.string.delete_big_file, 0);
        this.dialog.setListener(this);
        setupLoadingAnimation();
    }

    @Override
    public void initData() {
        this.isSupported = AppSettings.getInstance(this).getConfig().isSupported();
        this.adapter = new BigFileAdapter(this, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        this.mRecyclerView.setLayoutManager(gridLayoutManager);
        this.mRecyclerView.setAdapter(this.adapter);
        // The adapter is attached before the presenter starts, since showFiles writes into this
        // adapter.
        presenter.start();
    }

    @Override
    public void showFiles(List<FileInfo> list, boolean deselect) {
        // Keep the loading animation on screen for a moment if the files arrived quickly
        if (System.currentTimeMillis() - this.startTime < 2000) {
            // Worked case: files arriving 800 ms after initView fall under the 2000 ms limit, so
            // hiding waits a further 1000 ms. At 2500 ms the loading layer is hidden at once.
            new Handler().postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    hideLoading();
                }
            }, 1000L);
        } else {
            hideLoading();
        }
        // A null or empty list falls through to the lines below, which show the no-data view and
        // hide the list and bottom bar.
        if (list != null && list.size() != 0) {
            this.mRecyclerView.setVisibility(View.VISIBLE);
            this.mNoDataView.setVisibility(View.GONE);
            this.mButtonBottom.setVisibility(View.VISIBLE);
            // This checked state is provisional, because refreshSelectAll below resets it from the
            // items. With deselect true it ends unchecked.
            this.mSelectAll.setChecked(true);
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                BigFileItem item = BigFileItem.from(list.get(i));
                // Every item starts in the same state: selected unless deselect is true.
                item.setSelected(!deselect);
                arrayList.add(item);
            }
            // Runs before the items reach the adapter, so the checkbox and button already match
            // them when the list redraws.
            refreshSelectAll(arrayList);
            this.adapter.setItems(arrayList);
            this.adapter.notifyDataSetChanged();
            return;
        }
        this.mRecyclerView.setVisibility(View.GONE);
        this.mNoDataView.setVisibility(View.VISIBLE);
        this.mButtonBottom.setVisibility(View.GONE);
    }

    @Override // android.app.Activity
    public void finish() {
        super.finish();
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        // onAgree sets isDeleted before it triggers this, so after a deletion the result carries
        // the flag and the freed size. Otherwise a bare RESULT_OK is returned.
        if (this.isDeleted) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), this.isDeleted);
            intent.putExtra(StringDecoder.decode(""), this.deletedSize);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Recomputes the select-all state from the items whenever a checkbox reports a change. A
        // null item list is skipped.
        List<BigFileItem> items = this.adapter.getItems();
        if (items != null) {
            refreshSelectAll(items);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_clean:
                // The statistic is reported on every tap, including taps that open no dialog
                // because nothing is selected.
                StatReporter.report(getActivity(), 192001);
                if (!this.noneSelected) {
                    this.dialog.setSelectedCount(countSelected());
                    this.dialog.show();
                    return;
                }
                return;
            case R.id.header_left:
            case R.id.header_title:
                onBackPressed();
                return;
            // The checkbox has already toggled its own checked state when the click arrives. Every
            // item is set to that new state, and then the flags are recomputed.
            case R.id.iv_select_checkbox:
                List<BigFileItem> items = this.adapter.getItems();
                if (items == null) {
                    return;
                }
                for (BigFileItem item : items) {
                    item.setSelected(this.mSelectAll.isChecked());
                }
                refreshSelectAll(items);
                this.adapter.notifyDataSetChanged();
                return;
            default:
                return;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onAgree() {
        // Collects the selected items and sums their sizes. With two selected files of sizes 300
        // and 200, totalSize is 500.
        ArrayList arrayList = new ArrayList();
        long totalSize = 0;
        for (BigFileItem item : this.adapter.getItems()) {
            if (item.isSelected()) {
                arrayList.add(item);
                totalSize += item.getFileSize();
            }
        }
        this.presenter.delete(arrayList);
        // The flag and size are stored before openResultPage, because that call goes through
        // onBackPressed, which reads them to build the activity result.
        this.isDeleted = true;
        this.deletedSize = totalSize;
        EventBus.getInstance().post(new ItemInfo(BigFilePresenter.BIG_FILE_TYPE));
        openResultPage(totalSize);
    }

    @Override
    public void cancel() {
    }
}
