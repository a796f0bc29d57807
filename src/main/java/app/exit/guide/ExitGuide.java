package app.exit.guide;

import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * Card the exit screen shows to lead the user to one feature: icon, title, description, button and its action.
 */
public class ExitGuide {

    @DrawableRes
    public int iconRes;
    public String title;
    @StringRes
    public int descRes;
    @StringRes
    public int buttonTextRes;
    public View.OnClickListener onActionClickListener;

    public void setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescRes(@StringRes int descRes) {
        this.descRes = descRes;
    }

    public void setButtonTextRes(@StringRes int buttonTextRes) {
        this.buttonTextRes = buttonTextRes;
    }

    public void setOnActionClickListener(View.OnClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }
}
