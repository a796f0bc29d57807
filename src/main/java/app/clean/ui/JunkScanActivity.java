/*
 * Lists the junk files the scan engine reports for the categories of the requested tab. Each
 * report for a type replaces that type's list in filesByType, and showFiles flattens all the types
 * into files, which backs the RecyclerView. Selection is kept as a set of paths. Deleting removes
 * the selected files from each type's list, reports them to ScanManager by type, and then redraws
 * the list.
 */
package app.clean.ui;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.quanminclean.clean.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.clean.file.bean.FileInfo;
import app.clean.task.ScanCallback;
import app.clean.task.ScanPresenter;
import app.scan.task.MessageWrapper;
import app.scan.task.ScanManager;
import app.util2.SizeFormatter;

/**
 * Junk file list fed by the scanning engine: each category's files as the engine reports them,
 * select one or all, delete the selected ones.
 */
public class JunkScanActivity extends BaseActivity<ScanPresenter, ScanCallback> implements ScanCallback {

    /**
     * Names the tab whose category ids the presenter watches; if it is missing, an empty string is
     * passed instead.
     */
    public static final String EXTRA_TAB = "junk_scan_tab";

    public BatteryHeaderView headerView;
    public View viewHeaderDivider;
    public RecyclerView rvContent;
    public JunkProgressView pbJunk;
    public EmptyStateView levEmptyView;
    public View viewDivider;
    public TextView tvDelete;
    public ImageView ivSelect;
    public TextView tvSelectAll;
    public RelativeLayout rlBottom;
    public LinearLayout mLoadingLayout;
    public TextView mLoadingDescView;
    public LottieAnimationView mLoadingAnimView;

    /**
     * Keyed by the engine's type id. Each value is the most recent file list reported for that
     * type.
     */
    public final SparseArray<List<FileInfo>> filesByType = new SparseArray<>();
    /**
     * Rebuilt by showFiles in ascending key order of filesByType, and the adapter positions index
     * into it.
     */
    public final List<FileInfo> files = new ArrayList<>();
    /**
     * Holds paths, not FileInfo objects, so two entries with the same path share one check state,
     * and a selection survives later reports.
     */
    public final Set<String> selected = new HashSet<>();
    public final FileAdapter adapter = new FileAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.junk_scan_activity;
    }

    @Override
    public ScanPresenter createPresenter() {
        return new ScanPresenter(lifecycleProvider);
    }

    @Override
    public void initViews() {
        headerView.setup(R.string.junk_scan_title, v -> finish());
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(adapter);
        // Sets the select icon and delete button before any data arrives: the list is empty, so
        // nothing shows as all selected and Delete is disabled.
        refreshSelectState();
    }

    @Override
    public void loadData() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        ScanManager manager = ScanManager.getInstance();
        // The engine is started only if it is not already running, so reopening this screen does
        // not restart a scan.
        if (!manager.started) {
            manager.start();
        }
        String tab = getIntent().getStringExtra(EXTRA_TAB);
        // The presenter calls onAdded and onRemoved for the ids returned by typeIdsFor.
        presenter.observeAdded(presenter.typeIdsFor(tab == null ? "" : tab));
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onAdded(int type, MessageWrapper item) {
        // The files are copied on the reporting thread, so later changes to the engine's list do
        // not affect what is shown, and removeAll in deleteSelected changes only this copy.
        final List<FileInfo> reported = new ArrayList<>(item.files);
        runOnUiThread(() -> {
            // A report that arrives after the screen starts closing is dropped, so views that are
            // being torn down are not touched.
            if (isFinishing()) {
                return;
            }
            filesByType.put(type, reported);
            showFiles();
        });
    }

    @Override
    public void onRemoved(int type, MessageWrapper item) {
        // A removal is handled like an addition: the files in the wrapper replace that type's
        // list.
        onAdded(type, item);
    }

    public void showFiles() {
        files.clear();
        for (int i = 0; i < filesByType.size(); i++) {
            files.addAll(filesByType.valueAt(i));
        }
        // The first report hides the loading layer, and after that either the empty view or the
        // list is shown, depending on whether any file remains.
        mLoadingLayout.setVisibility(View.GONE);
        levEmptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        rvContent.setVisibility(files.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
        refreshSelectState();
    }

    public void refreshSelectState() {
        // All selected means the counts match, for example 3 selected paths and 3 listed files. An
        // empty list never shows as all selected.
        ivSelect.setSelected(!files.isEmpty() && selected.size() == files.size());
        tvDelete.setEnabled(!selected.isEmpty());
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_select) {
            // Toggles on the same test: if every file is selected, all are cleared; otherwise
            // every listed path is added.
            if (!files.isEmpty() && selected.size() == files.size()) {
                selected.clear();
            } else {
                for (FileInfo file : files) {
                    selected.add(file.getPath());
                }
            }
            adapter.notifyDataSetChanged();
            refreshSelectState();
        } else if (view.getId() == R.id.tv_delete) {
            deleteSelected();
        }
    }

    public void deleteSelected() {
        // Walks each type on its own, so ScanManager.refresh gets the removed files together with
        // their own type key. A type with no selected file is skipped.
        for (int i = 0; i < filesByType.size(); i++) {
            List<FileInfo> gone = new ArrayList<>();
            for (FileInfo file : filesByType.valueAt(i)) {
                if (selected.contains(file.getPath())) {
                    gone.add(file);
                }
            }
            if (!gone.isEmpty()) {
                filesByType.valueAt(i).removeAll(gone);
                ScanManager.getInstance().refresh(gone, filesByType.keyAt(i));
            }
        }
        // The selection is cleared before showFiles, so the delete button ends up disabled.
        selected.clear();
        showFiles();
    }

    public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.junk_scan_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final FileInfo file = files.get(position);
            ((TextView) holder.itemView.findViewById(R.id.junk_item_name)).setText(file.getName());
            ((TextView) holder.itemView.findViewById(R.id.junk_item_size)).setText(SizeFormatter.format(file.getSize()).toString());
            CheckBox check = holder.itemView.findViewById(R.id.junk_item_check);
            // The check box only reflects selected. The click on the whole row is what changes it.
            check.setChecked(selected.contains(file.getPath()));
            holder.itemView.setOnClickListener(v -> {
                // remove returns false when the path was not selected, and only then is the path
                // added, so a single call toggles it.
                if (!selected.remove(file.getPath())) {
                    selected.add(file.getPath());
                }
                // Uses the holder's current adapter position, because the position bound earlier
                // may be out of date by the time of the click.
                notifyItemChanged(holder.getAdapterPosition());
                refreshSelectState();
            });
        }

        @Override
        public int getItemCount() {
            return files.size();
        }
    }
}
