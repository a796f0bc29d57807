/*
 * Calls AutoSavePresenter makes to set switch checked and enabled states and to ask the user for
 * popup permission.
 */
package app.settings.view;

import app.mvp.BaseView;

public interface AutoSaveView extends BaseView {
    void setFloatChecked(boolean checked);
    void setAutoCleanEnabled(boolean enabled);
    void requestPopupPermission();
    void setLockChecked(boolean checked);
    void setSwitchOn(boolean on);
    void setAutoCleanChecked(boolean checked);
    void setFloatEnabled(boolean enabled);
}
