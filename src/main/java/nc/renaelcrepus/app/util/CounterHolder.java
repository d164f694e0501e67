/*
 * Holds shared static logger references and a pending counter; decrementPending lowers the
 * counter, never below zero, and always returns 0.
 */
package nc.renaelcrepus.app.util;

public class CounterHolder {
    public static volatile PrimaryLogger primaryLogger;
    public static volatile SecondaryLogger secondaryLogger;
    public static int pendingCount = 0;

    public static float decrementPending(String str) {
        if (CounterHolder.pendingCount > 0) {
            CounterHolder.pendingCount = CounterHolder.pendingCount - 1;
        }

        return 0f;
    }
}
