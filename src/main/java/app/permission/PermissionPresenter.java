/*
 * Checks four permission states and walks the user through the settings pages that are still
 * missing. checkPermissions fills permissionStates as [basic, popup, usage, notification] and
 * passes the array to the view. The request* methods read that cached array: an already-granted
 * state gives a toast, and a missing one opens its page. Multi-step requests queue one Runnable
 * per page, and runNextTask runs only the head of the queue.
 */
package app.permission;

import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.quanminclean.clean.R;

import app.StringDecoder;
import floatwindow.FloatWindowManager;
import app.mvp.BasePresenter;
import app.notification.NotificationBarManager;
import app.stats.StatReporter;
import app.util2.PermissionUtils;
import app.util2.PrefUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

public class PermissionPresenter extends BasePresenter<PermissionView> {
    /**
     * Null until checkPermissions succeeds; while null, requestAll does nothing and the single
     * requests skip the "already granted" toast.
     */
    public boolean[] permissionStates = null;
    public boolean handled = false;

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    /**
     * Each runNextTask call runs just one task. Later tasks wait for further runNextTask calls,
     * and requestBasic and requestAll clear the queue before they refill it.
     */
    public Queue<Runnable> taskQueue = new LinkedList<>();
    /**
     * Set by every request method and read by checkPermissions, which sends the 110004 state
     * report only after a request has been made.
     */
    public boolean requested = false;

    public PermissionPresenter(com.trello.rxlifecycle4.LifecycleProvider<com.trello.rxlifecycle4.android.ActivityEvent> lifecycleProvider) {
        super(lifecycleProvider);
    }

    @Override
    public void onAttach() {
        checkPermissions();
    }

    /**
     * Sets handled after showing the tip, the same as the notification task that requestAll
     * queues.
     */
    public void requestNotification(){
        requested = true;
        PermissionUtils.showAutoAlertTip(view.getActivity(),true);
        handled = true;
    }

    public void runNextTask() {
        if (taskQueue != null) {
            Runnable task = taskQueue.poll();
            if (task != null) {
                task.run();
            }
        }
    }

    public void requestAccessibility() {
        requested = true;
        // Index 1 holds the popup app-op state from checkPermissions; the length check guards
        // against an array that is too short.
        if (permissionStates != null && permissionStates.length > 1 && permissionStates[1]) {
            Toast.makeText(view.getActivity(), R.string.permission_done_tip, Toast.LENGTH_SHORT).show();
        } else {
            PermissionUtils.openPermissionSettings(view.getActivity(), 300);
        }
    }

    public void requestBasic() {
        requested = true;
        if (permissionStates != null && permissionStates.length > 0 && permissionStates[0]) {
            Toast.makeText(view.getActivity(), R.string.permission_done_tip, Toast.LENGTH_SHORT).show();
        } else {
            // Queues up to two steps, one for each basic sub-check that still fails; if both pass,
            // runNextTask finds nothing to run.
            taskQueue.clear();
            if (!PermissionUtils.isFloatWindowAllowed(view.getActivity())) {
                taskQueue.offer(new Runnable() {
                    @Override
                    public void run() {
                        PermissionUtils.openFloatWindowSettings(view.getActivity(), 300);
                    }
                });
            }
            if (!PermissionUtils.isOverlayOpAllowed(view.getActivity())) {
                taskQueue.offer(new Runnable() {
                    @Override
                    public void run() {
                        PermissionUtils.openAutoStartByBrand(view.getActivity(),true);
                    }
                });
            }
            runNextTask();
        }
    }

    public boolean isHandled() {
        return handled;
    }

    public void requestUsage() {
        requested = true;
        if (permissionStates != null && permissionStates.length > 2 && permissionStates[2]) {
            Toast.makeText(view.getActivity(), R.string.permission_done_tip, Toast.LENGTH_SHORT).show();
        } else {
            PermissionUtils.openBackgroundPermissionPage(view.getActivity(),true);
        }
    }

    /**
     * Example: states {true, false, true, false} queue the permission-settings page and then the
     * alert tip, and only the first of these runs now.
     */
    public void requestAll() {
        requested = true;
        boolean anyRequested = false;
        taskQueue.clear();
        // Indexes 0 to 3 are read without a length check, which relies on checkPermissions always
        // building a four-element array.
        if (permissionStates != null) {
            if (!permissionStates[0]) {
                // This early return happens after the queue was cleared, so any pending steps are
                // dropped.
                if(view == null || view.getActivity() == null){
                    return;
                }
                if (!PermissionUtils.isFloatWindowAllowed(view.getActivity())) {
                    taskQueue.offer(new Runnable() {
                        @Override
                        public void run() {
                            PermissionUtils.openFloatWindowSettings(view.getActivity(), 300);
                        }
                    });
                }
                if (!PermissionUtils.isOverlayOpAllowed(view.getActivity())) {
                    taskQueue.offer(new Runnable() {
                        @Override
                        public void run() {
                            PermissionUtils.openAutoStartByBrand(view.getActivity(),true);
                        }
                    });
                }
                // Counts as requested because the cached basic state is false, even if neither
                // live sub-check added a task.
                anyRequested = true;
            }
            if (!permissionStates[1]) {
                anyRequested = true;
                taskQueue.offer(new Runnable() {
                    @Override
                    public void run() {
                        PermissionUtils.openPermissionSettings(view.getActivity(), 300);
                    }
                });
            }
            if (!permissionStates[2]) {
                anyRequested = true;
                taskQueue.offer(new Runnable() {
                    @Override
                    public void run() {
                        PermissionUtils.openBackgroundPermissionPage(view.getActivity(),true);
                    }
                });
            }
            if (!permissionStates[3]) {
                anyRequested = true;
                taskQueue.offer(new Runnable() {
                    @Override
                    public void run() {
                        PermissionUtils.showAutoAlertTip(view.getActivity(),true);
                        handled = true;
                    }
                });
            }
            // The toast shows only when all four cached states are true.
            if (!anyRequested) {
                Toast.makeText(view.getActivity(), R.string.permission_done_all_tip, Toast.LENGTH_SHORT).show();
            } else {
                runNextTask();
            }
        }
    }

    /**
     * Checks basic, popup and notification live; usage comes from a stored preference flag
     * instead.
     */
    public void checkPermissions() {
        try {
            boolean basic = PermissionUtils.isFloatWindowAllowed(view.getActivity()) && PermissionUtils.isOverlayOpAllowed(view.getActivity());
            boolean popup = PermissionUtils.isPopupAppOpAllowed(view.getActivity());
            boolean notification = NotificationManagerCompat.from(view.getActivity()).areNotificationsEnabled();
            if (requested) {
                HashMap<String, String> map = new HashMap<>();
                map.put(StringDecoder.decode(""), basic + "");
                map.put(StringDecoder.decode(""), popup + "");
                map.put(StringDecoder.decode(""), notification + "");
                StatReporter.report(view.getActivity(), 110004, map);
            }
            boolean usage = PrefUtils.getBoolean(view.getActivity(), StringDecoder.decode(""), false);
            // The array order is the contract every request method indexes by: 0 basic, 1 popup, 2
            // usage, 3 notification.
            permissionStates = new boolean[]{basic, popup, usage, notification};
            view.onPermissionStates(permissionStates);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a preference flag and syncs the float-window manager when basic access is granted,
     * and refreshes the notification bar when notifications are enabled; it does not touch
     * permissionStates.
     */
    public void enableGrantedFeatures() {
        try {
            boolean basic = PermissionUtils.isFloatWindowAllowed(view.getActivity()) && PermissionUtils.isOverlayOpAllowed(view.getActivity());
            if (basic) {
                PrefUtils.putBoolean(view.getActivity(), StringDecoder.decode(""), true);
                FloatWindowManager.getInstance(view.getActivity()).syncPrefs();
            }
            if (NotificationManagerCompat.from(view.getActivity()).areNotificationsEnabled()) {
                NotificationBarManager.getInstance(view.getActivity()).refreshNotification();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
