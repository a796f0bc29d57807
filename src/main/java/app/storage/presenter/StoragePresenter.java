/*
 * Presenter with no behaviour of its own; onAttach does nothing, and its only content is
 * StorageItem, a mutable name and count pair.
 */
package app.storage.presenter;

import app.mvp.BasePresenter;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.FragmentEvent;
import app.storage.view.StorageView;

public class StoragePresenter extends BasePresenter<StorageView> {
    public StoragePresenter(LifecycleProvider<FragmentEvent> lifecycleProvider) {
        super(lifecycleProvider);
    }

    @Override
    public void onAttach() {
    }

    /**
     * Plain holder whose fields are public and also reachable through getters and setters.
     */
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
