/*
 * View contract for DialogPresenter, adding no methods of its own.
 */
package app.exit.dialog;

import app.mvp.BaseView;

public interface DialogView extends BaseView {
}
