/*
 * Builds one AppInfo for every installed package, system apps included, unlike AppSource, for the
 * home health list. A single instance is created by init and read through getInstance. The build
 * runs on an IO thread and the list is delivered on the main thread.
 */
package app.clean.scan;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.StringDecoder;
import app.clean.model.AppInfo;
import app.util2.PackageUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * The installed apps, one AppInfo each (label, icon, apk date), for the home health list.
 */
public class InstalledAppSource {
    public static InstalledAppSource instance;
    public final Context context;

    public InstalledAppSource(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new InstalledAppSource(context);
        }
    }

    /**
     * Throws if init has not run yet.
     */
    public static InstalledAppSource getInstance() {
        if (instance != null) {
            return instance;
        }
        throw new IllegalStateException(StringDecoder.decode(""));
    }

    public Observable<ArrayList<AppInfo>> getAppInfos() {
        return Observable.fromCallable(() -> {
            ArrayList<AppInfo> list = new ArrayList<>();
            for (PackageInfo packageInfo : PackageUtils.getInstalledPackages(context)) {
                // Building each entry, with its label, icon and date, is left entirely to
                // PackageUtils.buildAppInfo.
                list.add(PackageUtils.buildAppInfo(context, packageInfo));
            }
            return list;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
