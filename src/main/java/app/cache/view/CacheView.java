package app.cache.view;

import com.cleaner.app.base.BaseView;

public interface CacheView extends BaseView {
}
