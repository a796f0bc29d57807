/*
 * Lists videos in a grouped list and lets the user open or delete them, with VideoManagerPresenter
 * doing the loading, opening and deleting. initViews requests permissions and builds the list,
 * onRefresh asks the presenter to load, and the presenter answers through showVideos,
 * updateDeleteButton and showDeleteResult. Deleting runs as a confirm dialog, then a visible
 * progress view, then presenter.deleteFiles with the adapter's current selection; showDeleteResult
 * hides the progress, shows a success dialog and removes the deleted paths from the adapter.
 * Leaving through back posts a CleanEvent on the app's event bus before finishing.
 */
package app.clean.ui;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.quanminclean.clean.R;

import app.clean.model.SwitchItem;

import app.StringDecoder;
import app.bus.EventBus;
import app.bus.event.CleanEvent;
import app.bus.event.SelectionState;
import app.clean.media.video.adapter.VideoManagerAdapter;
import app.clean.media.video.presenter.VideoManagerPresenter;
import app.clean.media.video.view.VideoManagerView;

import java.util.HashSet;
import java.util.List;

public class VideoManagerActivity
        extends BaseActivity<VideoManagerPresenter, VideoManagerView>
        implements VideoManagerView, View.OnClickListener,
        GroupedRecyclerViewAdapter.OnChildClickListener {

    @BindView(R.id.video_manager_header)
    public BatteryHeaderView headerView;

    @BindView(R.id.m_recyc_view)
    public RecyclerView mRecycView;
    @BindView(R.id.delete)
    public TextView mDelete;
    @BindView(R.id.pb_junk)
    public JunkProgressView pbJunk;

    public VideoManagerAdapter adapter;

    public Animation showAnimation;
    public Animation hideAnimation;

    public boolean backPressed;

    @Override
    public int getLayoutId() {
        return R.layout.qcl_lacrb;
    }

    @Override
    public void onRefresh() {
        presenter.loadData();
        afterLoadRequested();
    }

    @Override
    public void initViews() {
        // The permission request is asynchronous with request code 1001; setup continues at once
        // without waiting for the user's answer.
        requestRequiredPermissions();
        headerView.setup(getResources()
                .getString(R.string.my_video), this);
        showAnimation = AnimationUtils.loadAnimation(this,
                R.anim.popup_window_enter);
        hideAnimation = AnimationUtils.loadAnimation(this,
                R.anim.popup_window_exit);
        mRecycView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reports child taps to this activity, which is why onChildClick can resolve
        // the tapped item through it.
        adapter = new VideoManagerAdapter(this);
        adapter.setOnChildClickListener(this);
        mRecycView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The CleanEvent goes out before finish so subscribers hear that this screen has been
        // left.
        EventBus.getInstance().post(new CleanEvent());
        backPressed = true;
        releaseResources();
        finish();
    }

    @Override
    public VideoManagerPresenter createPresenter() {
        return new VideoManagerPresenter(this);
    }

    private void requestRequiredPermissions() {
        ActivityCompat.requestPermissions(this,
                new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, 1001);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_left || v.getId() == R.id.header_title) {
            onBackPressed();
        }
    }

    @Override
    public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
        // this.adapter is needed because the parameter named adapter shadows the field with the
        // general GroupedRecyclerViewAdapter type, which lacks the typed getChild used here.
        presenter.openFile(this.adapter.getChild(groupPosition, childPosition).getPath());
    }

    @Override
    public void showVideos(List<SwitchItem> items) {
        adapter.setItems(items);
        // Each new list replays the slide-in layout animation, because playListEnterAnimation
        // schedules it after the items are set.
        playListEnterAnimation();
    }

    @Override
    public void updateDeleteButton(SelectionState state) {
        // The else-if test is the exact negation of this one, so one branch always runs: with no
        // selection at all the button goes to the normal background and is disabled.
        if (state.isAllSelected() || state.isPartSelected()) {
            mDelete.setBackgroundResource(R.drawable.default_button_press_color);
            mDelete.setEnabled(true);
        } else if (!state.isAllSelected() && !state.isPartSelected()) {
            mDelete.setBackgroundResource(R.drawable.default_button_normal_color);
            mDelete.setEnabled(false);
        }
    }

    @Override
    public void showDeleteResult(HashSet<String> filePaths) {
        // This hides the progress view that the confirm click made visible, so the success dialog
        // does not sit over a spinner.
        pbJunk.setVisibility(View.GONE);
        new SweetAlertDialog(VideoManagerActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(getString(R.string.manager_delete))
                .setContentText(getString(R.string.imaginary_delete))
                .setConfirmText(getString(R.string.OK))
                .showCancelButton(false)
                .setCancelClickListener(null)
                .setConfirmClickListener(null)
                .show();
        // Only paths in filePaths are removed, so items the presenter did not report as deleted
        // stay in the list.
        adapter.removeItems(filePaths);
    }

    @Override
    public Activity getActivity() {
        // Gives the presenter an Activity to use as its context.
        return VideoManagerActivity.this;
    }

    private void afterLoadRequested() {
    }

    private void playListEnterAnimation() {
        LayoutAnimationController lac = AnimationUtils.
                loadLayoutAnimation(this, R.anim.layout_animation_from_right);
        mRecycView.setLayoutAnimation(lac);
        mRecycView.scheduleLayoutAnimation();
    }

    @OnClick(R.id.delete)
    public void onViewClicked() {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.are_you_sure))
                .setContentText(getString(R.string.recover_this_file))
                .setCancelText(getString(R.string.cancel_it))
                .setConfirmText(getString(R.string.delete_it))
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The dialog is dismissed before the delete starts, and the progress view
                        // stays visible until showDeleteResult runs.
                        sweetAlertDialog.dismiss();
                        pbJunk.setVisibility(View.VISIBLE);
                        // The selection is read when the user confirms, not when the dialog
                        // opened.
                        presenter.deleteFiles(VideoManagerActivity.this.adapter.getSelectedItems());
                    }
                })
                .show();
    }

    private void releaseResources() {
    }
}
