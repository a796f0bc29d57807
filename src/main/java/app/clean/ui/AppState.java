package app.clean.ui;

import android.Manifest;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.room.Room;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;

import app.bus.EventBus;
import app.clean.model.AppInfo;
import app.clean.model2.ItemInfo;
import app.clean.scan.CleanManager;
import app.core.DatabaseProvider;
import app.lockscreen.AppHolder;
import app.notification.NotificationBarManager;
import app.scan.task.ScanManager;
import app.util2.PermissionUtils;
import app.util3.AppUtils2;

/**
 * The Application: holds the database, the installed-app list and the app's init stage.
 */
public class AppState extends Application implements DatabaseProvider {

    public static final String DATABASE_NAME = "clean.db";

    public ArrayList<AppInfo> appInfos;

    public int initStage;

    public int permissionRequestCount;

    public Handler handler;

    private volatile AppDatabase database;

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        AppHolder.init(this);
        AppUtils2.getInstance().setContext(this);
        Utils.init(this);
        ARouter.init(this);
        CleanManager.init(this);
        handler = new Handler(Looper.getMainLooper());
        try {
            // the bar's settings share their preference entry with other settings: a value of
            // another type there must not stop the app from starting
            NotificationBarManager.getInstance(this).refreshNotification();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        startScanWhenPermitted();
    }

    /**
     * The scan reads external storage: it starts now if that is granted, else when a screen
     * announces the grant (ItemInfo 1119, CleanResultFragment.onRequestPermissionsResult).
     */
    private void startScanWhenPermitted() {
        if (PermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ScanManager.getInstance().start();
        }
        EventBus.getInstance().toObservable(ItemInfo.class)
                .filter(info -> info.getType() == 1119 && !ScanManager.getInstance().started)
                .subscribe(info -> ScanManager.getInstance().start());
    }

    @Override
    public AppDatabase getDatabase() {
        if (database == null) {
            synchronized (this) {
                if (database == null) {
                    database = Room.databaseBuilder(this, AppDatabase.class, DATABASE_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return database;
    }

    public synchronized AppComponent getAppComponent() {
        if (appComponent == null) {
            appComponent = new AppComponent(getDatabase());
        }
        return appComponent;
    }
}
