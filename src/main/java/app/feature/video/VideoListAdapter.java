/*
 * Shows a list of SwitchItem rows and keeps each row's enabled flag as its selection. A click on
 * the check mark flips that flag, redraws, and reports through VideoListListener whether every row
 * is now on. A click elsewhere on the row passes the item to the listener. The screen reads the
 * choice back with getSelectedItems, or sets it wholesale with selectAll and deselectAll.
 */
package app.feature.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanminclean.clean.R;

import java.util.ArrayList;
import java.util.List;

import app.clean.model.SwitchItem;
import app.util2.SizeFormatter;

/**
 * Rows of videos, each with its name, size and a check mark; a click on the mark toggles the row,
 * a click on the row opens it.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.Holder> {

    public interface VideoListListener {
        void onSelectAllChanged(boolean selectedAll);

        void onItemClicked(SwitchItem item);

        void onListEmpty();
    }

    public final Context context;
    public final int layoutId;
    /**
     * The caller's list itself, not a copy, so flags set here are seen by the caller, and changes
     * the caller makes show up after a notify call.
     */
    public final List<SwitchItem> items;
    /**
     * May stay null; both places that call it check for null first.
     */
    public VideoListListener listener;

    public VideoListAdapter(Context context, int layoutId, List<SwitchItem> items) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
    }

    public void setListener(VideoListListener listener) {
        this.listener = listener;
    }

    /**
     * Returns false on the first row that is off. An empty list also gives false, so three rows
     * all on give true but no rows give false.
     */
    public boolean isAllSelected() {
        for (SwitchItem item : items) {
            if (!item.isEnabled()) {
                return false;
            }
        }
        return !items.isEmpty();
    }

    public void selectAll() {
        setAll(true);
    }

    public void deselectAll() {
        setAll(false);
    }

    /**
     * Sets every flag, then redraws all rows; unlike the check-mark click, it does not call the
     * listener.
     */
    private void setAll(boolean selected) {
        for (SwitchItem item : items) {
            item.setEnabled(selected);
        }
        notifyDataSetChanged();
    }

    public List<SwitchItem> getSelectedItems() {
        List<SwitchItem> selected = new ArrayList<>();
        for (SwitchItem item : items) {
            if (item.isEnabled()) {
                selected.add(item);
            }
        }
        return selected;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final SwitchItem item = items.get(position);
        holder.name.setText(item.getName());
        holder.size.setText(SizeFormatter.format(item.getSize()).getText());
        holder.check.setSelected(item.isEnabled());
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped first so the full redraw and the isAllSelected check both
                // see the new state; turning off one of three rows sends false.
                item.setEnabled(!item.isEnabled());
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onSelectAllChanged(isAllSelected());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClicked(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView size;
        public final ImageView check;

        /**
         * The inflated layout must hold these three ids; a missing one leaves its field null and
         * binding fails.
         */
        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_video_name);
            size = itemView.findViewById(R.id.tv_video_size);
            check = itemView.findViewById(R.id.iv_video_check);
        }
    }
}
