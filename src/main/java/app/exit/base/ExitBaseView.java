/*
 * View contract for the exit base presenter, adding no methods of its own.
 */
package app.exit.base;

import app.mvp.BaseView;

public interface ExitBaseView extends BaseView {
}
