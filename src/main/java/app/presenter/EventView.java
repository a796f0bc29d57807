/*
 * Callbacks the presenter uses to show per-category scan totals; files get only a size, with no
 * buckets.
 */
package app.presenter;

import android.util.SparseArray;

import app.mvp.BaseView;
import app.clean.model.CacheBucket;

public interface EventView extends BaseView {

    void showVideos(long size, SparseArray<CacheBucket> data);

    void showFiles(long size);

    void showImages(long size, SparseArray<CacheBucket> data);

}
