/*
 * Receives the record count and the signal that both grants are in place.
 */
package permission;

import app.mvp.BaseView;

public interface PermissionView extends BaseView {
    void showRecordCount(int count);

    void onPermissionGranted();
}
