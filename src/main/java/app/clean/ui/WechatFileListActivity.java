/*
 * Shows the scanned files of one source type in a three-column grid and lets the user select and
 * clean them. loadData registers a ScanManager listener; its scan result is grouped by FileCleaner
 * into the static sCleanData and shown on the main thread through refreshAfterLoad and
 * updateViews, which onResume also calls. Selection lives in sCleanData, its buckets and their
 * children, kept in step by the select-all handler and the checked-change callback. The listener
 * is registered for mFileType, which initViews reads from the intent, so it targets the right type
 * only once initViews has run.
 */
package app.clean.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanminclean.clean.R;

import app.StringDecoder;
import app.mvp.BasePresenter;
import app.dialog.ConfirmDialog;
import app.bus.EventBus;
import app.clean.file.bean.FileInfo;
import app.util2.DensityUtils;
import app.presenter.FileAdapter;
import app.presenter.FileCleaner;
import h.t.a.app.CleanCallbacks;
import app.scan.task.MessageWrapper;
import app.scan.task.ScanManager;
import app.clean.model.CacheBucket;
import app.clean.model.CacheChild;
import app.clean.model.CacheGroup;

import java.util.List;

public class WechatFileListActivity extends BaseActivity implements
        CompoundButton.OnCheckedChangeListener, View.OnClickListener, ConfirmDialog.ConfirmListener {

    /**
     * Intent extra keys: KEY_CLEAN_TYPE and KEY_SOURCE_TYPE fill mCleanType and mFileType, and
     * KEY_GROUP goes to the header view, each defaulting to 0 when absent.
     */
    public static final String KEY_TITLE = StringDecoder.decode("");
    public static final String KEY_SOURCE_TYPE = StringDecoder.decode("");
    public static final String KEY_CLEAN_TYPE = StringDecoder.decode("");
    public static final String KEY_GROUP = StringDecoder.decode("");

    /**
     * Static, so every instance of this activity shares the same grouped result; loadData resets
     * it to null before each scan.
     */
    public static CacheGroup sCleanData;
    public int mCleanType;
    public int mFileType;

    public FileAdapter mAdapter;
    @BindView(R.id.header)
    public BatteryHeaderView mHeaderView;
    @BindView(R.id.clean_button_tv)
    public TextView mCleanButton;
    @BindView(R.id.select_all)
    public CheckBox mSelectAll;
    @BindView(R.id.select_all_layout)
    public View mSelectAllLayout;
    @BindView(R.id.list_layout)
    public View mListLayout;
    @BindView(R.id.button_bottom)
    public View mCleanBottom;
    @BindView(R.id.clean_list)
    public RecyclerView mCleanListView;
    @BindView(R.id.no_clean_data_view_rv)
    public View mNoDataView;
    public ConfirmDialog mCleanDialog;
    /**
     * Stays false until the first scan result arrives, so updateViews never shows the empty view
     * before any data exists.
     */
    public boolean mDataLoaded = false;

    /**
     * Counts selected children across all buckets, skipping buckets whose child list is null, and
     * returns 0 with no data; two buckets with 3 and 1 selected children give 4, the number the
     * confirm dialog shows.
     */
    private int getSelectedCount() {
        int count = 0;
        if (sCleanData != null) {
            SparseArray<CacheBucket> typeBuckets = sCleanData.getBuckets();
            for (int i = typeBuckets.size() - 1; i >= 0; --i) {
                List<CacheChild> cleanInfos = typeBuckets.valueAt(i).getChildren();
                if (cleanInfos == null) {
                    continue;
                }
                for (CacheChild cleanInfo : cleanInfos) {
                    if (cleanInfo.isSelect())
                        count += 1;
                }
            }
        }

        return count;
    }

    private void updateViews() {
        if (isFinishing())
            return;
        if (!mDataLoaded) {
            return;
        }
        try {
            // A null or empty bucket set shows the no-data view and hides the list and bottom bar;
            // otherwise the whole group is handed to the adapter.
            if (sCleanData == null || sCleanData.getBuckets() == null
                    || sCleanData.getBuckets().size() == 0) {
                mListLayout.setVisibility(View.GONE);
                mNoDataView.setVisibility(View.VISIBLE);
                mCleanBottom.setVisibility(View.GONE);
            } else {
                mListLayout.setVisibility(View.VISIBLE);
                mNoDataView.setVisibility(View.GONE);
                mCleanBottom.setVisibility(View.VISIBLE);

                mAdapter.updateData(sCleanData, 1, mFileType);
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.qcl_lacrk;
    }

    @Override
    public void loadData() {
        sCleanData = null;
        ScanManager.getInstance().register(mFileType, new CleanCallbacks.EventListener() {
            @Override
            public void onProgress(int rangeId, long size) {

            }

            @Override
            public void onScanned(int rangeId, List<FileInfo> fileResults, long totalSize) {
                MessageWrapper result = new MessageWrapper(
                        rangeId, fileResults, null);
                mDataLoaded = true;
                // Both fields are written on the callback's thread; only the view refresh is
                // posted to the main looper.
                sCleanData = FileCleaner.groupBySize(result.files);
                // Refresh the views on the main thread once the scan result is grouped.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The finishing check runs when the post executes, because the activity
                        // may close between the scan result and this run.
                        if (!isFinishing())
                            refreshAfterLoad(WechatFileListActivity.this);
                    }
                });
            }

            @Override
            public void onFileFound(int rangeId, FileInfo fileInfo) {

            }

            @Override
            public void onFinish() {

            }
        });

    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        mCleanType = getIntent().getIntExtra(KEY_CLEAN_TYPE, 0);
        mFileType = getIntent().getIntExtra(KEY_SOURCE_TYPE, 0);

        final int source = mFileType;
        mHeaderView.setup(getIntent().getIntExtra(KEY_GROUP, 0), WechatFileListActivity.this);
        setStatusBarColor(R.color.common_white);
        mAdapter = new FileAdapter(this, mCleanType, this);
        // Items can be checked only when FileCleaner.typeFlags gives 0 for this source type.
        mAdapter.setCheckable(FileCleaner.typeFlags.get(source) == 0);

        // Each cell gets 4 dp on every side from GridSpaceDecoration, so neighbouring cells sit 8
        // dp apart.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mCleanListView.setLayoutManager(manager);
        mCleanListView.addItemDecoration(new GridSpaceDecoration(this, 4));
        mCleanListView.setAdapter(mAdapter);

        mSelectAll.setOnClickListener(this);
        mCleanButton.setOnClickListener(this);
        mCleanBottom.setOnClickListener(this);
        mCleanDialog = new ConfirmDialog(this, true);
        mCleanDialog.setListener(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Listeners are cleared in both finish and onDestroy, so they go as soon as finishing
        // starts and also when the activity is destroyed without finish.
        ScanManager.getInstance().clearListeners(mFileType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ScanManager.getInstance().clearListeners(mFileType);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (sCleanData == null) {
            return;
        }
        mSelectAll.setChecked(sCleanData.getSelectedSize() == sCleanData.getTotalSize());
        mCleanButton.setBackgroundResource(sCleanData.getSelectedSize() == 0L ?
                R.drawable.default_button_normal : R.drawable.default_button_press);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left:
            case R.id.header_title:
                finish();
                break;
            case R.id.clean_button_tv:
                // The dialog opens only when something is selected, and it shows the count of
                // selected children.
                if (sCleanData != null && sCleanData.getSelectedSize() > 0L) {
                    mCleanDialog.setDeleteDescCount(getSelectedCount());
                    mCleanDialog.show();
                }
                break;
            case R.id.select_all:
                if (sCleanData != null) {
                    // Select-all pushes the box's new state to every level: the group and each
                    // bucket take their total as selected size, or 0, and every child copies the
                    // checked state.
                    if (mSelectAll.isChecked()) {
                        sCleanData.setSelectedSize(sCleanData.getTotalSize());
                    } else {
                        sCleanData.setSelectedSize(0L);
                    }

                    for (int i = 0; i < sCleanData.getBuckets().size(); i++) {
                        CacheBucket bucket = sCleanData.getBuckets().valueAt(i);
                        if (mSelectAll.isChecked()) {
                            bucket.setSelectedSize(bucket.getTotalSize());
                        } else {
                            bucket.setSelectedSize(0L);
                        }
                        for (CacheChild child : bucket.getChildren()) {
                            child.setSelect(mSelectAll.isChecked());
                        }
                    }
                    mCleanButton.setBackgroundResource(sCleanData.getSelectedSize() == 0L ?
                            R.drawable.default_button_normal : R.drawable.default_button_press);
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshing here also picks up data that arrived while the activity was not in front; it
        // returns early until the first scan result.
        updateViews();
    }

    @Override
    public void onAgree() {
        if (sCleanData != null) {
            final List<FileInfo> fileInfosList = FileCleaner.takeSelectedOuter(sCleanData);
            ScanManager.getInstance().refresh(fileInfosList, mFileType);
            mAdapter.updateData(sCleanData, 1, mFileType);
            mCleanButton.setBackgroundResource(sCleanData.getSelectedSize() == 0L ?
                    R.drawable.default_button_normal : R.drawable.default_button_press);
            mAdapter.notifyDataSetChanged();
        }
        // When the group's total size is 0 the list and bottom bar are replaced by the no-data
        // view.
        if (sCleanData.getTotalSize() == 0L) {
            mListLayout.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
            mCleanBottom.setVisibility(View.GONE);
        }

        // Posts an event on the app EventBus after each confirmed clean.
        EventBus.getInstance().post(StringDecoder.decode(""));
    }

    @Override
    public void cancel() {

    }

    /**
     * Static entry the posted runnable uses to refresh the given activity.
     */
    public static void refreshAfterLoad(WechatFileListActivity activity) {
        activity.updateViews();
    }

    public class GridSpaceDecoration extends RecyclerView.ItemDecoration {

        /**
         * Padding in pixels, converted once from the dp value given to the constructor.
         */
        public int mSpacing;

        public GridSpaceDecoration(Context context, int spacing) {
            this.mSpacing = DensityUtils.dpToPx(context, spacing);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(mSpacing, mSpacing, mSpacing, mSpacing);
        }
    }

}
