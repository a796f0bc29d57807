/*
 * Singleton that holds the application context and runs two jobs: deleting listed paths, and
 * clearing other packages' external cache folders, then invoking a PackageManager method that is
 * looked up by reflection. The Async methods run the matching Sync method on the io scheduler and
 * emit a single Boolean on the main thread. init must run before getInstance.
 */
package app.clean.scan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.os.RemoteException;

import app.StringDecoder;
import app.util2.FileUtils2;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * 删除指定包名下的外部缓存文件夹，或删除指定的文件
 */
public class PackageCacheCleaner {
    public static PackageCacheCleaner instance;
    public Context context;


    public PackageCacheCleaner(Context context) {
        // Stores the application context, so the singleton does not keep the caller's own context,
        // such as an Activity.
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (PackageCacheCleaner.class) {
                // The second null check inside the lock keeps two callers that both passed the
                // first check from each constructing an instance.
                if (instance == null) {
                    instance = new PackageCacheCleaner(context);
                }
            }
        }
    }

    public static PackageCacheCleaner getInstance() {
        if (instance != null) {
            return instance;
        }

        throw new IllegalStateException(StringDecoder.decode(""));
    }


    /**
     * Each subscription runs the deletion again, and the list is read on the io thread, so it
     * should not be changed while the job runs.
     */
    public Observable<Boolean> deleteFilesAsync(final List <String> filePaths) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                emitter.onNext(deleteFilesSync(PackageCacheCleaner.this, filePaths));
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Boolean> clearPackagesAsync(final List <String> packageNames) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                emitter.onNext(clearPackagesSync(PackageCacheCleaner.this, packageNames));
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public static boolean clearPackagesSync(final PackageCacheCleaner cleaner, final List <String> packageNames) {
        return cleaner.clearPackageCaches(packageNames);
    }

    public static boolean deleteFilesSync(final PackageCacheCleaner cleaner, final List <String> filePaths) {
        return cleaner.deleteFiles(filePaths);
    }

    private boolean clearPackageCaches(List <String> packages) {
        // With no external cache directory, the method returns true and skips both the folder
        // deletion and the reflective call.
        final File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir == null) {
            return true;
        }

        PackageManager packageManager = context.getPackageManager();
        List <ApplicationInfo> installedApps = packageManager.getInstalledApplications(256);

        for (ApplicationInfo info : installedApps) {
            // Names in the list that are not installed apps are ignored.
            if (packages.contains(info.packageName)) {
                // Derives the other package's cache path by swapping its name for this app's name
                // in this app's own cache path. For example, /x/Android/data/a.b/cache becomes
                // /x/Android/data/c.d/cache. replace swaps every occurrence, and if this app's
                // name is absent the path stays unchanged.
                String packageDirPath = externalCacheDir.getAbsolutePath().replace(context.getPackageName(), info.packageName);
                File packageDir = new File(packageDirPath);
                if (packageDir.exists() && packageDir.isDirectory()) {
                    FileUtils2.deleteRecursively(packageDirPath);
                }
            }
        }


        // 通过反射调用 PackageManager 的方法，回调结果写入 result[0]
        boolean[] result = {false};
        // The latch lets this thread wait for the single asynchronous observer callback.
        CountDownLatch done = new CountDownLatch(1);
        try {
            Class managerClass = packageManager.getClass();
            // If the lookup fails or invoke throws, the await is skipped and result[0] stays
            // false.
            Method method = managerClass.getMethod(StringDecoder.decode(""), long.class, IPackageDataObserver.class);
            // Long.MAX_VALUE is passed as the method's long argument.
            method.invoke(packageManager, Long.MAX_VALUE, new IPackageDataObserver.Stub() {
                @Override
                public void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException {
                    // Written on the callback's thread. The await below makes the value visible
                    // before it is read.
                    result[0] = succeeded;
                    done.countDown();
                }
            });
            // Waits with no timeout, so the io thread stays blocked until the callback fires.
            done.await();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Reflects only the success reported by the reflective call, not the folder deletions
        // above.
        return result[0];
    }

    private boolean deleteFiles(List <String> filePaths) {
        // Stops at the first exception and returns false. Paths deleted before it stay deleted. An
        // empty list returns true.
        for (int i = 0; i < filePaths.size(); i++) {
            try {
                FileUtils2.deleteRecursively(filePaths.get(i));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }

}
