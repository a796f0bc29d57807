package app.clean.scan;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import app.StringDecoder;
import app.clean.model.GeoPoint;
import app.clean.model.ScreenPoint;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class SystemInfo {
    public static SystemInfo instance;

    public final Context context;
    public final ActivityManager activityManager;

    public SystemInfo(Context context) {
        this.context = context;
        this.activityManager = (ActivityManager) this.context.getSystemService(StringDecoder.decode(""));
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new SystemInfo(context);
        }
    }

    public static SystemInfo getInstance() {
        if (instance != null) {
            return instance;
        }

        throw new IllegalStateException(StringDecoder.decode(""));
    }


    public double getAvailableStorageGb() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        long availableStorageSpace = blockSize * availableBlocks / 1000 / 1000;

        double a = availableStorageSpace * 0.001;
        double b = Double.parseDouble(String.format(Locale.ENGLISH, StringDecoder.decode(""), a));
        return b;
    }

    public Observable<GeoPoint> observeSystemInfo() {
        return Observable.create(new ObservableOnSubscribe<GeoPoint>() {
            @Override
            public void subscribe(ObservableEmitter<GeoPoint> ee) throws Exception {
                GeoPoint geoPoint = new GeoPoint();
                geoPoint.setX(getTotalMemoryMb());
                geoPoint.setY(getAvailableMemoryGb());
                ee.onNext(geoPoint);
                ee.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }


    public Observable<ScreenPoint> observeStorageInfo() {
        return Observable.create(new ObservableOnSubscribe<ScreenPoint>() {
            @Override
            public void subscribe(ObservableEmitter<ScreenPoint> ee) throws Exception {
                ScreenPoint xy = new ScreenPoint();
                xy.setX(getTotalStorageGb());
                xy.setY(getAvailableStorageGb());
                ee.onNext(xy);
                ee.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    public double getTotalStorageGb() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();

        long totalStorageSpace = blockSize * totalBlocks / 1000 / 1000;

        double a = 0.001 * totalStorageSpace;
        double b = Double.parseDouble(String.format(Locale.ENGLISH, StringDecoder.decode(""), a));
        return b;
    }

    public double getTotalMemoryMb() {
        String str1 = StringDecoder.decode("");
        String str2 = null;
        String[] arrayOfString;
        FileReader localFileReader;
        try {
            localFileReader = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            String line = localBufferedReader.readLine();
            arrayOfString = line.split(StringDecoder.decode(""));
            str2 = arrayOfString[1];
            localBufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (str2 != null) {
            return Math.ceil(new Float(Float.valueOf(str2) / (1024f * 1024)).doubleValue());
        }

        return 0;
    }

    public double getUsedMemoryBytes() {
        return (getTotalMemoryMb() - getAvailableMemoryGb()) * 1024 * 1024;
    }

    public double getMemoryUsageRatio() {
        double mTotalMem = getTotalMemoryMb();
        double mAvailMem = getAvailableMemoryGb();

        if (mTotalMem == 0 || mAvailMem == mTotalMem) {
            return 0;
        }

        return (mTotalMem - mAvailMem) / mTotalMem;
    }

    public int getMemoryUsagePercent() {
        int usagePercent = (int) (getMemoryUsageRatio() * 100);
        if (usagePercent <= 0) {
            usagePercent = 60;
        }
        return usagePercent;
    }

    public double getAvailableMemoryGb() {
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(outInfo);
        long availMem = outInfo.availMem / 1000 / 1000;

        double a = 0.001 * availMem;
        double b = Double.parseDouble(String.format(Locale.ENGLISH, StringDecoder.decode(""), a));
        return b;
    }

}
