package app.storage.presenter;

import com.cleaner.app.base.BasePresenter;
import com.lifecycle.base.BaseContext;
import com.lifecycle.base.event.ViewEvent;
import app.storage.view.StorageView;

public class StoragePresenter extends BasePresenter<StorageView> {
    public StoragePresenter(BaseContext<ViewEvent> baseContext) {
        super(baseContext);
    }

    @Override
    public void onBind() {
    }

    public static class StorageItem {
        public String name;
        public int count;

        public StorageItem(String name, int count) {
            this.name = name;
            this.count = count;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return this.count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
