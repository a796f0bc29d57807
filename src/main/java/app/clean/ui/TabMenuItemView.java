/*
 * Bottom-tab menu item drawn as a text view with its icon above the label. updateCurrent switches
 * the icon and text colour between the normal and selected resources. showBadge adds a count badge
 * once the view has a parent. Setters return this so that a tab can be configured in one chain.
 */
package app.clean.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.quanminclean.clean.R;

import q.rorbin.badgeview.QBadgeView;
import app.ui.event.TabMenuEvent;

/**
 * <p>
 * tab 菜单
 */

public class TabMenuItemView extends AppCompatTextView {

    /**
     * Constructor context, kept for creating the badge view later.
     */
    public Context context;

    /**
     * 当前是否选中
     */
    public boolean current;

    /**
     * 未选择状态的图标
     */
    @DrawableRes
    public int normalIconRes;

    /**
     * 选中状态下的图标
     */
    @DrawableRes
    public int selectedIconRes;

    /**
     * 默认状态文字颜色
     */
    @ColorRes
    public int normalTextColorRes = R.color.replace_tab_menu_text_normal;

    /**
     * 选中状态下的文字颜色
     */
    @ColorRes
    public int selectedTextColorRes = R.color.replace_tab_menu_text_pressed;

    public TabMenuEvent tabMenuEvent;

    /**
     * Created lazily by showBadge and reused by later calls.
     */
    public QBadgeView badge;

    @StringRes
    public int titleId;

    public TabMenuItemView(@NonNull Context context) {
        this(context, null);
    }

    public TabMenuItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        setGravity(Gravity.CENTER);
        // The unit is scaled pixels, the TextView default for this overload.
        setTextSize(12f);
    }

    public TabMenuItemView setIconRes(@DrawableRes int normalRes, @DrawableRes int selectedRes) {
        this.normalIconRes = normalRes;
        this.selectedIconRes = selectedRes;
        // Setting the icons also resets the item to the unselected state.
        updateCurrent(false);
        return this;
    }

    @SuppressLint("ResourceAsColor")
    public TabMenuItemView setTextColorRes(@ColorRes int normalTextColorRes, @ColorRes int selectedTextColorRes) {
        this.normalTextColorRes = normalTextColorRes;
        this.selectedTextColorRes = selectedTextColorRes;
        // Applies the normal colour at once without checking current, so a selected item shows the
        // normal colour until updateCurrent runs again.
        setTextColor(getResources().getColor(this.normalTextColorRes));
        return this;
    }

    @SuppressLint("ResourceAsColor")
    @SuppressWarnings("ResourceType")
    public TabMenuItemView updateCurrent(boolean current) {
        this.current = current;

        // The selected icon is used only when current is true and both icon ids are positive; for
        // example, current false always shows normalIconRes. The icon goes in the top slot of the
        // compound drawables.
        if (this.current && this.selectedIconRes > 0 && this.normalIconRes > 0) {
            this.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(this.selectedIconRes), null, null);
        } else {
            this.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(this.normalIconRes), null, null);
        }
        // The same rule applies to text colour: the selected colour needs current true and both
        // colour ids positive.
        if (this.current && selectedTextColorRes > 0 && normalTextColorRes > 0) {
            this.setTextColor(getResources().getColor(selectedTextColorRes));
        } else {
            setTextColor(getResources().getColor(normalTextColorRes));
        }
        return this;
    }

    public TabMenuItemView showBadge(int badgeCount) {
        // The badge is created only once the item has a ViewGroup parent. A call made before that
        // drops the count, because nothing stores it.
        if (badge == null && getParent() != null && getParent() instanceof ViewGroup) {
            badge = new QBadgeView(context);
            badge.bindTarget(TabMenuItemView.this);
            badge.setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(22.0f, 0.0f, true).setBadgeTextSize(10.0f, true).setBadgeBackgroundColor(getResources().getColor(R.color.bubble_view_red_bg)).setShowShadow(false).setExactMode(false);
        }
        if (badge != null) {
            // Each call replaces the shown number with badgeCount.
            badge.setBadgeNumber(badgeCount);
        }
        return this;
    }

    public TabMenuItemView setTabMenuEvent(TabMenuEvent tabMenuEvent) {
        this.tabMenuEvent = tabMenuEvent;
        return this;
    }

    public TabMenuEvent getTabMenuEvent() {
        return tabMenuEvent;
    }

    public TabMenuItemView setTitleId(@StringRes int titleId) {
        this.titleId = titleId;
        // Shows the string resource as the label; the id is also kept for getTitleId.
        setText(titleId);
        return this;
    }

    public int getTitleId() {
        return titleId;
    }
}
