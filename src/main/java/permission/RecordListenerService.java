package permission;

import android.app.Notification;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import app.clean.ui.AppState;
import app.lockscreen.AppHolder;
import h.cleaner.app.data.model.RecordEntity;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The notification listener the records screen asks access for: each posted notification
 * becomes a record (sender = its title, platform = the posting package, time = its post time).
 */
public class RecordListenerService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        final RecordEntity entity = new RecordEntity();
        CharSequence title = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE);
        entity.username = title == null ? null : title.toString();
        entity.platform = sbn.getPackageName();
        entity.timestamp = sbn.getPostTime();
        Completable.fromAction(() -> ((AppState) AppHolder.getInstance()).getAppComponent().getRecordStore().insert(entity))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, Throwable::printStackTrace);
    }
}
