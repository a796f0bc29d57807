/*
 * Connects the auto-clean screen to stored preferences, the lock setting, the floating window
 * manager and usage statistics. onAttach reads the stored flags and pushes them onto the view,
 * while onSwitchChanged and onToggle respond to user toggles. Each toggle first checks the
 * relevant window permissions, then writes preferences, updates the view and reports an event.
 * Every method reaches the activity through the inherited view field.
 */
package app.autoclean;

import android.content.Context;

import settings.AppSettingsHelper;
import app.StringDecoder;
import app.mvp.BasePresenter;
import app.stats.StatReporter;
import app.util2.PermissionUtils;
import app.util2.PrefUtils;
import app.clean.ui.AutoCleanActivity;
import floatwindow.FloatWindowManager;

import java.util.HashMap;

/**
 * 自动清理
 *
 */

public class AutoCleanPresenter extends BasePresenter<AutoCleanView> {

  public AutoCleanPresenter(AutoCleanActivity clazz) {
    super(clazz);
  }

  /**
   * Stores the lock setting, mirrors it on the view, then reports event 109001 with the new state
   * as a string value such as "true".
   */
  public void reportSwitch(Context context, boolean isOpen) {
    AppSettingsHelper.setLockEnabled(isOpen);
    view.setLockEnabled(isOpen);
    HashMap<String, String> values = new HashMap<>();
    values.put(StringDecoder.decode(""), String.valueOf(isOpen));
    StatReporter.report(view.getActivity(),
        109001, values);
  }

  /**
   * Runs when the main switch is turned off. It records the clean time and removes the floating
   * state view. It clears a stored scan flag and the view's scan toggle only if that flag was set,
   * and always disables boost.
   */
  private void resetSwitches() {
    recordCleanTime(view.getActivity());
    FloatWindowManager.removeStateView(view.getActivity().getApplicationContext());
    //关闭生效功能
    if (PrefUtils.getBoolean(view.getActivity(),
        StringDecoder.decode(""), false)) {
      view.setScanEnabled(false);
      PrefUtils.putBoolean(view.getActivity(),
          StringDecoder.decode(""), false);
    }
    view.setBoostEnabled(false);
  }

  /**
   * Writes a false flag and the current epoch time in milliseconds, marking when the cleaning
   * state was last reset.
   */
  public void recordCleanTime(Context context) {
    PrefUtils.putBoolean(context,
        StringDecoder.decode(""), false);
    PrefUtils.putLong(context,
        StringDecoder.decode(""), System.currentTimeMillis());
  }

  @Override
  public void onAttach() {
    // The switch defaults to true when never stored, while auto-clean and scan default to false.
    boolean switchChecked =
        PrefUtils.getBoolean(view.getActivity(), StringDecoder.decode(""),
            true);
    boolean isEnabled = AppSettingsHelper.isLockEnabled();
    boolean autoClearEnabled =
        PrefUtils.getBoolean(view.getActivity(), StringDecoder.decode(""),
            false);
    boolean scanBoost =
        PrefUtils.getBoolean(view.getActivity(), StringDecoder.decode(""),
            false);

    view.setSwitchChecked(switchChecked);
    view.setLockEnabled(isEnabled);
    view.setAutoCleanEnabled(autoClearEnabled);
    view.setScanEnabled(scanBoost);
  }

  //点击开关回调接口
  public void onSwitchChanged(boolean isChecked) {
    if (isChecked) {//打开
      //悬浮窗权限及显示在其他应用的上层权限
      boolean hasPermission = PermissionUtils.isFloatWindowAllowed(view.getActivity())
          && PermissionUtils.isOverlayOpAllowed(view.getActivity());
      if (hasPermission) {//已有权限
        // Stores the flag and resets a counter to 0 before syncPrefs, so the floating window
        // manager reads the new values.
        PrefUtils.putBoolean(view.getActivity(),
            StringDecoder.decode(""), true);
        PrefUtils.putInt(view.getActivity(), StringDecoder.decode(""), 0);
        FloatWindowManager.getInstance(view.getActivity()).syncPrefs();
        //提升手机速度开关打开
        view.setBoostEnabled(true);
        trackEvent(true, 109002);
      } else {//无权限
        //关闭自动内存加速
        view.setAutoCleanEnabled(false);
        //更新清理时间
        recordCleanTime(view.getActivity());
        view.setNotifyEnabled(false);
      }
    } else {//关闭
      // The event is reported before the reset runs.
      trackEvent(false, 109002);
      resetSwitches();
    }
  }

  //自动加速显示开关回调接口
  public void onToggle(boolean autoClean) {
    if (autoClean) {//打开
      // Without the popup app-op permission, the scan flag is stored false and the view is told
      // the clean is complete.
      if (PermissionUtils.isPopupAppOpAllowed(view.getActivity())) {
        trackEvent(true, 109003);
        PrefUtils.putBoolean(view.getActivity(),
            StringDecoder.decode(""), true);
        // The clear is requested only after the flag is written.
        FloatWindowManager.getInstance(view.getActivity()).requestClear();
        view.setScanEnabled(true);
      } else {
        view.setScanEnabled(false);
        PrefUtils.putBoolean(view.getActivity(),
            StringDecoder.decode(""), false);
        view.onCleanComplete();
      }
    } else {//关闭自动内存清理
      trackEvent(false, 109003);
      PrefUtils.putBoolean(view.getActivity(),
          StringDecoder.decode(""), false);
      // The counter is reset and synced only when this other stored flag is true.
      if (PrefUtils.getBoolean(view.getActivity(),
          StringDecoder.decode(""), false)) {
        PrefUtils.putInt(view.getActivity(),
            StringDecoder.decode(""), 0);
        FloatWindowManager.getInstance(view.getActivity()).syncPrefs();
      }
    }
  }


  public boolean getEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean enabled = false;

  /**
   * Shared by both toggles; the int is sent as the event id, 109002 for the main switch and 109003
   * for auto-clean.
   */
  private void trackEvent(boolean isOpen, int autoClean) {
    HashMap<String, String> values = new HashMap<>();
    values.put(StringDecoder.decode(""), String.valueOf(isOpen));
    StatReporter.report(view.getActivity(), autoClean, values);
  }

}
