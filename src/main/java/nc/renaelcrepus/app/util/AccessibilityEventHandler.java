package nc.renaelcrepus.app.util;

import android.view.accessibility.AccessibilityEvent;

// Hands the accessibility events the service reports to an EventDispatcher, which passes them on its handler.
public class AccessibilityEventHandler implements AccessibilityCallback {
    public final EventDispatcher dispatcher;

    public AccessibilityEventHandler(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void announce(int currentWords, String prevWords) {
    }

    @Override
    public void sendAccessibilityEvent(AccessibilityEvent event) {
        EventDispatcher.PendingEventTask task = dispatcher.dispatchTask;
        task.pendingEvent = event;
        task.handler.post(task);
    }

    @Override
    public void reset() {
        dispatcher.dispatchTask.pendingEvent = null;
    }
}
