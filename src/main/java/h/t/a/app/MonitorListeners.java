/*
 * Groups two callback interfaces: one for an app-list load (its start, the finished scan and later
 * updates), and one for changes of battery level and temperature.
 */
package h.t.a.app;

import app.clean.model.AppInfo;

import java.util.ArrayList;

/**
 * Listeners of AppListLoader and BatteryMonitor.
 */
public class MonitorListeners {

    public interface AppListListener {
        void onStart();

        void onScanFinished(ArrayList<AppInfo> appList);

        void onAppListUpdated(ArrayList<AppInfo> appList);
    }

    public interface BatteryListener {
        void onBatteryChanged(int level, double temperature);
    }
}
