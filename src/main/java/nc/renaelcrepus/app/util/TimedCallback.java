/*
 * Pairs a callback with a timeout in milliseconds; both are fixed at construction and exposed
 * directly.
 */
package nc.renaelcrepus.app.util;

public class TimedCallback implements Storage.Factory {
    public final long timeoutMillis;
    public final Callback callback;

    public TimedCallback(Callback callback, long timeout) {
        this.timeoutMillis = timeout;
        this.callback = callback;
    }

    public interface Callback {
    }
}
