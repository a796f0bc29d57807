/*
 * Shows the WeChat cleaning hub: the header, three category entries and a counter fragment for the
 * total. loadData asks EventPresenter to subscribe, and the presenter reports each category's size
 * through showImages, showVideos and showFiles in whatever order they arrive. Each report stores
 * its size, writes it into its own row and passes the sum of the three sizes kept so far to the
 * counter fragment. A tap on an entry opens WechatFileListActivity for that category, and a tap on
 * the header's back button or title closes the screen.
 */
package app.clean.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanminclean.clean.R;

import app.clean.model.CacheBucket;
import app.presenter.EventPresenter;
import app.presenter.EventView;
import app.util2.SizeFormatter;

/**
 * WeChat clean hub: the total waiting to be cleaned, and the image, video and file entries with their
 * sizes; an entry opens that category's file list.
 */
public class WechatCleanActivity extends BaseActivity<EventPresenter, EventView> implements EventView, View.OnClickListener {

    /**
     * Category codes passed to WechatFileListActivity as both its source type and its clean type.
     */
    public static final int TYPE_IMAGE = 6;
    public static final int TYPE_VIDEO = 7;
    public static final int TYPE_FILE = 11;

    public BatteryHeaderView mHeaderView;
    public LinearLayout layoutImgClean;
    public LinearLayout layoutVideoClean;
    public LinearLayout layoutFileClean;

    public WechatCountFragment countFragment;
    /**
     * Latest size per category, 0 until the presenter reports it; showSize sums all three for the
     * counter.
     */
    public long imageSize;
    public long videoSize;
    public long fileSize;

    @Override
    public int getLayoutId() {
        return R.layout.media_wechat_clean;
    }

    @Override
    public EventPresenter createPresenter() {
        return new EventPresenter(lifecycleProvider);
    }

    @Override
    public void initViews() {
        mHeaderView.setup(R.string.clean_wx, this);
        setStatusBarColor(R.color.common_white);
        layoutImgClean.setOnClickListener(this);
        layoutVideoClean.setOnClickListener(this);
        layoutFileClean.setOnClickListener(this);
        countFragment = new WechatCountFragment();
        // commitNow attaches the fragment synchronously, so countFragment has created its views by
        // the time initViews returns and updateSize can post to them.
        getSupportFragmentManager().beginTransaction().replace(R.id.wx_count_container, countFragment).commitNow();
    }

    @Override
    public void loadData() {
        presenter.subscribeAll();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showImages(long size, SparseArray<CacheBucket> data) {
        imageSize = size;
        showSize(R.id.wx_image_size, size);
    }

    @Override
    public void showVideos(long size, SparseArray<CacheBucket> data) {
        videoSize = size;
        showSize(R.id.wx_video_size, size);
    }

    @Override
    public void showFiles(long size) {
        fileSize = size;
        showSize(R.id.wx_file_size, size);
    }

    /**
     * Formats the size into the given row, then sends the running total: after a 3 MB image
     * report, with videos and files not yet in, the counter gets 3 MB, and a later 2 MB video
     * report raises it to 5 MB.
     */
    private void showSize(int viewId, long size) {
        ((TextView) findViewById(viewId)).setText(SizeFormatter.format(size).getText());
        countFragment.updateSize(imageSize + videoSize + fileSize);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left:
            case R.id.header_title:
                finish();
                break;
            case R.id.wx_image_clean:
                openList(TYPE_IMAGE, R.string.wx_image_clean);
                break;
            case R.id.wx_video_clean:
                openList(TYPE_VIDEO, R.string.wx_video_clean);
                break;
            case R.id.wx_file_clean:
                openList(TYPE_FILE, R.string.wx_file_clean);
                break;
        }
    }

    /**
     * The title is a string resource id, passed as the KEY_GROUP extra.
     */
    private void openList(int type, int title) {
        Intent intent = new Intent(this, WechatFileListActivity.class);
        intent.putExtra(WechatFileListActivity.KEY_SOURCE_TYPE, type);
        intent.putExtra(WechatFileListActivity.KEY_CLEAN_TYPE, type);
        intent.putExtra(WechatFileListActivity.KEY_GROUP, title);
        startActivity(intent);
    }
}
