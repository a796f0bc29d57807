/*
 * Pairs an empty view interface with an empty presenter interface, adding nothing beyond BaseView.
 */
package app.home.clean;

import app.mvp.BaseView;

public interface NotifyPermissionContract {

    interface NotifyPermissionView extends BaseView {
    }

    interface NotifyPermissionPresenter {
    }
}
