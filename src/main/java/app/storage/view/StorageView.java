package app.storage.view;

import com.cleaner.app.base.BaseView;

public interface StorageView extends BaseView {
}
