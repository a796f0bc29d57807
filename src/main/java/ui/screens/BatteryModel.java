package ui.screens;

import android.content.Context;

import app.util2.BatteryUtils;

/**
 * The battery as the saver screen reads it: its level in percent, and whether saving can start
 * (not while the phone charges).
 */
public class BatteryModel {

    public final int percent;
    public final boolean saverAvailable;

    public BatteryModel(int percent, boolean saverAvailable) {
        this.percent = percent;
        this.saverAvailable = saverAvailable;
    }

    public static BatteryModel read(Context context) {
        return new BatteryModel(BatteryUtils.getBatteryLevel(context), !BatteryUtils.isCharging(context));
    }

    public int getPercent() {
        return percent;
    }

    public boolean isSaverAvailable() {
        return saverAvailable;
    }
}
