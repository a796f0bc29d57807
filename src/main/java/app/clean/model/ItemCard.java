/*
 * Holds what a card shows: a title, a drawable resource id for its icon and a subtitle. It also
 * holds an optional Action whose execute runs the card's work.
 */
package app.clean.model;

import androidx.annotation.DrawableRes;

public class ItemCard {

    public interface Action {
        void execute();
    }

    public String title;
    @DrawableRes
    public int iconRes;
    public String subtitle;
    /**
     * Null until setAction is called, because the constructor does not set it. setAction returns
     * this, so it can be chained onto the constructor.
     */
    public Action action;

    public ItemCard(String title, @DrawableRes int iconRes, String subtitle) {
        this.title = title;
        this.iconRes = iconRes;
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public Action getAction() {
        return action;
    }

    public ItemCard setAction(Action action) {
        this.action = action;
        return this;
    }


    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

}
