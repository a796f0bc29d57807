/*
 * Scan callback for the battery screen. When the scan finishes, it hides the scanning animation
 * and shows the battery layout. It then fills in the percent and the saver button state from the
 * activity's battery model, and counts the power text up from 0 to the power value given at
 * construction.
 */
package app.clean.ui;

import android.view.View;

import h.q.a.ScanCallback;
import h.q.a.ScanResult;
import ui.screens.BatteryActivity;

public class BatteryScanCallback extends ScanCallback {

    public  final  BatteryActivity activity;
    public final  int power;

    public BatteryScanCallback(BatteryActivity activity,  int power) {
        super();
        this.activity = activity;
        this.power = power;
    }

    @Override
    public void onFinished(ScanResult result) {
        super.onResult(result);
        // Nothing below runs once the host is gone or finishing, or after the scan was stopped.
        if (activity.getActivity() == null || activity.getActivity().isFinishing()) {
            return;
        }
        if(activity.isScanStopped()) {
            return;
        }
        activity.onScanFinished();
        activity.lavBatteryScan.setVisibility(View.GONE);
        activity.layoutBattery.setVisibility(View.VISIBLE);
        activity.setBatteryPercent(activity.getBatteryModel().getPercent());
        activity.btnBatterySaver.setEnabled(activity.getBatteryModel().isSaverAvailable());
        // count the power number up from 0
        activity.tvBatteryPower.animateNumber(0, power, new BatteryPowerAnimListener(this));
    }
}
