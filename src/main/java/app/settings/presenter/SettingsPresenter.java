/*
 * Stores notification-bar settings in preferences and keeps NotificationBarManager's notification
 * matching them, updating the view to suit. onAttach does nothing.
 */
package app.settings.presenter;

import android.widget.ImageView;

import app.StringDecoder;
import app.mvp.BasePresenter;
import app.stats.StatReporter;
import app.util2.PrefUtils;
import app.notification.NotificationBarManager;
import app.clean.scan.SystemInfo;
import app.settings.view.SettingsView;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

public class SettingsPresenter extends BasePresenter<SettingsView> {
	public static final int STATE_OFF = 0;
	public static final int STATE_ON = 1;
	public static final int STATE_PENDING = 2;

	public SettingsPresenter(LifecycleProvider<ActivityEvent> lifecycleProvider) {
		super(lifecycleProvider);
	}

	@Override
	public void onAttach() {
	}

	/**
	 * Stores the chosen position, shows the icon, then rebuilds the notification with the current
	 * memory usage percent so the choice appears at once.
	 */
	public void onItemClick(ImageView imageView, int position) {
		PrefUtils.putInt(this.view.getActivity(), StringDecoder.decode(""), position);
		this.view.setIcon(imageView);
		NotificationBarManager.getInstance(this.view.getActivity()).updateNotification(true, SystemInfo.getInstance().getMemoryUsagePercent());
	}

	public void setEnabled(boolean enabled) {
		// The flag is stored before the notification changes, whichever way it goes.
		PrefUtils.putBoolean(this.view.getActivity(), StringDecoder.decode(""), enabled);
		if (enabled) {
			NotificationBarManager.getInstance(this.view.getActivity().getApplicationContext()).refreshNotification();
			this.view.showEnabled();
			return;
		}
		NotificationBarManager.getInstance(this.view.getActivity().getApplicationContext()).cancelNotification();
		this.view.showDisabled();
		// Only disabling is reported.
		StatReporter.report(this.view.getActivity(), 107008);
	}
}
