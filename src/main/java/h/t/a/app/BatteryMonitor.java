/*
 * Tracks battery level and temperature through a broadcast receiver registered in the constructor,
 * and pushes each update to keyed listeners. Readings stay at zero until the first matching
 * broadcast arrives. unregister must be called to release the receiver from the context.
 */
package h.t.a.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class BatteryMonitor {

    private Context context;
    private int batteryLevel = 0;
    private double batteryTemperature = 0d;
    private HashMap<String, MonitorListeners.BatteryListener> listeners;
    private BatteryReceiver receiver;

    public BatteryMonitor(Context context) {
        this.context = context;
        listeners = new HashMap<>();

        receiver = new BatteryReceiver();
        context.registerReceiver(receiver, new IntentFilter(StringDecoder.decode("")));
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public double getTemperature() {
        return batteryTemperature;
    }

    public void addListener(String key, MonitorListeners.BatteryListener listener) {
        listeners.put(key, listener);
    }

    public void removeListener(String key) {
        listeners.remove(key);
    }

    public void unregister() {
        context.unregisterReceiver(receiver);
    }

    class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();

            // Only intents whose action equals this string update state, and both extras default
            // to 0 when absent.
            if (StringDecoder.decode("").equals(intentAction)) {
                batteryLevel = intent.getIntExtra(StringDecoder.decode(""), 0);
                // Casting before dividing keeps the fraction: an extra of 325 gives 32.5, not 32.
                batteryTemperature = (double) intent.getIntExtra(StringDecoder.decode(""), 0) / 10;

                for (Map.Entry<String, MonitorListeners.BatteryListener> entry : listeners.entrySet()) {
                    entry.getValue().onBatteryChanged(batteryLevel, batteryTemperature);
                }
            }
        }
    }
}
