/*
 * Lists the video files found by the presenter, lets the user select and delete them, and reports
 * the outcome to the caller on leaving. initViews requests storage permissions and wires the
 * adapter, whose callbacks refresh the delete button and select-all icon or open a file.
 * onStartLoading optionally shows a loading overlay and asks the presenter for videos, which come
 * back through showVideos. Deletion goes from a confirmation dialog to presenter.deleteFiles,
 * after which onDeleteSuccess shows a notice and reloads the list. onBackPressed detaches scan
 * listeners, posts a CleanEvent and, after a confirmed delete, returns the presenter's delete
 * result.
 */
package app.clean.ui;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.quanminclean.clean.R;

import app.StringDecoder;
import app.bus.EventBus;
import app.bus.event.CleanEvent;
import app.bus.event.SelectionState;
import app.clean.model.SwitchItem;
import app.feature.video.VideoListAdapter;
import app.feature.video.VideoPresenter;
import app.feature.video.VideoView;
import app.scan.task.ScanManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class VideoCleanActivity extends BaseActivity<VideoPresenter, VideoView> implements VideoView, View.OnClickListener {

    @BindView(R.id.audio_manager_header)
    public BatteryHeaderView audioManagerHeader;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.lev_empty_view)
    public EmptyStateView levEmptyView;
    @BindView(R.id.delete)
    public TextView tvDelete;
    @BindView(R.id.iv_select)
    public ImageView ivSelect;
    @BindView(R.id.tv_select_all)
    public TextView tvSelectAll;
    @BindView(R.id.view_divider)
    public View viewDivider;
    @BindView(R.id.view_header_divider)
    public View viewHeaderDivider;
    @BindView(R.id.rl_bottom)
    public RelativeLayout rlBottom;
    @BindView(R.id.lav_loading)
    public LottieAnimationView mLoadingAnimView;
    @BindView(R.id.ll_loading)
    public LinearLayout mLoadingLayout;
    @BindView(R.id.pb_junk)
    public JunkProgressView pbJunk;
    @BindView(R.id.tv_loading_desc)
    public TextView mLoadingDescView;

    public VideoListAdapter videoAdapter;

    public List<SwitchItem> videoFiles = new ArrayList<>();
    /**
     * Recorded in initViews, and used as the base for the minimum loading display.
     */
    public long startTime;
    public final long minLoadingMillis = 2 * 1000;
    /**
     * Read from the launching intent and defaults to false. When it is false, no loading overlay
     * is shown or hidden.
     */
    public boolean loadingEnabled;
    /**
     * While true, every non-empty load selects all items.
     */
    public boolean autoSelectEnabled = true;
    /**
     * Set when a delete is confirmed. It decides whether the back press returns the presenter's
     * delete result.
     */
    public boolean returnSelection;

    @Override
    public void initViews() {
        loadingEnabled = getIntent().getBooleanExtra(StringDecoder.decode(""), false);
        // startTime is taken before the permission request and view setup, so the loading minimum
        // counts from here.
        startTime = System.currentTimeMillis();
        requestStoragePermission();
        setStatusBarColor(R.color.common_white);
        audioManagerHeader.bindTitle(R.string.wx_clean_video_clean, this);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        // showVideos refills videoFiles in place rather than replacing it, and then notifies the
        // adapter.
        videoAdapter = new VideoListAdapter(this, R.layout.qcl_lafde, videoFiles);
        videoAdapter.setListener(new VideoListAdapter.VideoListListener() {
            @Override
            public void onSelectAllChanged(boolean selectedAll) {
                refreshSelectState();
            }

            @Override
            public void onItemClicked(SwitchItem item) {
                presenter.openFile(item.getPath());
            }

            @Override
            public void onListEmpty() {
                setEmptyState(true);
            }
        });
        rvContent.setAdapter(videoAdapter);
        // With the list still empty, this leaves the delete button disabled and the select icon
        // unmarked.
        refreshSelectState();
    }

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{
                StringDecoder.decode(""),
                StringDecoder.decode("")}, 1001);
    }

    @Override
    public VideoPresenter createPresenter() {
        return new VideoPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.qcl_lacrc;
    }

    @Override
    public void showVideos(List<SwitchItem> files) {
        // Keeps the overlay up for at least minLoadingMillis after startTime. Results at 700 ms
        // hide it 1300 ms later; results at 2500 ms hide it at once. This applies only when both
        // flags are true.
        if (autoSelectEnabled && loadingEnabled) {
            long currentTime = System.currentTimeMillis();

            if (currentTime - startTime < minLoadingMillis) {
                new Handler().postDelayed(() -> hideLoading(), minLoadingMillis - (currentTime - startTime));
            } else {
                hideLoading();
            }
        }
        videoFiles.clear();
        videoFiles.addAll(files);
        videoAdapter.notifyDataSetChanged();
        // A non-empty result replays the slide-in animation and, with autoSelectEnabled, selects
        // every item.
        if (videoFiles.size() > 0) {
            playListAnimation();
            setEmptyState(false);
            if (autoSelectEnabled) {
                videoAdapter.selectAll();
                refreshSelectState();
            }
        } else {
            setEmptyState(true);
        }
    }

    /**
     * Always ends with RESULT_OK. The delete-result extra is added only once a delete has been
     * confirmed.
     */
    @Override
    public void onBackPressed() {
        ScanManager.getInstance().clearListeners(VideoPresenter.VIDEO_TYPE);
        EventBus.getDefault().post(new CleanEvent());
        if (returnSelection) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), presenter.getDeleteResult());
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_left
                || v.getId() == R.id.header_title) {
            onBackPressed();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onStartLoading() {
        // The presenter load runs whether or not the overlay is shown.
        if (loadingEnabled) {
            initLoadingAnimation();
            showLoading();
        }
        presenter.loadVideos();
    }

    /**
     * Loads the animation and its asset folder before showLoading plays it.
     */
    private void initLoadingAnimation() {
        mLoadingAnimView.setAnimation(StringDecoder.decode(""));
        mLoadingAnimView.setImageAssetsFolder(StringDecoder.decode(""));
        mLoadingAnimView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Makes the status bar transparent while the overlay covers the screen; hideLoading restores
     * white.
     */
    private void showLoading() {
        setStatusBarColor(R.color.common_transparent);
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingAnimView.playAnimation();
    }

    /**
     * Enables delete when any item is selected. With neither partial nor full selection, the
     * button is disabled.
     */
    @Override
    public void onSelectionChanged(SelectionState state) {
        if (state.isPartSelected() || state.isAllSelected()) {
            setDeleteButton(R.drawable.default_button_press, true);
        } else if (!state.isPartSelected() && !state.isAllSelected()) {
            setDeleteButton(R.drawable.default_button_normal, false);
        }
    }

    private void setDeleteButton(int bg, boolean enable) {
        tvDelete.setBackgroundResource(bg);
        tvDelete.setEnabled(enable);
    }

    private void toggleSelectAll() {
        if (videoAdapter.isAllSelected()) {
            videoAdapter.deselectAll();
        } else {
            videoAdapter.selectAll();
        }
        refreshSelectState();
    }

    /**
     * Reads the selection from the adapter rather than tracking it here. Any selected item enables
     * delete, and the select icon is marked only when every item is selected.
     */
    private void refreshSelectState() {
        if (videoAdapter.getSelectedItems().size() > 0) {
            setDeleteButton(R.drawable.default_button_press, true);
        } else {
            setDeleteButton(R.drawable.default_button_normal, false);
        }
        if (videoAdapter.isAllSelected()) {
            ivSelect.setSelected(true);
        } else {
            ivSelect.setSelected(false);
        }
    }

    private void playListAnimation() {
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_right);
        rvContent.setLayoutAnimation(controller);
        rvContent.scheduleLayoutAnimation();
    }

    /**
     * Cancels the loading animation only if it is still playing, then removes the overlay.
     */
    private void hideLoading() {
        setStatusBarColor(R.color.common_white);
        if (mLoadingAnimView != null && mLoadingAnimView.isAnimating()) {
            mLoadingAnimView.cancelAnimation();
        }
        mLoadingLayout.setVisibility(View.GONE);
    }

    private void setEmptyState(boolean empty) {
        levEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        rvContent.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * Clears the progress bar, shows a one-button success dialog and resets the button and icon,
     * then reloads. The reload goes through showVideos, which with autoSelectEnabled selects the
     * remaining videos again.
     */
    @Override
    public void onDeleteSuccess(HashSet<String> delFiles) {
        pbJunk.setVisibility(View.GONE);
        new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(getString(R.string.manager_delete))
                .setContentText(getString(R.string.imaginary_delete))
                .setConfirmText(getString(R.string.OK))
                .showCancelButton(false)
                .setCancelClickListener(null)
                .setConfirmClickListener(null)
                .show();
        setDeleteButton(R.drawable.default_button_normal, false);
        ivSelect.setSelected(false);
        presenter.loadVideos();
        EventBus.getDefault().post(StringDecoder.decode(""));
    }

    @OnClick({R.id.delete, R.id.iv_select,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_select:
                // Deselects everything when all items are selected, and otherwise selects all.
                if (videoAdapter.isAllSelected()) {
                    videoAdapter.deselectAll();
                } else {
                    videoAdapter.selectAll();
                }
                refreshSelectState();
                break;
            case R.id.delete:
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.are_you_sure))
                        .setContentText(getString(R.string.recover_this_file))
                        .setCancelText(getString(R.string.cancel_it))
                        .setConfirmText(getString(R.string.delete_it))
                        .showCancelButton(true)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            // Confirming dismisses the dialog, shows the progress bar and sets
                            // returnSelection before handing the selected items to the presenter.
                            // Cancelling changes nothing.
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                pbJunk.setVisibility(View.VISIBLE);
                                returnSelection = true;
                                presenter.deleteFiles(videoAdapter.getSelectedItems());
                            }
                        })
                        .show();
                break;
        }
    }
}
