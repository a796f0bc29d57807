package app.clean.ui;

import android.view.accessibility.AccessibilityEvent;

import app.StringDecoder;

import app.clean.ui.BaseAccessibilityService;

public class WindowWatchService extends BaseAccessibilityService {

    public static final String lookupKey =
            StringDecoder.decode("");

    public boolean windowOpened = false;

    @Override
    public void handleAccessibilityEvent(AccessibilityEvent event) {
        int eventType = event.getEventType();

        switch (eventType) {
            case AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED:
                // Only the first window state change is recorded
                if (!windowOpened) {
                    windowOpened = true;
                }
                break;
            default:
                break;
        }
    }

    public void loopFortyNineTimes() {
        for (int i = 0; i < 49; i++) {
        }
    }

    public void loopFortyEightTimes() {
        for (int i = 0; i < 48; i++) {
        }
    }

    public void loopSeventyTwoTimes() {
        for (int i = 0; i < 72; i++) {
        }
    }

    public void loopTwentyThreeTimes() {
        for (int i = 0; i < 23; i++) {
        }
    }

    public void loopFourteenTimes() {
        for (int i = 0; i < 14; i++) {
        }
    }

    public void loopSixtyEightTimes() {
        for (int i = 0; i < 68; i++) {
        }
    }
}
