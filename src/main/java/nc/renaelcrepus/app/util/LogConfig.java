package nc.renaelcrepus.app.util;

// The tag of the adapters' log.
public final class LogConfig {
    public static String TAG;

    private LogConfig() {
    }
}
