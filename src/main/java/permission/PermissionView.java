package permission;

import app.mvp.BaseView;

public interface PermissionView extends BaseView {
    void showStatus(int id);

    void onPermissionGranted();
}
