/*
 * Storage-screen view contract that declares nothing beyond what BaseView provides.
 */
package app.cache.view;

import app.mvp.BaseView;

public interface CacheView extends BaseView {
}
