/*
 * Host contract for making announcements, dispatching accessibility events and resetting state.
 */
package nc.renaelcrepus.app.util;

import android.view.accessibility.AccessibilityEvent;

public interface AccessibilityCallback {
    void announce(int currentWords, String prevWords);

    void sendAccessibilityEvent(AccessibilityEvent event);

    void reset();
}
