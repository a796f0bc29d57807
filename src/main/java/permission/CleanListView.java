/*
 * Receives record-list results: the list, a cleared notice and a next-step signal.
 */
package permission;

import app.mvp.BaseView;
import h.cleaner.app.data.model.RecordEntity;

import java.util.List;

public interface CleanListView extends BaseView {
    void showItems(List<RecordEntity> list);

    void showCleared();

    void showNextStep();
}
