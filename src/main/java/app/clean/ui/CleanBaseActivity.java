package app.clean.ui;

/**
 * Host of a clean animation: keeps where the animation and the clean's result stand.
 */
public class CleanBaseActivity extends BackHandlerActivity {

    public static final int STATE_WAITING = 0;
    public static final int STATE_READY = 1;

    public int animState = STATE_WAITING;
    public int resultState = STATE_WAITING;

    public int toState(boolean ready) {
        return ready ? STATE_READY : STATE_WAITING;
    }

    public void setAnimState(int state) {
        animState = state;
    }

    public void setResultState(int state) {
        resultState = state;
    }
}
