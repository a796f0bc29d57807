/*
 * Setters the presenter calls to push switch and toggle states onto the auto-clean screen, plus a
 * completion callback.
 */
package app.autoclean;

import app.mvp.BaseView;

public interface AutoCleanView extends BaseView {
  void setSwitchChecked(boolean isChecked);
  void setAutoCleanEnabled(boolean enable);
  void setScanEnabled(boolean enable);
  void setNotifyEnabled(boolean enable);
  void onCleanComplete();
  void setLockEnabled(boolean lockEnabled);
  void setBoostEnabled(boolean enable);
}
