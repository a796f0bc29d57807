/*
 * Backs a grid of picture cells from a list of PhotoItem. getView reuses or inflates a cell. In
 * group mode it shows one picture of the group with a count label and no check box. Otherwise it
 * shows the item's own picture, its check state, and the best label when set. Thumbnails come from
 * a static cache keyed by path and are decoded scaled down on first use.
 */
package app.clean.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanminclean.clean.R;

import app.clean.ui.PhotoItem;
import app.similarity.HistogramMatcher;
import app.strings.table.BitmapCache;
import app.util2.SizeFormatter;

import java.util.List;

/**
 * Cells of the picture grids: a picture (or a group's kept picture) with its size; in the
 * similar-picture screen a check box tells the pictures chosen for deletion, a label the kept one;
 * in the picture manager the label gives how many pictures the group holds.
 */
public class PhotoGridAdapter extends BaseAdapter {

    public static final int THUMB_SIZE = 160;

    /**
     * Shared by every adapter instance; once a path is decoded, later calls are served from here.
     */
    public static final BitmapCache<String> thumbnails = new BitmapCache<>();

    public final List<PhotoItem> items;

    /**
     * True for group cells in the picture manager, false for single pictures with check boxes.
     */
    public final boolean groups;

    public PhotoGridAdapter(List<PhotoItem> items, boolean groups) {
        this.items = items;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PhotoItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_pic_grid, parent, false);
        ImageView image = view.findViewById(R.id.pic_item_image);
        CheckBox check = view.findViewById(R.id.pic_item_check);
        TextView label = view.findViewById(R.id.pic_item_label);
        TextView size = view.findViewById(R.id.pic_item_size);

        PhotoItem item = getItem(position);
        PhotoItem shown = item;
        // A group without children falls back to the single-picture layout.
        if (groups && item.getChildData() != null && !item.getChildData().isEmpty()) {
            shown = item.getChildData().get(0);
            // The last child marked best wins; with none marked, the first child is shown.
            for (PhotoItem child : item.getChildData()) {
                if (child.isBest) {
                    shown = child;
                }
            }
            label.setText(context.getString(R.string.pictures_group_count, item.getChildData().size()));
            label.setVisibility(View.VISIBLE);
            check.setVisibility(View.GONE);
        } else {
            label.setText(R.string.pictures_best);
            label.setVisibility(item.isBest ? View.VISIBLE : View.GONE);
            check.setVisibility(View.VISIBLE);
            check.setChecked(item.isSelect());
        }
        // The size is the item's own size even in group mode, not the shown child's.
        size.setText(SizeFormatter.toDisplayString(item.getFileSize()));
        image.setImageBitmap(thumbnail(shown.mPath));
        return view;
    }

    public static Bitmap thumbnail(String path) {
        if (path == null) {
            return null;
        }
        Bitmap bitmap = thumbnails.get(path);
        if (bitmap == null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first pass reads only the image bounds, which feed calculateInSampleSize with
            // the 160 by 160 target.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            opts.inSampleSize = HistogramMatcher.calculateInSampleSize(opts, THUMB_SIZE, THUMB_SIZE);
            opts.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, opts);
            // A failed decode is not cached, so the next call tries again.
            if (bitmap != null) {
                thumbnails.put(path, bitmap);
            }
        }
        return bitmap;
    }
}
