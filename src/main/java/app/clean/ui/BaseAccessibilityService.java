/*
 * Base for accessibility services: every event is forwarded to the subclass's
 * handleAccessibilityEvent, and interrupts are ignored.
 */
package app.clean.ui;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

/**
 * Accessibility service base: hands every event to {@link #handleAccessibilityEvent}.
 */
public abstract class BaseAccessibilityService extends AccessibilityService {

    public abstract void handleAccessibilityEvent(AccessibilityEvent event);

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        handleAccessibilityEvent(event);
    }

    @Override
    public void onInterrupt() {
    }
}
