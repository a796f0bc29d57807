/*
 * Starts an AppListLoader for the view's activity and forwards each updated app list to the
 * UninstallView while a view is attached; start and scan-finished events are ignored.
 */
package app.manager.uninstall;

import com.trello.rxlifecycle4.android.ActivityEvent;

import java.util.ArrayList;

import app.clean.model.AppInfo;
import app.mvp.BasePresenter;
import h.t.a.app.AppListLoader;
import h.t.a.app.MonitorListeners;

/**
 * Loads the user's installed apps (name, icon, size) for the uninstaller.
 */
public class UninstallPresenter extends BasePresenter<UninstallView> {

    public AppListLoader loader;

    public UninstallPresenter(UninstallView view) {
        this.view = view;
    }

    public void loadApps() {
        // Each call makes a new loader and needs an attached view, since getActivity is called on
        // it.
        loader = new AppListLoader(view.getActivity());
        loader.addListener(UninstallPresenter.class.getName(), new MonitorListeners.AppListListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onScanFinished(ArrayList<AppInfo> appList) {
            }

            @Override
            public void onAppListUpdated(ArrayList<AppInfo> appList) {
                if (view != null) {
                    view.showAppList(appList);
                }
            }
        });
        // Loading is tied to the lifecycle provider and ends at the activity's DESTROY event.
        loader.load(getLifecycleProvider(), ActivityEvent.DESTROY);
    }
}
