/*
 * View contract declaring nothing beyond what BaseView provides.
 */
package app.storage.view;

import app.mvp.BaseView;

public interface StorageView extends BaseView {
}
