/*
 * Calls SettingsPresenter makes to change the icon and show enabled or disabled settings.
 */
package app.settings.view;

import android.widget.ImageView;

import app.mvp.BaseView;

public interface SettingsView extends BaseView {
	void setIcon(ImageView imageView);
	void showDisabled();
	void showEnabled();
	void onHideSettings();
	void onShowSettings();
	void refreshView();
}
