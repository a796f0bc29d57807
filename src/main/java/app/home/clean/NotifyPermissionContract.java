package app.home.clean;

import app.main.core.ui.base.view.BaseView;

public interface NotifyPermissionContract {

    interface NotifyPermissionView extends BaseView {
    }

    interface NotifyPermissionPresenter {
    }
}
