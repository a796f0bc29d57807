package permission;

import h.cleaner.app.mvp.BasePresenter2;
import h.z.a.b;
import h.z.a.f.a_2;

import app.clean.ui.AppState;
import app.lockscreen.AppHolder;
import h.cleaner.app.data.model.RecordEntity;

public class CleanListPresenter extends BasePresenter2<CleanListView> {
    public CleanListPresenter(b<a_2> provider) {
        super(provider);
    }

    public void loadItems() {
        j.a.e1.c.j_2.h(new j.a.e1.g.a_2() {
            @Override
            public void run() throws Exception {
                ((AppState) AppHolder.getInstance()).getAppComponent().getRecordStore().refresh();
            }
        }).a(getLifecycleProvider().m()).b(j.a.e1.n.b.b()).a(j.a.e1.a.e.b.b()).g(() -> view.showResult());
    }

    public void fetchItemList() {
        ((AppState) AppHolder.getInstance()).getAppComponent().getRecordStore().observeAll().a(getLifecycleProvider().a(a_2.DESTROY))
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
        }).b(j.a.e1.n.b.b()).a(getLifecycleProvider().m()).a(j.a.e1.a.e.b.b()).g(() -> {
            view.showNextStep();
        });
    }

    @Override
    public void onDestroy() {

    }
}
