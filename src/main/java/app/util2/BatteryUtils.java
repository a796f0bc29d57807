/*
 * Reads battery figures: rated capacity through reflection on a class named by StringDecoder, and
 * level and charging state from the sticky status broadcast returned by getBatteryStatusIntent.
 * The reflective methods catch any failure and return a fallback. Temperature is computed from the
 * level, not read from a sensor.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.lang.reflect.Method;

import app.StringDecoder;

/**
 * 获取电量信息的工具类
 *
 */

public class BatteryUtils {

    //手机的最小电池容量
    public static final int MIN_RESULT = 100;

    /**
     * Falls back to 3000 when reflection fails, when the method returns something other than a
     * Double, or when the value is not positive.
     */
    public static double getBatteryCapacity(Context context) {
        double defaultPower = 3000;
        try {
            Class c = Class.forName(StringDecoder.decode(""));
            Object obj = c.getConstructor(Context.class).newInstance(context);
            Method method = c.getDeclaredMethod(StringDecoder.decode(""));
            double power = (double) method.invoke(obj);
            if (power > 0) defaultPower = power;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultPower;
    }


    public static Intent getBatteryStatusIntent(Context context) {
        IntentFilter ifilter = new IntentFilter(StringDecoder.decode(""));
        // With a null receiver nothing stays registered; the call just returns the current sticky
        // broadcast for the filter, or null.
        return context.registerReceiver(null, ifilter);
    }

    public static int getBatteryLevel(Context context) {
        int batteryLevel = 0;
        Intent batteryInfoIntent = getBatteryStatusIntent(context);
        // 0 is returned both when no status broadcast exists and when the level extra is absent.
        if (batteryInfoIntent == null) {
            return batteryLevel;
        }
        batteryLevel = batteryInfoIntent.getIntExtra(StringDecoder.decode(""), 0);
        return batteryLevel;
    }

    public static int getBatteryTemperature(Context context) {
        int batteryLevel = getBatteryLevel(context);
        // Level 80 gives 15 + (int) 8.5 = 23, level 0 gives 15 and level 100 gives 25.
        int temperature = 15 + (int) (batteryLevel * 0.1 + 0.5);
        return temperature;
    }

    /**
     * 计算手机的总电量
     */
    public static double getTotalBatteryCapacity(Context context) {
        double mTotalBatteryCapacity = 0;
        double mPowerProfile1, mPowerProfile2 = 0;
        try {
            Class c = Class.forName(StringDecoder.decode(""));
            Object obj = c.getConstructor(Context.class).newInstance(context);
            Method method = c.getDeclaredMethod(StringDecoder.decode(""), new Class[]{String.class});
            mPowerProfile1 = (double) method.invoke(obj, methodKeyFirst);
            mPowerProfile2 = (double) method.invoke(obj, methodKeySecond);
            // The two values are summed and raised to at least MIN_RESULT, so 40 + 30 becomes 100;
            // if reflection throws, 0 is returned without that floor.
            mTotalBatteryCapacity = mPowerProfile1 + mPowerProfile2;
            if (mTotalBatteryCapacity < MIN_RESULT) {
                mTotalBatteryCapacity = MIN_RESULT;
            }//最小电池容量
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mTotalBatteryCapacity;
    }

    public static final String methodKeyFirst = StringDecoder.decode("");

    public static final String methodKeySecond = StringDecoder.decode("");

    public static boolean isCharging(Context context) {
        Intent batteryInfoIntent = getBatteryStatusIntent(context);
        if (batteryInfoIntent == null) {
            return false;
        }
        int status = batteryInfoIntent.getIntExtra(StringDecoder.decode(""), -1);
        // A full battery counts as charging, and the default -1 for a missing extra matches
        // neither status.
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;
        return isCharging;
    }

}
