/*
 * Accessibility service that sets windowOpened the first time it receives a window-state-changed
 * event. Later window changes and every other event type leave the flag unchanged.
 */
package app.clean.ui;

import android.view.accessibility.AccessibilityEvent;

import app.StringDecoder;

public class WindowWatchService extends BaseAccessibilityService {

    public static final String lookupKey =
            StringDecoder.decode("");

    /**
     * Nothing in this class resets the flag once it becomes true.
     */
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
}
