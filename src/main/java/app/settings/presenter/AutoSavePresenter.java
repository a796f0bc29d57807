/*
 * Keeps the auto-save screen's switches in step with stored preferences, AppSettingsHelper's
 * auto-save flag and the float-window, overlay and popup permissions from PermissionUtils. Switch
 * handlers write preferences, talk to FloatWindowManager and report the new state to StatReporter
 * with an event id. The pending flag lets a float-switch request outlive a trip to grant
 * permission: the next refresh that finds both float permissions turns the preference on and
 * clears the flag. Refused or disabled float states record a false flag plus the current time
 * through saveTimestamp.
 */
package app.settings.presenter;

import android.content.Context;

import settings.AppSettingsHelper;
import app.StringDecoder;
import app.mvp.BasePresenter;
import app.stats.StatReporter;
import app.util2.PermissionUtils;
import app.util2.PrefUtils;
import floatwindow.FloatWindowManager;
import app.settings.view.AutoSaveView;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

import java.util.HashMap;

public class AutoSavePresenter extends BasePresenter<AutoSaveView> {
    /**
     * Set only by callers through setPending; refresh consumes it.
     */
    public boolean pending = false;

    public AutoSavePresenter(LifecycleProvider<ActivityEvent> lifecycleProvider) {
        super(lifecycleProvider);
    }

    /**
     * Stores false in a boolean preference and the current time in milliseconds in a long
     * preference.
     */
    private void saveTimestamp(Context context) {
        PrefUtils.putBoolean(context, StringDecoder.decode(""), false);
        PrefUtils.putLong(context, StringDecoder.decode(""), System.currentTimeMillis());
    }

    @Override
    public void onAttach() {
        // The first flag defaults to true and the others to false when never stored.
        boolean floatEnabled = PrefUtils.getBoolean(this.view.getActivity(), StringDecoder.decode(""), true);
        boolean lockChecked = AppSettingsHelper.INSTANCE.isAutoSaveEnabled();
        boolean floatChecked = PrefUtils.getBoolean(this.view.getActivity(), StringDecoder.decode(""), false);
        boolean autoCleanChecked = PrefUtils.getBoolean(this.view.getActivity(), StringDecoder.decode(""), false);
        this.view.setFloatEnabled(floatEnabled);
        this.view.setLockChecked(lockChecked);
        this.view.setFloatChecked(floatChecked);
        this.view.setAutoCleanChecked(autoCleanChecked);
    }

    /**
     * Sends one-entry stats: the state as "true" or "false" under a fixed key, with the given
     * event id.
     */
    private void trackEvent(boolean enabled, int eventId) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), "" + enabled);
        StatReporter.report(this.view.getActivity(), eventId, hashMap);
    }

    public boolean isPending() {
        return this.pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    /**
     * Without both float-window and overlay permission, only the timestamp is written. Otherwise,
     * a pending request is applied first. Then, if a stored flag is on but popup permission is
     * missing, the auto-clean switch and its preference are turned off and the view is asked to
     * request the permission.
     */
    public void refresh() {
        if (!(PermissionUtils.isFloatWindowAllowed(this.view.getActivity()) && PermissionUtils.isOverlayOpAllowed(this.view.getActivity()))) {
            saveTimestamp(this.view.getActivity());
            return;
        }
        if (this.pending) {
            PrefUtils.putBoolean(this.view.getActivity(), StringDecoder.decode(""), true);
            this.view.setFloatChecked(true);
            this.pending = false;
            trackEvent(true, 109002);
        }
        if (PrefUtils.getBoolean(this.view.getActivity(), StringDecoder.decode(""), false)) {
            if (PermissionUtils.isPopupAppOpAllowed(this.view.getActivity())) {
                this.view.setAutoCleanChecked(PrefUtils.getBoolean(this.view.getActivity(), StringDecoder.decode(""), false));
                return;
            }
            this.view.setAutoCleanChecked(false);
            PrefUtils.putBoolean(this.view.getActivity(), StringDecoder.decode(""), false);
            this.view.requestPopupPermission();
        }
    }

    /**
     * Enabling needs both float permissions; without them the switch is reverted. Turning it off
     * goes through resetSettings after reporting.
     */
    public void onFloatSwitchChanged(boolean enabled) {
        if (enabled) {
            if (!(PermissionUtils.isFloatWindowAllowed(this.view.getActivity()) && PermissionUtils.isOverlayOpAllowed(this.view.getActivity()))) {
                this.view.setFloatChecked(false);
                saveTimestamp(this.view.getActivity());
                this.view.setSwitchOn(false);
                return;
            }
            PrefUtils.putBoolean(this.view.getActivity(), StringDecoder.decode(""), true);
            // An int preference is set back to 0 before FloatWindowManager re-reads preferences.
            PrefUtils.putInt(this.view.getActivity(), StringDecoder.decode(""), 0);
            FloatWindowManager.getInstance(this.view.getActivity()).syncPrefs();
            this.view.setAutoCleanEnabled(true);
            trackEvent(true, 109002);
            return;
        }
        trackEvent(false, 109002);
        resetSettings();
    }

    /**
     * Undoes the float feature: timestamp, state view removal on the application context,
     * auto-clean off if it was on, and the auto-clean switch disabled.
     */
    private void resetSettings() {
        saveTimestamp(this.view.getActivity());
        FloatWindowManager.removeStateView(this.view.getActivity().getApplicationContext());
        if (PrefUtils.getBoolean(this.view.getActivity(), StringDecoder.decode(""), false)) {
            this.view.setAutoCleanChecked(false);
            PrefUtils.putBoolean(this.view.getActivity(), StringDecoder.decode(""), false);
        }
        this.view.setAutoCleanEnabled(false);
    }

    /**
     * Reports directly with the same map shape that trackEvent builds.
     */
    public void onLockSwitchChanged(Context context, boolean enabled) {
        AppSettingsHelper.INSTANCE.setAutoSaveEnabled(enabled);
        this.view.setLockChecked(enabled);
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), "" + enabled);
        StatReporter.report(this.view.getActivity(), 109001, hashMap);
    }

    /**
     * The popup permission alone decides both the stored flag and the switch state; a grant also
     * resets the int preference and asks FloatWindowManager to clear.
     */
    public void checkPopupPermission() {
        boolean isPopupAppOpAllowed = PermissionUtils.isPopupAppOpAllowed(this.view.getActivity());
        if (isPopupAppOpAllowed) {
            PrefUtils.putBoolean(this.view.getActivity(), StringDecoder.decode(""), true);
            PrefUtils.putInt(this.view.getActivity(), StringDecoder.decode(""), 0);
            FloatWindowManager.getInstance(this.view.getActivity()).requestClear();
            trackEvent(true, 109003);
        } else {
            PrefUtils.putBoolean(this.view.getActivity(), StringDecoder.decode(""), false);
        }
        this.view.setAutoCleanChecked(isPopupAppOpAllowed);
    }

    /**
     * Enabling without popup permission reverts the switch and asks the view to request it.
     * Disabling re-syncs FloatWindowManager only when a stored flag reads true.
     */
    public void onToggle(boolean enabled) {
        if (enabled) {
            if (PermissionUtils.isPopupAppOpAllowed(this.view.getActivity())) {
                trackEvent(true, 109003);
                PrefUtils.putBoolean(this.view.getActivity(), StringDecoder.decode(""), true);
                FloatWindowManager.getInstance(this.view.getActivity()).requestClear();
                return;
            }
            this.view.setAutoCleanChecked(false);
            PrefUtils.putBoolean(this.view.getActivity(), StringDecoder.decode(""), false);
            this.view.requestPopupPermission();
            return;
        }
        trackEvent(false, 109003);
        PrefUtils.putBoolean(this.view.getActivity(), StringDecoder.decode(""), false);
        if (PrefUtils.getBoolean(this.view.getActivity(), StringDecoder.decode(""), false)) {
            PrefUtils.putInt(this.view.getActivity(), StringDecoder.decode(""), 0);
            FloatWindowManager.getInstance(this.view.getActivity()).syncPrefs();
        }
    }
}
