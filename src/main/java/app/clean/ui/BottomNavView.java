/*
 * Horizontal row of equal-width tabs built with addTab, where at most one tab is current. A tap
 * goes through select, which ignores the tab that is already current, then marks the tapped tab
 * and tells the listener. setCurrent only updates how the tabs look, so a caller following the
 * pager can mark a tab without triggering the listener again.
 */
package app.clean.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.List;

import app.ui.event.TabMenuEvent;

/**
 * The home screen's bottom tabs: a row of {@link TabMenuItemView}, one current at a time.
 */
public class BottomNavView extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(TabMenuItemView item, TabMenuEvent event);
    }

    public final List<TabMenuItemView> items = new ArrayList<>();

    public OnTabSelectedListener onTabSelectedListener;

    /**
     * -1 means no tab is current yet, so the first tap on any tab is reported.
     */
    public int current = -1;

    public BottomNavView(Context context) {
        this(context, null);
    }

    public BottomNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public TabMenuItemView addTab(@StringRes int titleId, @DrawableRes int normalIconRes,
                                  @DrawableRes int selectedIconRes, TabMenuEvent event) {
        // The index is taken before adding, so each tab's click handler selects its own position.
        final int index = items.size();
        TabMenuItemView item = new TabMenuItemView(getContext())
                .setIconRes(normalIconRes, selectedIconRes)
                .setTitleId(titleId)
                .setTabMenuEvent(event);
        item.setOnClickListener(v -> select(index));
        items.add(item);
        // A width of 0 with weight 1 gives every tab an equal share of the row.
        addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        return item;
    }

    /** A tap: the tab becomes current and the listener is told. */
    public void select(int index) {
        // Tapping the tab that is already current does nothing and does not call the listener.
        if (index == current) {
            return;
        }
        setCurrent(index);
        if (onTabSelectedListener != null) {
            TabMenuItemView item = items.get(index);
            onTabSelectedListener.onTabSelected(item, item.getTabMenuEvent());
        }
    }

    /** Marks the tab as current without telling the listener (the pager moved by itself). */
    public void setCurrent(int index) {
        current = index;
        for (int i = 0; i < items.size(); i++) {
            // Every tab is updated, so the previously current tab is switched off in the same
            // pass.
            items.get(i).updateCurrent(i == index);
        }
    }

    public int getCurrent() {
        return current;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.onTabSelectedListener = listener;
    }
}
