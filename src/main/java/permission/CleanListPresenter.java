/*
 * Moves record-store work off the main thread for a list screen. Clearing, loading and inserting
 * each run on the io scheduler and report back to CleanListView on the main thread. The store
 * comes from the AppState app component, so the application must be an AppState. Every
 * subscription is tied to the activity lifecycle, so results stop arriving once it ends.
 */
package permission;

import app.mvp.BasePresenter;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

import app.clean.ui.AppState;
import app.lockscreen.AppHolder;
import h.cleaner.app.data.model.RecordEntity;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class CleanListPresenter extends BasePresenter<CleanListView> {
    public CleanListPresenter(LifecycleProvider<ActivityEvent> provider) {
        super(provider);
    }

    /**
     * Clears the store, then calls showCleared; bindToLifecycle disposes the work if the activity
     * reaches its matching end event first.
     */
    public void clearItems() {
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                ((AppState) AppHolder.getInstance()).getAppComponent().getRecordStore().clear();
            }
        }).compose(getLifecycleProvider().bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> view.showCleared());
    }

    /**
     * Passes each list the store's observeAll stream emits to showItems until the activity is
     * destroyed.
     */
    public void fetchItemList() {
        ((AppState) AppHolder.getInstance()).getAppComponent().getRecordStore().observeAll().compose(getLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((list) -> {
            view.showItems((List<RecordEntity>) list);
        });
    }

    public void saveItem(final RecordEntity entity) {
        // A null entity is ignored, and showNextStep is not called.
        if (entity == null) {
            return;
        }
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                ((AppState) AppHolder.getInstance()).getAppComponent().getRecordStore().insert(entity);
            }
        }).subscribeOn(Schedulers.io()).compose(getLifecycleProvider().bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
            view.showNextStep();
        });
    }

    @Override
    public void onDetach() {

    }
}
