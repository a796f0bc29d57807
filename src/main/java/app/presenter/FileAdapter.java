/*
 * updateData flattens a CacheGroup into two parallel lists, one entry per child file, so position
 * i binds children[i] and updates buckets[i], the bucket holding it. onBindViewHolder reads both
 * by position and closes over that pair and the current group. The select flags and sizes live in
 * the shared model objects, so the screen sees the new totals when its listener runs.
 */
package app.presenter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanminclean.clean.R;

import java.util.ArrayList;
import java.util.List;

import app.clean.model.CacheBucket;
import app.clean.model.CacheChild;
import app.clean.model.CacheGroup;
import app.util2.SizeFormatter;

/**
 * Grid cells of a grouped file category: each file's name, size and (when checkable) a check box.
 * Checking a file moves its size into or out of its bucket's and group's selected size, then tells the screen.
 */
public class FileAdapter extends RecyclerView.Adapter<FileAdapter.Holder> {

    public final Context context;
    public final int cleanType;
    public final CompoundButton.OnCheckedChangeListener listener;
    public boolean checkable = true;
    public CacheGroup group;
    public int fileType;
    /**
     * Always the same length as children; the same bucket appears once for each child it holds.
     */
    public final List<CacheBucket> buckets = new ArrayList<>();
    public final List<CacheChild> children = new ArrayList<>();

    public FileAdapter(Context context, int cleanType, CompoundButton.OnCheckedChangeListener listener) {
        this.context = context;
        this.cleanType = cleanType;
        this.listener = listener;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    /**
     * Clears both lists and refills them. A null group or bucket map leaves the adapter empty, and
     * buckets whose children are null are skipped. It does not notify the RecyclerView, so the
     * caller must.
     */
    public void updateData(CacheGroup group, int level, int fileType) {
        this.group = group;
        this.fileType = fileType;
        buckets.clear();
        children.clear();
        SparseArray<CacheBucket> all = group == null ? null : group.getBuckets();
        if (all == null) {
            return;
        }
        // SparseArray.valueAt walks keys in ascending order, which fixes the cell order.
        for (int i = 0; i < all.size(); i++) {
            CacheBucket bucket = all.valueAt(i);
            if (bucket.getChildren() == null) {
                continue;
            }
            for (CacheChild child : bucket.getChildren()) {
                buckets.add(bucket);
                children.add(child);
            }
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_wx_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final CacheChild child = children.get(position);
        final CacheBucket bucket = buckets.get(position);
        holder.name.setText(child.getName());
        holder.size.setText(SizeFormatter.format(child.getFileSize()).getText());
        holder.check.setVisibility(checkable ? View.VISIBLE : View.GONE);
        // The old listener is removed first, so setChecked on a recycled holder cannot fire the
        // previous child's handler and shift its sizes.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(child.isSelect());
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignores callbacks that bring no change, so a size is not counted twice for the
                // same state.
                if (child.isSelect() == isChecked) {
                    return;
                }
                child.setSelect(isChecked);
                // Example: checking a 2,048-byte file adds 2,048 to the bucket and to the group;
                // unchecking it subtracts 2,048 from both.
                long delta = isChecked ? child.getFileSize() : -child.getFileSize();
                bucket.setSelectedSize(bucket.getSelectedSize() + delta);
                group.setSelectedSize(group.getSelectedSize() + delta);
                // listener may be null, in which case only the model changes.
                if (listener != null) {
                    listener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView size;
        public final CheckBox check;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_wx_file_name);
            size = itemView.findViewById(R.id.tv_wx_file_size);
            check = itemView.findViewById(R.id.cb_wx_file);
        }
    }
}
