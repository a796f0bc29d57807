package app.feature.video;

import java.util.HashSet;
import java.util.List;

import app.bus.event.SelectionState;
import app.clean.model.SwitchItem;
import app.mvp.BaseView;

/**
 * The video clean screen: shows the videos, starts loading, and hears of deletes.
 */
public interface VideoView extends BaseView {

    void showVideos(List<SwitchItem> files);

    void onStartLoading();

    void onSelectionChanged(SelectionState state);

    void onDeleteSuccess(HashSet<String> delFiles);
}
