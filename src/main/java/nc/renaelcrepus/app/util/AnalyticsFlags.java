package nc.renaelcrepus.app.util;

// The state of the analytics provider: initialised yet, events enabled, debug logging.
public final class AnalyticsFlags {
    public static boolean ready;
    public static boolean enabled = true;
    public static boolean debug = DebugChecker.isDebuggable();

    private AnalyticsFlags() {
    }
}
