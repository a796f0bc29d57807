package app.main.core.feature.menu;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * One entry of the home screen's feature grid and tool list: icon (or Lottie folder), title,
 * description with an optional argument (the tip: memory %, a size ...), the label of its action
 * and an optional badge icon; a click hands the item's position to its listener.
 */
public class NoticeItem {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public int id;
    @DrawableRes
    public int iconRes;
    @StringRes
    public int title;
    @StringRes
    public int descRes;
    public String descArg;
    @StringRes
    public int nextRes;
    @DrawableRes
    public int badgeIcon;
    public String animFolder;
    public OnItemClickListener clickListener;

    public static NoticeItem create(int id, int iconRes, int title, int descRes, int nextRes) {
        return create(id, iconRes, title, descRes, null, nextRes, 0);
    }

    public static NoticeItem create(int id, int iconRes, int title, int descRes, String descArg, int nextRes) {
        return create(id, iconRes, title, descRes, descArg, nextRes, 0);
    }

    public static NoticeItem create(int id, int iconRes, int title, int descRes, String descArg, int nextRes, int badgeIcon) {
        NoticeItem item = new NoticeItem();
        item.id = id;
        item.iconRes = iconRes;
        item.title = title;
        item.descRes = descRes;
        item.descArg = descArg;
        item.nextRes = nextRes;
        item.badgeIcon = badgeIcon;
        return item;
    }

    public NoticeItem setOnClick(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public OnItemClickListener getClickListener() {
        return clickListener;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTitle() {
        return title;
    }

    public int getDescRes() {
        return descRes;
    }

    public String getDescArg() {
        return descArg;
    }

    public String getAnimFolder() {
        return animFolder;
    }
}
