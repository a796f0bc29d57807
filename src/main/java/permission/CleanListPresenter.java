package permission;

import app.mvp.BasePresenter2;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

import app.clean.ui.AppState;
import app.lockscreen.AppHolder;
import h.cleaner.app.data.model.RecordEntity;

public class CleanListPresenter extends BasePresenter2<CleanListView> {
    public CleanListPresenter(LifecycleProvider<ActivityEvent> provider) {
        super(provider);
    }

    public void loadItems() {
        j.a.e1.c.j_2.h(new j.a.e1.g.a_2() {
            @Override
            public void run() throws Exception {
                ((AppState) AppHolder.getInstance()).getAppComponent().getRecordStore().refresh();
            }
        }).a(getLifecycleProvider().bindToLifecycle()).b(j.a.e1.n.b.b()).a(j.a.e1.a.e.b.b()).g(() -> view.showResult());
    }

    public void fetchItemList() {
        ((AppState) AppHolder.getInstance()).getAppComponent().getRecordStore().observeAll().a(getLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .b(j.a.e1.n.b.b()).a(j.a.e1.a.e.b.b()).j((list) -> {
            view.showItems(list);
        });
    }

    public void saveItem(final RecordEntity entity) {
        if (entity == null) {
            return;
        }
        j.a.e1.c.j_2.h(new j.a.e1.g.a_2() {
            @Override
            public void run() throws Exception {
                ((AppState) AppHolder.getInstance()).getAppComponent().getRecordStore().insert(entity);
            }
        }).b(j.a.e1.n.b.b()).a(getLifecycleProvider().bindToLifecycle()).a(j.a.e1.a.e.b.b()).g(() -> {
            view.showNextStep();
        });
    }

    @Override
    public void onDestroy() {

    }
}
