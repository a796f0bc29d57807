package app.clean.media.video.view;

import java.util.HashSet;
import java.util.List;

import app.bus.event.SelectionState;
import app.clean.model.SwitchItem;
import app.mvp.BaseView;

/**
 * The "my video" screen: shows the videos, the delete button's state and the delete result.
 */
public interface VideoManagerView extends BaseView {

    void showVideos(List<SwitchItem> items);

    void updateDeleteButton(SelectionState state);

    void showDeleteResult(HashSet<String> filePaths);
}
