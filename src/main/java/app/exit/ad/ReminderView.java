/*
 * Declares the view calls for a reminder screen: prompt, containers, enabled state.
 */
package app.exit.ad;

import android.view.ViewGroup;

import app.mvp.BaseView;

public interface ReminderView extends BaseView {
    void showPrompt();

    ViewGroup getTopContainer();

    ViewGroup getBottomContainer();

    void setEnabledState(boolean enabled);
}
