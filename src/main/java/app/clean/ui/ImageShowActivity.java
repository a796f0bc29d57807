/*
 * Shows every picture of every similar-picture group in a grid and lets the user choose which to
 * delete. The groups come from DuplicatePhotoCleaner: the cached list if one is ready, or the
 * result of a scan started here. The screen registers itself as the cleaner's listener, so
 * onProgress, onComplete and onDeleted all arrive here. The list of groups is kept in groups, and
 * the flat list of their pictures, which backs the grid, is kept in photos; show rebuilds both
 * lists from each result.
 */
package app.clean.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.quanminclean.clean.R;

import app.clean.photo.DuplicatePhotoCleaner;
import app.clean.photo.PhotoGridAdapter;
import common.model.ScanProgress;
import h.t.a.app.CleanCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * Similar pictures: every picture of every group, the best of each kept and the rest chosen;
 * the delete button removes the chosen ones: groups of the scan engine's rows through
 * removeSelectedItems (the engine's category 12 follows), others through the cleaner's DeleteTask.
 * Without groups at hand (from the picture manager) it runs the cleaner's own scan and shows its progress.
 */
public class ImageShowActivity extends BaseActivity implements CleanCallbacks.CleanListener<ScanProgress, PhotoItem> {

    /**
     * The same tag is used to register the listener in loadData and to remove it in onDestroy.
     */
    public static final String LISTENER_TAG = ImageShowActivity.class.getName();

    /** the groups come from the scan engine's rows (category 12): deleting updates the engine */
    public static final String EXTRA_FROM_ENGINE = "from_engine";

    public BatteryHeaderView headerView;

    public TextView tvDelete;

    public GridView mGridView;

    public JunkProgressView pbJunk;

    public CheckBox mSelectAll;

    public DuplicatePhotoCleaner cleaner;

    public List<PhotoItem> groups = new ArrayList<>();

    /**
     * Final, and cleared and refilled in place, because the adapter was built over this exact list
     * instance.
     */
    public final List<PhotoItem> photos = new ArrayList<>();

    public PhotoGridAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_show;
    }

    @Override
    public void setupHeader() {
        headerView.setup(R.string.pictures_similar_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initViews() {
        adapter = new PhotoGridAdapter(photos, false);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes photos, the flat list, so the tap toggles one picture, not
                // a group.
                PhotoItem item = photos.get(position);
                item.setSelect(!item.isSelect());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void loadData() {
        cleaner = DuplicatePhotoCleaner.getInstance();
        // The listener is registered before a scan is checked or started, so a scan that finishes
        // right away still reports here.
        cleaner.addListener(LISTENER_TAG, this);
        // Cached groups are used only when no scan is running. Otherwise the progress bar shows,
        // and a scan starts only if none is already under way; its onComplete fills the grid.
        if (cleaner.getPhotoGroupList() != null && !cleaner.isScanning()) {
            onComplete(cleaner.getPhotoGroupList());
        } else {
            pbJunk.setVisibility(View.VISIBLE);
            if (!cleaner.isScanning()) {
                cleaner.startScanTask();
            }
        }
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_delete) {
            pbJunk.setVisibility(View.VISIBLE);
            // Delete stays disabled until onDeleted re-enables it, so a second tap cannot start a
            // second delete.
            tvDelete.setEnabled(false);
            // Groups read from the scan engine's rows are removed through removeSelectedItems; all
            // others go through the cleaner's delete.
            if (getIntent().getBooleanExtra(EXTRA_FROM_ENGINE, false)) {
                cleaner.removeSelectedItems(groups, this);
            } else {
                cleaner.delete(groups, this);
            }
        } else if (id == R.id.select_all) {
            for (PhotoItem photo : photos) {
                // Unchecking clears every choice. Checking chooses every picture except the best
                // one of each group.
                photo.setSelect(mSelectAll.isChecked() && !photo.isBest);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onProgress(ScanProgress progress, List<PhotoItem> found) {
        // The bar hides only once the progress reports that the scan is complete.
        pbJunk.setVisibility(progress.scanComplete ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onComplete(List<PhotoItem> found) {
        show(found);
        // keep the best of each group, choose the rest
        for (PhotoItem photo : photos) {
            photo.setSelect(!photo.isBest);
        }
        // The select-all box is set to match the default choice made just above.
        mSelectAll.setChecked(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleted(List<PhotoItem> left) {
        tvDelete.setEnabled(true);
        show(left);
    }

    public void show(List<PhotoItem> found) {
        pbJunk.setVisibility(View.GONE);
        // A null result becomes an empty list, so the loops and the delete always get a list.
        groups = found != null ? found : new ArrayList<PhotoItem>();
        photos.clear();
        // Flattens the groups into photos; a group with null childData adds no cells.
        for (PhotoItem group : groups) {
            if (group.getChildData() != null) {
                photos.addAll(group.getChildData());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // cleaner is null if loadData never ran, and then there is no listener to remove.
        if (cleaner != null) {
            cleaner.removeListener(LISTENER_TAG);
        }
        super.onDestroy();
    }
}
