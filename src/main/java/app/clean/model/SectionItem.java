/*
 * Represents a section header in a cache list, carrying a title, a subtitle, a selected flag and
 * an expanded flag. It is a CacheBase parameterized with CacheItemWrapper. getItemKind returns 0,
 * while CacheItemWrapper returns 1, so lists of CacheEntry can tell headers from children.
 */
package app.clean.model;

import app.StringDecoder;
import app.clean.model.cache.CacheBase;
import app.clean.model.cache.CacheEntry;

public class SectionItem extends CacheBase<CacheItemWrapper> implements CacheEntry {

    /**
     * Six type numbers, 0 to 5, matching the category numbers that JunkGroup.getItemsByType
     * accepts.
     */
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD = 2;
    public static final int TYPE_FOURTH = 3;
    public static final int TYPE_FIFTH = 4;
    public static final int TYPE_SIXTH = 5;

    public String title; // Section title
    public String subtitle;
    public boolean selected;
    public boolean expanded;

    public SectionItem() {
    }

    /**
     * Setters return this, so a header can be built in one chained expression after the
     * no-argument constructor.
     */
    public SectionItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public SectionItem setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public SectionItem setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public SectionItem setExpanded(boolean expanded) {
        this.expanded = expanded;
        return this;
    }

    @Override
    public int getItemKind() {
        return 0;
    }


    public SectionItem(String title, String subtitle, boolean selected, boolean expanded) {
        this.title = title;
        this.subtitle = subtitle;
        this.selected = selected;
        this.expanded = expanded;
    }


    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Joins title, subtitle, selected and expanded with strings from StringDecoder.a.
     */
    @Override
    public String toString() {
        return StringDecoder.a("") + title + StringDecoder.a("") + subtitle + StringDecoder.a("") + selected + StringDecoder.a("") + expanded + "";
    }
}
