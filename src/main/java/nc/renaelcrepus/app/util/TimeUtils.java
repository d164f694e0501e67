package nc.renaelcrepus.app.util;

public final class TimeUtils {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private TimeUtils() {
    }

    public static long daysToMillis(int days) {
        return days * DAY_MILLIS;
    }

    // The time the given number of days before now, in milliseconds.
    public static long daysAgo(int days) {
        return System.currentTimeMillis() - daysToMillis(days);
    }

    // Now, in seconds since the epoch.
    public static int getCurrentTime() {
        return (int) (System.currentTimeMillis() / 1000L);
    }
}
