/*
 * Shows the notification-bar switch and three style choices, each with a radio image and a row of
 * its own. Switch changes and style taps go to SettingsPresenter, which answers through the
 * SettingsView calls here: setIcon marks the chosen style, and showEnabled or showDisabled sets
 * the switch and shows or hides the rows.
 */
package app.clean.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.quanminclean.clean.R;

import app.settings.presenter.SettingsPresenter;
import app.settings.view.SettingsView;

/**
 * Notification-bar settings: the on/off switch and the bar's style (transparent, white, black).
 */
public class NotificationSettingsActivity extends BaseActivity<SettingsPresenter, SettingsView>
        implements SettingsView, View.OnClickListener {

    public BatteryHeaderView notificationHeader;
    public RelativeLayout notificationLayout;
    public SwitchCompat mSwitchNotification;
    public ImageView mRadioTransparent;
    public ImageView mRadioWhite;
    public ImageView mRadioBlack;
    public LinearLayout mTransparentLayout;
    public LinearLayout mWhiteLayout;
    public LinearLayout mBlackLayout;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NotificationSettingsActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notification_settings;
    }

    @Override
    public SettingsPresenter createPresenter() {
        return new SettingsPresenter(lifecycleProvider);
    }

    @Override
    public void initView() {
        // The header's click listener is this activity; onClick reacts only to header_left.
        notificationHeader.setup(R.string.notification_settings_title, this);
        // The switch's initial state is set before its listener is attached on the next line, so
        // opening the screen does not call presenter.setEnabled.
        refreshView();
        mSwitchNotification.setOnCheckedChangeListener((button, checked) -> presenter.setEnabled(checked));
    }

    public void transparentOnClick() {
        // Each style row passes its radio image and its index, 0 for transparent, 1 for white and
        // 2 for black.
        presenter.onItemClick(mRadioTransparent, 0);
    }

    public void whiteOnClick() {
        presenter.onItemClick(mRadioWhite, 1);
    }

    public void blackOnClick() {
        presenter.onItemClick(mRadioBlack, 2);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setIcon(ImageView imageView) {
        // Compares view identity, so at most one radio is selected, and passing any other view
        // clears all three.
        mRadioTransparent.setSelected(imageView == mRadioTransparent);
        mRadioWhite.setSelected(imageView == mRadioWhite);
        mRadioBlack.setSelected(imageView == mRadioBlack);
    }

    @Override
    public void showDisabled() {
        // setChecked here fires the switch listener whenever the state changes, which passes the
        // new value to presenter.setEnabled.
        mSwitchNotification.setChecked(false);
        onHideSettings();
    }

    @Override
    public void showEnabled() {
        mSwitchNotification.setChecked(true);
        onShowSettings();
    }

    @Override
    public void onHideSettings() {
        // Hides the three style rows while notifications are off; the switch itself stays visible.
        mTransparentLayout.setVisibility(View.GONE);
        mWhiteLayout.setVisibility(View.GONE);
        mBlackLayout.setVisibility(View.GONE);
    }

    @Override
    public void onShowSettings() {
        mTransparentLayout.setVisibility(View.VISIBLE);
        mWhiteLayout.setVisibility(View.VISIBLE);
        mBlackLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshView() {
        // Always shows the switch as on with the style rows visible, whatever state was saved.
        mSwitchNotification.setChecked(true);
        onShowSettings();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_left) {
            onBackPressed();
        }
    }
}
