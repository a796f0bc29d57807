/*
 * Reports total and available figures for the data partition and for RAM as doubles, and wraps the
 * pairs in MemoryStats or StorageStats Observables. Those Observables compute on the io scheduler
 * and deliver on the main thread. Storage and available memory are divided twice by 1000,
 * truncated, scaled by 0.001, then formatted with a decoded pattern and parsed back. Total memory
 * comes from the second field of the first line of a decoded file path, divided by 1024² and
 * rounded up. The usage helpers combine the total and available values.
 */
package app.clean.scan;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import app.StringDecoder;
import app.clean.model.MemoryStats;
import app.clean.model.StorageStats;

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

        // Integer division drops the partial megabyte. For example, a block size of 4096 times
        // 1,000,000 blocks is 4,096,000,000 bytes, which becomes 4096 and then 4.096.
        long availableStorageSpace = blockSize * availableBlocks / 1000 / 1000;

        double gigabytes = availableStorageSpace * 0.001;
        // Locale.ENGLISH keeps '.' as the decimal separator, so parseDouble can read the formatted
        // text back under any device locale.
        return Double.parseDouble(String.format(Locale.ENGLISH, StringDecoder.decode(""), gigabytes));
    }

    public Observable<MemoryStats> observeMemoryInfo() {
        return Observable.create(new ObservableOnSubscribe<MemoryStats>() {
            @Override
            public void subscribe(ObservableEmitter<MemoryStats> emitter) throws Exception {
                MemoryStats memory = new MemoryStats();
                // X holds the total and Y the available amount, and the storage stream below uses
                // the same order.
                memory.setX(getTotalMemoryGb());
                memory.setY(getAvailableMemoryGb());
                emitter.onNext(memory);
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }


    public Observable<StorageStats> observeStorageInfo() {
        return Observable.create(new ObservableOnSubscribe<StorageStats>() {
            @Override
            public void subscribe(ObservableEmitter<StorageStats> emitter) throws Exception {
                StorageStats storage = new StorageStats();
                storage.setX(getTotalStorageGb());
                storage.setY(getAvailableStorageGb());
                emitter.onNext(storage);
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    public double getTotalStorageGb() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();

        long totalStorageSpace = blockSize * totalBlocks / 1000 / 1000;

        double gigabytes = 0.001 * totalStorageSpace;
        return Double.parseDouble(String.format(Locale.ENGLISH, StringDecoder.decode(""), gigabytes));
    }

    public double getTotalMemoryGb() {
        String path = StringDecoder.decode("");
        String totalField = null;
        String[] fields;
        FileReader fileReader;
        try {
            fileReader = new FileReader(path);
            BufferedReader reader = new BufferedReader(fileReader, 8192);
            // Only the first line is read. An empty file yields null, and the resulting exception
            // is caught, so the method returns 0.
            String line = reader.readLine();
            fields = line.split(StringDecoder.decode(""));
            totalField = fields[1];
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (totalField != null) {
            // For example, "3891200" gives 3891200 / 1048576 ≈ 3.71, which rounds up to 4.0. This
            // parse is outside the try, so a non-numeric field throws NumberFormatException to the
            // caller.
            return Math.ceil(Float.valueOf(totalField) / (1024f * 1024));
        }

        return 0;
    }

    public double getUsedMemoryBytes() {
        // Multiplies the difference by 1,048,576. For example, a total of 4.0 and an available 1.5
        // give 2,621,440.
        return (getTotalMemoryGb() - getAvailableMemoryGb()) * 1024 * 1024;
    }

    public double getMemoryUsageRatio() {
        double totalMem = getTotalMemoryGb();
        double availMem = getAvailableMemoryGb();

        // Returns 0 when no total could be read, or when all memory counts as available.
        if (totalMem == 0 || availMem == totalMem) {
            return 0;
        }

        // For example, a total of 4.0 and an available 1.5 give 0.625.
        return (totalMem - availMem) / totalMem;
    }

    public int getMemoryUsagePercent() {
        int usagePercent = (int) (getMemoryUsageRatio() * 100);
        // The int cast truncates, so 62.5 becomes 62. A result of zero or less, including when
        // available exceeds total, is reported as 60.
        if (usagePercent <= 0) {
            usagePercent = 60;
        }
        return usagePercent;
    }

    public double getAvailableMemoryGb() {
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(outInfo);
        // availMem is in bytes, so this yields whole megabytes with the remainder truncated before
        // scaling to gigabytes.
        long availMem = outInfo.availMem / 1000 / 1000;

        double gigabytes = 0.001 * availMem;
        return Double.parseDouble(String.format(Locale.ENGLISH, StringDecoder.decode(""), gigabytes));
    }

}
