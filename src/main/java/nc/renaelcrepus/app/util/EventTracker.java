package nc.renaelcrepus.app.util;

// The analytics tracker of the second entry source (Tracker is the first's).
public final class EventTracker {
    public static final EventTracker INSTANCE = new EventTracker();

    private EventTracker() {
    }

    // Does nothing with the given name, as Tracker.
    public void requireName(String name) {
    }

    public void logInfo(String message) {
        Analytics.log(message);
    }

    public void logDebug(String message) {
        Analytics.log(message);
    }
}
