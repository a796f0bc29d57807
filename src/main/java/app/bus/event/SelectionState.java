/*
 * Holds checked and total row counts, with two tests on them.
 */
package app.bus.event;

/**
 * How many rows of a list are checked.
 */
public class SelectionState {

    public int selected;
    public int total;

    public SelectionState(int selected, int total) {
        this.selected = selected;
        this.total = total;
    }

    /**
     * 0 of 0 gives false here, so an empty list is never all selected.
     */
    public boolean isAllSelected() {
        return total > 0 && selected == total;
    }

    public boolean isPartSelected() {
        return selected > 0 && selected < total;
    }
}
