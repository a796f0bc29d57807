/*
 * Carries one junk entry for display. Name, description, summary and icon fill the row; category
 * and level group it; path, size and count give what it covers; visible and enabled are flags.
 * Every field is public and also reachable through plain getters and setters.
 */
package app.clean.model;

import android.graphics.drawable.Drawable;

import app.StringDecoder;

public class JunkItem {

    public String name;              // name of item
    public String description;       // description of item
    public String summary;           // summary of item
    public Drawable icon;            // icon of item
    /**
     * Both flags start false, and only their setters change them.
     */
    public boolean visible;
    public boolean enabled;

    public String category;
    public int level;

    public String path;
    public long size;
    public int count;

    public JunkItem() {

    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPath(String mPath) {
        this.path = mPath;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getCount() {
        return count;
    }

    public String getPath() {
        return path;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getSummary() {
        return summary;
    }

    public int getLevel() {
        return level;
    }

    public Drawable getIcon() {
        return icon;
    }

    public long getSize() {
        return size;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * Sets only category, count and level. Name, path, icon and the text fields stay null, size
     * stays 0 and both flags stay false until their setters run.
     */
    public JunkItem(String category, int count, int level) {
        this.category = category;
        this.count = count;
        this.level = level;
    }

    /**
     * Joins name, category, path, count, level, icon, size, description, summary and enabled with
     * strings from StringDecoder.a; visible is left out.
     */
    @Override
    public String toString() {
        return StringDecoder.a("") + name + StringDecoder.a("") + category + StringDecoder.a("") + path + StringDecoder.a("") + count + StringDecoder.a("") + level + StringDecoder.a("") + icon + StringDecoder.a("") + size + StringDecoder.a("") + description + StringDecoder.a("") + summary + StringDecoder.a("") + enabled + "";
    }
}
