package app.ui.event;

/**
 * The action a bottom tab stands for: the page of the home pager it opens.
 */
public class TabMenuEvent {

    public final int page;

    public TabMenuEvent(int page) {
        this.page = page;
    }
}
