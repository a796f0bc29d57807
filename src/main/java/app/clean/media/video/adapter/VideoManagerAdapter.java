/*
 * Keeps a flat list of video rows sorted newest first, plus a list of day groups that regroup
 * rebuilds after every change to the rows. The grouped adapter reads groups for counts and
 * binding, with one header per group showing the date of its first row. Every rebuild and every
 * check toggle refreshes the list. When the context is a VideoManagerView, each also reports the
 * selected and total counts to it.
 */
package app.clean.media.video.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.quanminclean.clean.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.bus.event.SelectionState;
import app.clean.media.video.view.VideoManagerView;
import app.clean.model.SwitchItem;
import app.util2.DateUtils;
import app.util2.SizeFormatter;

/**
 * Videos grouped by the day they were last changed: a date header per day, then its videos,
 * each with a check mark. Checking tells the screen how many are selected.
 */
public class VideoManagerAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Rows in newest-first order; groups holds the same row objects, split by day.
     */
    public final List<SwitchItem> items = new ArrayList<>();
    public final List<List<SwitchItem>> groups = new ArrayList<>();

    public VideoManagerAdapter(Context context) {
        super(context);
    }

    public void setItems(List<SwitchItem> newItems) {
        items.clear();
        items.addAll(newItems);
        // Newest first: b is compared with a, so a later lastModified sorts earlier.
        Collections.sort(items, new Comparator<SwitchItem>() {
            @Override
            public int compare(SwitchItem a, SwitchItem b) {
                return Long.compare(b.getLastModified(), a.getLastModified());
            }
        });
        regroup();
    }

    public List getItems() {
        return items;
    }

    public SwitchItem getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).get(childPosition);
    }

    /**
     * Removes every row whose path is in the given set, then rebuilds the groups and the selection
     * count.
     */
    public void removeItems(HashSet<String> paths) {
        Iterator<SwitchItem> it = items.iterator();
        while (it.hasNext()) {
            if (paths.contains(it.next().getPath())) {
                it.remove();
            }
        }
        regroup();
    }

    /**
     * A row counts as selected while its enabled flag is set; the result keeps the order of items.
     */
    public List<SwitchItem> getSelectedItems() {
        List<SwitchItem> selected = new ArrayList<>();
        for (SwitchItem item : items) {
            if (item.isEnabled()) {
                selected.add(item);
            }
        }
        return selected;
    }

    /**
     * Relies on items being sorted so rows of one day are adjacent: days A, A, B give groups [A,
     * A] and [B]. An unsorted list would split one day into several groups.
     */
    private void regroup() {
        groups.clear();
        // -1 is only a start value; the isEmpty test opens the first group whatever its day.
        long day = -1;
        for (SwitchItem item : items) {
            long itemDay = DateUtils.startOfDay(item.getLastModified());
            if (groups.isEmpty() || itemDay != day) {
                groups.add(new ArrayList<SwitchItem>());
                day = itemDay;
            }
            groups.get(groups.size() - 1).add(item);
        }
        notifyDataChanged();
        notifySelection();
    }

    private void notifySelection() {
        if (mContext instanceof VideoManagerView) {
            ((VideoManagerView) mContext).updateDeleteButton(new SelectionState(getSelectedItems().size(), items.size()));
        }
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_video_manager_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_video_manager_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        TextView date = holder.get(R.id.tv_video_date);
        // Every group holds at least one row, since regroup only opens a group when adding a row
        // to it.
        date.setText(DateFormat.getDateFormat(mContext).format(groups.get(groupPosition).get(0).getLastModified()));
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        final SwitchItem item = getChild(groupPosition, childPosition);
        TextView name = holder.get(R.id.tv_video_name);
        TextView size = holder.get(R.id.tv_video_size);
        ImageView check = holder.get(R.id.iv_video_check);
        name.setText(item.getName());
        size.setText(SizeFormatter.format(item.getSize()).getText());
        check.setSelected(item.isEnabled());
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle changes the row object itself, so getSelectedItems sees it at once.
                item.setEnabled(!item.isEnabled());
                notifyDataChanged();
                notifySelection();
            }
        });
    }
}
