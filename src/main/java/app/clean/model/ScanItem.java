/*
 * Describes one scanned file or folder for a list row: its name, path, icon and size, whether it
 * is hidden, and whether the user selected it. Plain getters and setters expose each field, and
 * both flags start false.
 */
package app.clean.model;

import android.graphics.drawable.Drawable;

import app.StringDecoder;

public class ScanItem {
    public String name;
    public String path;
    public Drawable icon;
    public long size;
    public boolean hidden;
    public boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * Joins icon, name, path, size and hidden with strings from StringDecoder.a; selected is not
     * included.
     */
    @Override
    public String toString() {
        return StringDecoder.a("") + getIcon() + StringDecoder.a("") + getName() + StringDecoder.a("") + getPath() + StringDecoder.a("") + getSize() + StringDecoder.a("") + hidden + StringDecoder.a("");
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

}
