/*
 * Guides the activity through two grants: the one tested by isPackageListed and drawing over other
 * apps. checkAndRequest tests each grant, queues a Runnable for each one missing and runs the
 * first. Each later runNextPending call runs the next queued step, so the caller advances the
 * chain. When both grants are already in place, the view's onPermissionGranted is called. The
 * presenter also relays the record store's count to the view.
 */
package permission;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.quanminclean.clean.R;

import app.StringDecoder;
import app.mvp.BasePresenter;
import app.util2.PermissionUtils;
import app.util2.PrefUtils;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import app.clean.ui.AppState;
import app.clean.ui.PermissionGuideActivity;
import app.lockscreen.AppHolder;
import app.notification.store.SettingsStore;

public class PermissionPresenter extends BasePresenter<PermissionView> {

    /**
     * Only set and read through setEnabled and isEnabled; nothing else here consults it.
     */
    public boolean enabled = false;
    /**
     * FIFO of request steps filled by checkAndRequest. It is never cleared, so calling
     * checkAndRequest again before the queue drains adds duplicate steps.
     */
    public Queue<Runnable> pendingActions = new LinkedList<>();

    public PermissionPresenter(LifecycleProvider<ActivityEvent> provider) {
        super(provider);
    }

    /**
     * Starts the screen for the intent action built here; if that fails, the exception is printed
     * and requestPermission still goes on to its guide.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private void startActionIntent() {
        try {
            Intent intent = new Intent(StringDecoder.decode(""));
            view.getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Opens that screen, then after 500 ms opens PermissionGuideActivity with a title string, for
     * a result under requestCode. The timer is dropped if the activity is destroyed first, so the
     * guide then never starts.
     */
    public void requestPermission(final int requestCode) {
        startActionIntent();

        Flowable.timer(500, TimeUnit.MILLISECONDS).compose(getLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((l) -> {
            Intent intent = new Intent(view.getActivity(), PermissionGuideActivity.class);
            intent.putExtra(StringDecoder.decode(""),
                    view.getActivity().getString(R.string.qhb_flowview_warn_title));
            view.getActivity().startActivityForResult(intent, requestCode);
        });
    }

    /**
     * Takes the head of pendingActions and runs it; an empty queue makes this a no-op.
     */
    public void runNextPending() {
        if (pendingActions != null) {
            Runnable next = pendingActions.poll();
            if (next != null) {
                next.run();
            }
        }
    }

    public void subscribeRecordCount() {
        ((AppState) AppHolder.getInstance()).getAppComponent().getRecordStore().observeCount().subscribeOn(Schedulers.io())
                .compose(getLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe((integer) -> {
            view.showRecordCount((Integer) integer);
        });
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Checks whether this app's package name appears inside the secure-setting string; a null
     * setting counts as not listed. A positive result is saved to SettingsStore, but a negative
     * one is never written.
     */
    public boolean isPackageListed() {
        final String packageName = view.getActivity().getPackageName();
        boolean listed;
        String settingValue = Settings.Secure.getString(
                view.getActivity().getContentResolver(),
                StringDecoder.decode(""));

        listed = settingValue != null &&
                settingValue.contains(packageName);

        if (listed) {
            SettingsStore.getInstance(view.getActivity()).setNotificationListenerEnabled(listed);
        }

        return listed;
    }

    public void checkAndRequest(final int requestCode) {
        // A stored true skips the secure-setting lookup entirely, because the && short-circuits
        // before isPackageListed runs.
        boolean stored = PrefUtils.getBoolean(view.getActivity(), StringDecoder.decode(""));

        boolean listenerGranted = false;
        if (!stored && !isPackageListed()) {
            // Queued before the overlay step, so this request runs first.
            pendingActions.offer(new Runnable() {
                @Override
                public void run() {
                    requestPermission(requestCode);
                }
            });
        } else {
            listenerGranted = true;
        }

        boolean floating = PermissionUtils.isFloatWindowAllowed(view.getActivity());

        boolean floatGranted = false;
        if (!floating) {
            pendingActions.offer(new Runnable() {
                @Override
                public void run() {
                    PermissionUtils.openOverlayForResult(view.getActivity());
                }
            });
        } else {
            floatGranted = true;
        }

        // True only when nothing new was queued in this call, though steps left from an earlier
        // call still run below.
        if (listenerGranted && floatGranted && view != null) {
            view.onPermissionGranted();
        }

        // Starts the first queued step; the rest wait for runNextPending.
        runNextPending();
    }

    @Override
    public void onDetach() {

    }
}
