/*
 * Every public entry point ends in logEvent, which writes one info line to logcat under the
 * "Analytics" tag; log() writes a debug line instead. The named forms track, trackEvent, onEvent
 * and reportEvent record the name as given. Every no-argument form, flush and init included,
 * records the same event through logHiddenEvent. No state is kept between calls.
 */
package nc.renaelcrepus.app.util;

import android.util.Log;

// The app's analytics events, recorded locally in the log; nothing is sent anywhere.
// The members without an argument record an event whose name is hidden text.
public final class Analytics {
    private static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void logEvent(String name) {
        // A call with the name "open" prints "event: open"; a null name prints "event: null".
        Log.i(TAG, "event: " + name);
    }

    // A free-form debug line of the trackers.
    public static void log(String message) {
        Log.d(TAG, message);
    }

    private static void logHiddenEvent() {
        logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void logEvent() {
        logHiddenEvent();
    }

    public static void track(String name) {
        logEvent(name);
    }

    public static void track() {
        logHiddenEvent();
    }

    public static void trackEvent(String name) {
        logEvent(name);
    }

    public static void trackEvent() {
        logHiddenEvent();
    }

    public static void onEvent(String name) {
        logEvent(name);
    }

    public static void reportEvent(String name) {
        logEvent(name);
    }

    /**
     * Like every other no-argument member, this records one event; the class holds no buffer.
     */
    public static void flush() {
        logHiddenEvent();
    }

    public static void init() {
        logHiddenEvent();
    }

    public static void logDone() {
        logHiddenEvent();
    }

    public static void logEventDefault() {
        logHiddenEvent();
    }

    public static void logPageView() {
        logHiddenEvent();
    }

    public static void logScreen() {
        logHiddenEvent();
    }

    public static void logStartup() {
        logHiddenEvent();
    }

    public static void report() {
        logHiddenEvent();
    }

    public static void reportPage() {
        logHiddenEvent();
    }

    public static void trackConsent() {
        logHiddenEvent();
    }

    public static void trackDefault() {
        logHiddenEvent();
    }

    public static void trackState() {
        logHiddenEvent();
    }

    public static void trackSwipe() {
        logHiddenEvent();
    }

    public static void trackWidgetEnabled() {
        logHiddenEvent();
    }

    public static void trackWidgetPin() {
        logHiddenEvent();
    }
}
