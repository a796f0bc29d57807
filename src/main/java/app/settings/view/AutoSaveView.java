package app.settings.view;

import app.mvp.BaseView;

public interface AutoSaveView extends BaseView {
    void setPendingFlag(boolean pending);
    void setReminderOn(boolean on);
    void clearView();
    void setNotifyEnabled(boolean enabled);
    void setSwitchOn(boolean on);
    void setWifiOnly(boolean isWifiOnly);
    void setBackupStatus(boolean isEnabled);
}
