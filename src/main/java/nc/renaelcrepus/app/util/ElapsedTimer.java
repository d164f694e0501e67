/*
 * Measures elapsed time on SystemClock's elapsed-realtime clock, which counts through deep sleep,
 * and turns a nanosecond start into milliseconds.
 */
package nc.renaelcrepus.app.util;

import android.annotation.TargetApi;
import android.os.SystemClock;

public final class ElapsedTimer {
    /**
     * 1e-6, so a gap of 2,500,000 ns gives 2.5 ms.
     */
    public static final double NANO_TO_MILLI_FACTOR = 1.0 / Math.pow(10, 6);

    @TargetApi(17)
    public static long elapsedRealtimeNanos() {
        return SystemClock.elapsedRealtimeNanos();
    }

    public static double elapsedMillis(long start) {
        long now = SystemClock.elapsedRealtimeNanos();
        return (now - start) * NANO_TO_MILLI_FACTOR;
    }
}
