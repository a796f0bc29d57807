package app.bus.event;

/**
 * An event for the open screens ({@code BaseMvpActivity.onEvent}); {@code what} tells them apart.
 */
public class BusEvent {

    public int what;
    public Object data;

    public BusEvent(int what, Object data) {
        this.what = what;
        this.data = data;
    }
}
