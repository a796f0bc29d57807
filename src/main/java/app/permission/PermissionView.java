/*
 * Receives the four permission states that PermissionPresenter produces.
 */
package app.permission;

import app.mvp.BaseView;

public interface PermissionView extends BaseView {
    void onPermissionStates(boolean[] states);
}
