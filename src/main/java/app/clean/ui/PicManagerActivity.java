/*
 * Loads the similar-picture rows (type 12) from the app database on a pool thread, groups them
 * with DuplicatePhotoCleaner, and shows one grid cell per group on the UI thread. showGroups also
 * stores the groups in the cleaner, and ImageShowActivity reads them from there when a cell is
 * tapped. When the screen comes back, it shows the cleaner's current groups, which reflect any
 * deletion made there.
 */
package app.clean.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.quanminclean.clean.R;

import app.clean.file.bean.FileInfo;
import app.clean.photo.DuplicatePhotoCleaner;
import app.clean.photo.PhotoGridAdapter;
import app.core.DatabaseProvider;
import app.util2.ThreadPools;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture manager: the groups of similar pictures the scan engine found (category 12), one cell
 * per group; a cell opens the group's pictures in ImageShowActivity.
 */
public class PicManagerActivity extends BaseActivity {

    /**
     * The scan engine's type id for similar pictures, used to query the database rows.
     */
    public static final int CLEAN_TYPE_SIMILAR = 12;

    public BatteryHeaderView headerView;

    public GridView pictureResultViewGv;

    /**
     * Final, and changed only by clear and addAll, because the adapter holds this list instance.
     */
    public final List<PhotoItem> groups = new ArrayList<>();

    public PhotoGridAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_manager;
    }

    @Override
    public void setupHeader() {
        headerView.setup(R.string.pictures_manager_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initViews() {
        adapter = new PhotoGridAdapter(groups, true);
        pictureResultViewGv.setAdapter(adapter);
        pictureResultViewGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every cell opens the same screen, which takes its groups from the cleaner.
                // EXTRA_FROM_ENGINE makes deletions there go through the engine's path.
                startActivity(new Intent(PicManagerActivity.this, ImageShowActivity.class)
                        .putExtra(ImageShowActivity.EXTRA_FROM_ENGINE, true));
            }
        });
    }

    @Override
    public void loadData() {
        // The Application object must implement DatabaseProvider; if it does not, this cast
        // throws.
        final DatabaseProvider provider = (DatabaseProvider) getApplication();
        ThreadPools.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                List<FileInfo> rows;
                try {
                    // Runs on the pool thread, so the database query stays off the main thread.
                    rows = provider.getDatabase().fileDao().getFilesByType(CLEAN_TYPE_SIMILAR);
                } catch (RuntimeException e) {
                    // the database cannot be opened: nothing to show
                    rows = new ArrayList<>();
                }
                final List<PhotoItem> found = new ArrayList<>();
                // Fills found with the groups built from the rows; an empty list of rows gives no
                // groups.
                DuplicatePhotoCleaner.getInstance().groupFilesByType(rows, found);
                // The result is handed to the UI thread, because showGroups touches the adapter.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showGroups(found);
                    }
                });
            }
        });
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // the similar-picture screen may have deleted some
        List<PhotoItem> current = DuplicatePhotoCleaner.getInstance().getPhotoGroupList();
        if (current != null) {
            // A copy is passed, so the list the cleaner hands back is not the same object that
            // showGroups stores in it.
            showGroups(new ArrayList<>(current));
        }
    }

    public void showGroups(List<PhotoItem> found) {
        // Storing the groups in the cleaner makes them the list that ImageShowActivity shows and
        // deletes from.
        DuplicatePhotoCleaner.getInstance().setPhotoGroups(found);
        groups.clear();
        groups.addAll(found);
        adapter.notifyDataSetChanged();
    }
}
