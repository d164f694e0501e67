/*
 * Pairs a Handler, bound to the constructing thread's Looper, with a Timer field that starts null.
 */
package nc.renaelcrepus.app.util;

import android.os.Handler;

import java.util.Timer;

public final class TimerHolder {
    public final Handler handler = new Handler();
    public Timer timer = null;
}
