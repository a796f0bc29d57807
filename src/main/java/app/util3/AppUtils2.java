/*
 * Static helpers that read sizes and file lists from the application's scan model, sum junk files,
 * launch a routed page with a fade transition, rate-limit checks and test whether the process is
 * in the foreground. Scan data is fetched on every call by casting the application to AppState and
 * asking its component for the scan model, so the application object must be of that type. A
 * lazily created singleton holds an application context and a foreground counter that isActive
 * reads.
 */
package app.util3;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import app.StringDecoder;
import app.clean.file.bean.FileInfo;
import app.util2.ActivityUtils;
import app.util2.ImageCompressor;

import java.util.ArrayList;
import java.util.List;

import app.clean.ui.AppState;
import app.lockscreen.AppHolder;

public final class AppUtils2 {

  public static final int CHECK_INTERVAL_MS = 1000;

  /**
   * Shared by every caller of isIntervalElapsed; it starts at 0, so the first call returns true.
   */
  public static long lastCheckTime;
  public static AppUtils2 instance;

  public boolean ready = false;

  public Context context;

  public volatile int foregroundCount = 0;
  public volatile boolean paused = false;

  /**
   * Created on the first call and returned on every later call.
   */
  public static AppUtils2 getInstance() {
    if (instance == null) {
      synchronized (AppUtils2.class) {
        instance = new AppUtils2();
      }
    }

    return instance;
  }

  public static long getAppSize() {
    AppState state = (AppState) AppHolder.getApplication();
    return state.getAppComponent().getScanModel().getSizeByType(27);
  }

  public static long getWechatCacheSize() {
    AppState state = (AppState) AppHolder.getApplication();
    // Sums the sizes of four scan types in one call.
    return state.getAppComponent().getScanModel().getTotalSize(3, 8, 4, 5);
  }

  public static long getSizeByType(int type) {
    AppState state = (AppState) AppHolder.getApplication();
    return state.getAppComponent().getScanModel().getSizeByType(type);
  }

  public static long getAvailableRam() {
    AppState state = (AppState) AppHolder.getApplication();
    return state.getAppComponent().getScanModel().getSizeByType(12);
  }

  /**
   * Sums the sizes of the files in scan list 28, skipping any path that ImageCompressor reports as
   * cached; a missing list gives 0.
   */
  public static long getJunkSize(Context context) {
    AppState state = (AppState) AppHolder.getApplication();
    List<FileInfo> fileList = state.getAppComponent().getScanModel().getFileList(28);

    long totalSize = 0;
    if (fileList != null) {
      for (FileInfo fileInfo : fileList) {
        if (!ImageCompressor.isCachedPath(context, fileInfo.getPath())) {
          totalSize += fileInfo.getSize();
        }
      }
    }

    return totalSize;
  }

  /**
   * Applies the same filter as getJunkSize, so the count and the size cover the same files; a null
   * list gives 0.
   */
  public static int getJunkCount(Context context) {
    AppState state = (AppState) AppHolder.getApplication();
    List<FileInfo> fileList = state.getAppComponent().getScanModel().getFileList(28);

    if (fileList != null) {
      List<FileInfo> junkInfoList = new ArrayList<>();
      for (FileInfo fileInfo : fileList) {
        if (!ImageCompressor.isCachedPath(context, fileInfo.getPath())) {
          junkInfoList.add(fileInfo);
        }
      }

      return junkInfoList.size();
    }

    return 0;
  }

  //**************************Action***********************//
  public static void navigateAndFinish(final Activity activity,
                                       int springSource, int arrivalSource){
      // A request code of -1 starts the page without expecting a result; the caller is then
      // finished so it leaves the back stack.
      navigateWithAd(activity, springSource, arrivalSource, -1);
      activity.finish();
    // The fade is applied once more after finish, on top of the call inside navigateWithAd.
    ActivityUtils.applyFadeTransitionCompat(activity);
  }

  public static void navigateWithAd(Activity activity,
                                    int springSource, int arrivalSource,
                                    int requestCode) {
    // Passes the two source ints as extras and uses greenChannel, which makes ARouter skip its
    // interceptors, before routing with the given request code.
    ARouter.getInstance().build(StringDecoder.decode(""))
            .withInt(StringDecoder.decode(""), springSource)
            .withInt(StringDecoder.decode(""), arrivalSource)
            .greenChannel()
            .navigation(activity, requestCode);
    ActivityUtils.applyFadeTransitionCompat(activity);
  }

  //*****************************limit************************//

  /**
   * 判断指定间隔是否已经达到
   */
  public static boolean isIntervalElapsed() {
    long currentTime = System.currentTimeMillis();
    // Example: calls at 5000 and 5600 ms return false for the second, and the stored time still
    // moves to 5600. Calls that keep coming less than 1000 ms apart therefore keep returning
    // false.
    boolean elapsed = currentTime - lastCheckTime >= CHECK_INTERVAL_MS;
    lastCheckTime = currentTime;
    return elapsed;
  }

  public static boolean isValidState() {
    AppState state = (AppState) AppHolder.getApplication();
    return state.initStage >= 2;
  }

  /**
   * Judge current application is in foreground or not.
   *
   * @param context Context
   * @return true if current application is in foreground
   */
  public static boolean isAppInForeground(Context context) {
    ActivityManager activityManager = (ActivityManager)
            context.getSystemService(StringDecoder.decode(""));
    List<ActivityManager.RunningAppProcessInfo> appProcesses =
            activityManager.getRunningAppProcesses();
    // getRunningAppProcesses may return null, which is treated as not being in the foreground.
    if (appProcesses == null) {
      return false;
    }

    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
      // A match needs both foreground importance and this app's process name. Another app in the
      // foreground, or this app in the background, gives false.
      if (appProcess.importance ==
              ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
              appProcess.processName.equals(context.getApplicationInfo().processName)) {
        return true;
      }
    }

    return false;
  }

  /**
   * 判断当前应用是否处于活跃状态
   */
  public boolean isActive() {
    // Example: counts of 2 and 4 are active, while 0, 1 and 3 are not; only a positive even count
    // qualifies.
    return foregroundCount > 0 && foregroundCount % 2 == 0;
  }

  public Context getContext() {
    if (context == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }
    return context;
  }

  public void setContext(Context context) {
    // Stores the application context rather than the one passed in, so the singleton does not keep
    // an activity alive. A null argument throws here.
    this.context = context.getApplicationContext();
  }
}
