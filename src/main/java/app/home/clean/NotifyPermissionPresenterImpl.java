/*
 * Presenter that checks through NotificationManagerCompat whether the app's notifications are
 * enabled when it is built, and reports a fixed statistics event if they are not. It also holds a
 * tipShown flag that resetTipShown clears.
 */
package app.home.clean;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import app.stats.StatReporter;
import app.mvp.BasePresenter;

public class NotifyPermissionPresenterImpl extends BasePresenter<NotifyPermissionContract.NotifyPermissionView>
        implements NotifyPermissionContract.NotifyPermissionPresenter {

    public boolean tipShown = false;
    public Context context;

    public NotifyPermissionPresenterImpl(Context context) {
        this.context = context;
        // The event fires at most once per presenter instance, and only if notifications are
        // disabled at construction time.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            StatReporter.report(context, 107009);
        }
    }

    public void resetTipShown() {
        tipShown = false;
    }
}
