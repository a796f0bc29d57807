package app.presenter;

import android.util.SparseArray;

import app.mvp.BaseView;
import app.clean.model.CacheBucket;

public interface EventView extends BaseView {

    void showRoute(long size, SparseArray<CacheBucket> data);

    void showDuration(long size);

    void showCounts(long size, SparseArray<CacheBucket> data);

}
