/*
 * Reads the device's connectivity state through ConnectivityManager, TelephonyManager, WifiManager
 * and TrafficStats, and turns it into small integer codes, a received-bytes rate or a SignalInfo
 * value-and-name pair. getSignalLevel builds on getNetworkGeneration and getWifiSignalLevel, and
 * getWifiSignalLevel in turn depends on isWifiConnected. getSignalInfo hands the active network's
 * type and subtype to createSignalInfo. The mobile-data toggle and query reach non-public members
 * by reflection and swallow every failure. getRxSpeed keeps its previous sample in two static
 * fields, so successive calls form a chain of intervals shared by all callers.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Stateless apart from the two rate-sampling fields; every method is static and looks up its
 * system service from the Context it is given.
 */
public class NetworkSignal {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    /**
     * The 5G code is 6 and the unknown code is 5, so the values do not follow generation order;
     * compare against the constants rather than ordering them numerically.
     */
    public static final int NETWORK_5G = 6;
    public static final int NETWORK_UNKNOWN = 5;

    /**
     * Mutable statics used as return codes by getSignalLevel; reassigning them would change what
     * that method returns.
     */
    public static int SIGNAL_UNKNOWN = 0;
    public static int SIGNAL_STRONG = 1;
    public static int SIGNAL_WEAK = 2;


    // Toggles mobile data through the hidden service object held by ConnectivityManager
    public static void setMobileDataEnabled(Context context, boolean enabled) {
        // Every failure, including the fallback's own NoSuchMethodException, ends in one of the
        // catch blocks below, so the caller never learns whether the toggle took effect.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(StringDecoder.decode(""));
            // Resolves to the same runtime class as connectivityManager.getClass();
            // getDeclaredField then looks only at that class, not its superclasses.
            Class<?> cm = Class.forName(connectivityManager.getClass().getName());
            Field iConnectivityManagerField = cm.getDeclaredField(StringDecoder.decode(""));
            // The field is not public, so access checks must be lifted before get() can read it.
            iConnectivityManagerField.setAccessible(true);
            Object iConnectivityManager = iConnectivityManagerField.get(connectivityManager);
            Class<?> iConnectivityManagerClass = iConnectivityManager.getClass();
            try {
                // Tries the single-boolean signature first; the enclosing catch switches to the
                // two-argument form only when this lookup fails.
                Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod(StringDecoder.decode(""), boolean.class);
                setMobileDataEnabledMethod.setAccessible(true);
                setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
            } catch (NoSuchMethodException e) {
                // Fallback to the variant that also takes the calling package name
                Method setMobileDataEnableMethod = iConnectivityManagerClass.getDeclaredMethod(StringDecoder.decode(""), String.class, boolean.class);
                setMobileDataEnableMethod.setAccessible(true);
                // The package name is passed first, matching the (String, boolean) signature
                // looked up just above.
                setMobileDataEnableMethod.invoke(iConnectivityManager, context.getPackageName(), enabled);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Baseline for getRxSpeed: the received kilobytes and the wall-clock time at the previous
     * sample. Both start at 0 and are shared across all uids and threads without locking.
     */
    public static long lastRxKb = 0;
    public static long lastSampleMillis = 0;

    /**
     * Converts the per-uid received byte count to whole kilobytes. An unsupported counter is
     * reported as 0 instead of a negative sentinel.
     */
    public static long getUidRxKb(int uid) {
        long rxBytes = TrafficStats.getUidRxBytes(uid);
        if (rxBytes == TrafficStats.UNSUPPORTED) {
            return 0;
        }
        // Integer division truncates, for example 1536 bytes gives 1 KB and 1023 bytes gives 0.
        return rxBytes / 1024;
    }

    /**
     * Reports false without touching ConnectivityManager when the SIM is not ready, and also when
     * the reflective lookup or invocation throws.
     */
    public static boolean isMobileDataEnabled(Context context) {
        if (!isSimReady(context)) {
            return false;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(StringDecoder.decode(""));
        Class<?> connectivityManagerClass = connectivityManager.getClass();
        Boolean mobileDataEnabled = false;
        try {
            // getMethod finds only public methods, including inherited ones, unlike the
            // getDeclaredMethod lookups in setMobileDataEnabled.
            Method getMobileDataEnabledMethod = connectivityManagerClass.getMethod(StringDecoder.decode(""));
            mobileDataEnabled = (Boolean) getMobileDataEnabledMethod.invoke(connectivityManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mobileDataEnabled;
    }

    /**
     * Returns one of the NETWORK_* codes. Wi-Fi wins whenever the Wi-Fi interface is connected or
     * connecting, even if the active network is another type. Otherwise the code comes from the
     * telephony network type.
     */
    public static int getNetworkGeneration(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
        if (connectivityManager == null) {
            return NETWORK_NONE;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A missing or unavailable active network short-circuits to NETWORK_NONE in the else
        // branch, before Wi-Fi or telephony is consulted.
        if (networkInfo != null && networkInfo.isAvailable()) {
            NetworkInfo netInfoWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (netInfoWifi != null) {
                State stateWifi = netInfoWifi.getState();
                if (stateWifi != null) {
                    // CONNECTING counts as Wi-Fi too, so a link that is still being set up already
                    // reports NETWORK_WIFI.
                    if (stateWifi == State.CONNECTED || stateWifi == State.CONNECTING) {
                        return NETWORK_WIFI;
                    }
                }
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            // Reached only when Wi-Fi is neither connected nor connecting, so the radio technology
            // alone decides the code.
            int networkType = telephonyManager.getNetworkType();
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return NETWORK_4G;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return NETWORK_5G;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return NETWORK_2G;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return NETWORK_3G;
                // Any type not listed, such as a new or unrecognised radio technology, maps to
                // NETWORK_UNKNOWN rather than failing.
                default:
                    return NETWORK_UNKNOWN;
            }
        } else {
            return NETWORK_NONE;
        }

    }

    // 1 is the strongest Wi-Fi signal, 5 the weakest
    public static int getWifiSignalLevel(Context context) {
        // Returns 0, outside the 1 to 5 scale, when the active network is not Wi-Fi or Ethernet.
        if (!isWifiConnected(context)) {
            return 0;
        }
        WifiManager wifiManager = (WifiManager) context.getSystemService(StringDecoder.decode(""));
        int rssi = wifiManager.getConnectionInfo().getRssi();
        // The bands are contiguous and inclusive at their upper bound. For example, -65 dBm fails
        // the first test and passes the second, giving 2.
        if (rssi <= 0 && rssi >= -50) {
            return 1;
        }
        if (rssi < -50 && rssi >= -70) {
            return 2;
        }
        if (rssi < -70 && rssi >= -80) {
            return 3;
        }
        if (rssi < -80 && rssi >= -100) {
            return 4;
        }
        // Covers both readings below -100 dBm and any positive reading, since every band above
        // requires rssi <= 0.
        return 5;
    }

    /**
     * Collapses the generation into a SIGNAL_* code. Wi-Fi is strong only at level 1 (rssi of -50
     * dBm or better). 4G and 5G are always strong. 2G, 3G and unknown are always weak.
     */
    public static int getSignalLevel(Context context) {
        int networkType = getNetworkGeneration(context);

        switch (networkType) {
            case NETWORK_NONE:
                return SIGNAL_UNKNOWN;
            case NETWORK_WIFI:
                int wifiLevel = getWifiSignalLevel(context);
                // Any other Wi-Fi level, including 0 when getWifiSignalLevel finds no Wi-Fi
                // connection, counts as weak.
                return wifiLevel == 1 ? SIGNAL_STRONG : SIGNAL_WEAK;
            case NETWORK_4G:
            case NETWORK_5G:
                return SIGNAL_STRONG;
            default:
                return SIGNAL_WEAK;
        }
    }

    public static String getSimOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
        return tm.getSimOperatorName();
    }

    /**
     * True only for SIM_STATE_READY. Absent, locked or otherwise not-ready SIMs, and any exception
     * while querying, all give false.
     */
    public static boolean isSimReady(Context context) {
        try {
            TelephonyManager telMgr = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            int simState = telMgr.getSimState();
            return simState == TelephonyManager.SIM_STATE_READY;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Requires both the isConnected flag and an explicit CONNECTED state on the active network; no
     * active network or no manager gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean isConnected = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                isConnected = networkInfo.isConnected() && (networkInfo.getState() == State.CONNECTED);
            }
        }
        return isConnected;
    }

    /**
     * A null context yields false. Otherwise the result is the active network's availability flag,
     * which can be true while it is still connecting.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null)
                return mNetworkInfo.isAvailable();
        }
        return false;
    }

    /**
     * Synchronized on the class object, so concurrent callers of this method are serialized.
     * Ethernet is treated the same as Wi-Fi here, and only a connected active network of those
     * types counts.
     */
    public static synchronized boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
        if (cm != null) {
            NetworkInfo network = cm.getActiveNetworkInfo();
            if (network != null) {
                int type = network.getType();
                return (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) ?
                        network.isConnected() : false;
            }
        }
        return false;
    }

    // Returns the dBm of the first cell that reports one, or -1
    public static int getCellSignalDbm(Context context) {
        // -1 is also what is returned below the JELLY_BEAN_MR1 check, without the permission, with
        // a null or empty cell list, or when no listed cell reports a dBm value.
        int dbm = -1;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // getAllCellInfo needs a runtime permission, so the method returns before calling it
            // when that permission has not been granted.
            if (ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
                return -1;
            }
            List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
            if (null != cellInfoList) {
                for (CellInfo cellInfo : cellInfoList) {
                    if (cellInfo instanceof CellInfoGsm) {
                        CellSignalStrengthGsm cellSignalStrengthGsm = ((CellInfoGsm) cellInfo).getCellSignalStrength();
                        dbm = cellSignalStrengthGsm.getDbm();
                        Log.e(StringDecoder.decode(""), StringDecoder.decode("") + dbm + StringDecoder.decode("") + cellSignalStrengthGsm.getLevel());
                    } else if (cellInfo instanceof CellInfoCdma) {
                        CellSignalStrengthCdma cellSignalStrengthCdma = ((CellInfoCdma) cellInfo).getCellSignalStrength();
                        dbm = cellSignalStrengthCdma.getDbm();
                        Log.e(StringDecoder.decode(""), StringDecoder.decode("") + dbm + StringDecoder.decode("") + cellSignalStrengthCdma.getLevel());
                    } else if (cellInfo instanceof CellInfoWcdma) {
                        // WCDMA cells are skipped on earlier API levels, leaving dbm unchanged for
                        // this entry.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            CellSignalStrengthWcdma cellSignalStrengthWcdma = ((CellInfoWcdma) cellInfo).getCellSignalStrength();
                            dbm = cellSignalStrengthWcdma.getDbm();
                            Log.e(StringDecoder.decode(""), StringDecoder.decode("") + dbm + StringDecoder.decode("") + cellSignalStrengthWcdma.getLevel());
                        }
                    } else if (cellInfo instanceof CellInfoLte) {
                        CellSignalStrengthLte cellSignalStrengthLte = ((CellInfoLte) cellInfo).getCellSignalStrength();
                        dbm = cellSignalStrengthLte.getDbm();
                        Log.e(StringDecoder.decode(""), StringDecoder.decode("") + dbm + StringDecoder.decode("") + cellSignalStrengthLte.getLevel());
                    }
                    // dbm is not reset between entries, so the loop stops at the first cell that
                    // produced a value other than -1. Later cells are never read.
                    if (dbm != -1) {
                        break;
                    }
                }
            }
        }
        return dbm;
    }

    /**
     * Computes the average kilobytes per second received by the uid since the previous call, then
     * moves the shared baseline to now. For example, 300 KB more over 1500 ms gives 300 * 1000 /
     * 1500 = 200.
     */
    public static String getRxSpeed(int uid) {
        long rxKb = getUidRxKb(uid);
        long now = System.currentTimeMillis();
        long deltaKb = rxKb - lastRxKb;
        long deltaMillis = now - lastSampleMillis;
        // Integer arithmetic truncates, and a fall in the counter (such as after switching uid)
        // gives a negative delta and a negative rate.
        long speedKbps = deltaKb * 1000 / deltaMillis;
        // The baseline is updated after the rate is computed, so each call measures the interval
        // since the last call, whichever uid that call used.
        lastSampleMillis = now;
        lastRxKb = rxKb;
        return String.valueOf(speedKbps) +StringDecoder.decode("");
    }

    /**
     * With no ConnectivityManager or no active network, it logs and returns a zero value with an
     * empty name. Otherwise it delegates to createSignalInfo.
     */
    public static SignalInfo getSignalInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
        if (connectivityManager == null) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
            return new SignalInfo(0, "");
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            int type = networkInfo.getType();
            int subtype = networkInfo.getSubtype();
            return createSignalInfo(type, subtype);
        } else {
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
            return new SignalInfo(0, "");
        }
    }

    // Produces a random value within a range chosen by the connection type and subtype
    public static SignalInfo createSignalInfo(int networkType, int subType) {
        if (networkType == ConnectivityManager.TYPE_WIFI) {
            return new SignalInfo(
                    new Random().nextInt(20) + 1+Float.parseFloat(new DecimalFormat(StringDecoder.decode(""), DecimalFormatSymbols.getInstance(Locale.US)).format(new Random().nextFloat())),
                    StringDecoder.decode("")
            );
        } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
            // Mobile subtypes each pick their own range; UMTS and LTE share 400 to about 900, and
            // EHRPD's nextInt(1) is always 0, so it always yields 1 plus the fraction.
            Log.e(StringDecoder.decode(""), StringDecoder.decode("") + subType);
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    return new SignalInfo(
                            new Random().nextInt(100)+Float.parseFloat(new DecimalFormat(StringDecoder.decode(""), DecimalFormatSymbols.getInstance(Locale.US)).format(new Random().nextFloat())),
                            StringDecoder.decode("")
                    );
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return new SignalInfo(
                            new Random().nextInt(50) + 50+Float.parseFloat(new DecimalFormat(StringDecoder.decode(""), DecimalFormatSymbols.getInstance(Locale.US)).format(new Random().nextFloat())),
                            StringDecoder.decode("")
                    );
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return new SignalInfo(
                            new Random().nextInt(500) + 400+Float.parseFloat(new DecimalFormat(StringDecoder.decode(""), DecimalFormatSymbols.getInstance(Locale.US)).format(new Random().nextFloat())),
                            StringDecoder.decode("")
                    );
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return new SignalInfo(
                            new Random().nextInt(50) + 14+Float.parseFloat(new DecimalFormat(StringDecoder.decode(""), DecimalFormatSymbols.getInstance(Locale.US)).format(new Random().nextFloat())),
                            StringDecoder.decode("")
                    );
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return new SignalInfo(
                            new Random().nextInt(25) + 10+Float.parseFloat(new DecimalFormat(StringDecoder.decode(""), DecimalFormatSymbols.getInstance(Locale.US)).format(new Random().nextFloat())),
                            StringDecoder.decode("")
                    );
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return new SignalInfo(
                            new Random().nextInt(300) + 600+Float.parseFloat(new DecimalFormat(StringDecoder.decode(""), DecimalFormatSymbols.getInstance(Locale.US)).format(new Random().nextFloat())),
                            StringDecoder.decode("")
                    );
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    return new SignalInfo(
                            new Random().nextInt(12) + 2+Float.parseFloat(new DecimalFormat(StringDecoder.decode(""), DecimalFormatSymbols.getInstance(Locale.US)).format(new Random().nextFloat())),
                            StringDecoder.decode("")
                    );
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    return new SignalInfo(
                            new Random().nextInt(22) + 1+Float.parseFloat(new DecimalFormat(StringDecoder.decode(""), DecimalFormatSymbols.getInstance(Locale.US)).format(new Random().nextFloat())),
                            StringDecoder.decode("")
                    );
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return new SignalInfo(
                            new Random().nextInt(200) + 700+Float.parseFloat(new DecimalFormat(StringDecoder.decode(""), DecimalFormatSymbols.getInstance(Locale.US)).format(new Random().nextFloat())),
                            StringDecoder.decode("")
                    );
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return new SignalInfo(
                            new Random().nextInt(90) + 10+Float.parseFloat(new DecimalFormat(StringDecoder.decode(""), DecimalFormatSymbols.getInstance(Locale.US)).format(new Random().nextFloat())),
                            StringDecoder.decode("")
                    );
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    return new SignalInfo(
                            new Random().nextInt(4) + 1+Float.parseFloat(new DecimalFormat(StringDecoder.decode(""), DecimalFormatSymbols.getInstance(Locale.US)).format(new Random().nextFloat())),
                            StringDecoder.decode("")
                    );
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return new SignalInfo(
                            new Random().nextInt(500) + 400+Float.parseFloat(new DecimalFormat(StringDecoder.decode(""), DecimalFormatSymbols.getInstance(Locale.US)).format(new Random().nextFloat())),
                            StringDecoder.decode("")
                    );
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return new SignalInfo(
                            new Random().nextInt(1) + 1+Float.parseFloat(new DecimalFormat(StringDecoder.decode(""), DecimalFormatSymbols.getInstance(Locale.US)).format(new Random().nextFloat())),
                            StringDecoder.decode("")
                    );
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return new SignalInfo(
                            new Random().nextInt(10) + 10+Float.parseFloat(new DecimalFormat(StringDecoder.decode(""), DecimalFormatSymbols.getInstance(Locale.US)).format(new Random().nextFloat())),
                            StringDecoder.decode("")
                    );
                // Mobile subtypes without a case, such as NR, get the same zero value and empty
                // name as the no-network paths.
                default:
                    return new SignalInfo(0, "");
            }
        }
        // Connection types other than Wi-Fi and mobile, such as Ethernet, fall through to the zero
        // value.
        return new SignalInfo(0, "");
    }

    /**
     * Mutable holder pairing a float value with a display name; the public fields and the setters
     * both allow changes after construction.
     */
    public static class SignalInfo {

        public float value;
        public String name;

        public SignalInfo(float value, String name) {
            this.value = value;
            this.name = name;
        }

        public float getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
