/*
 * Holds the state that AccessPollTask shares: the timer it cancels once access is granted, and a
 * handler on the creating thread's looper for posting the callback.
 */
package nc.renaelcrepus.app.util;

import android.app.Activity;
import android.os.Handler;

import java.util.Timer;

public final class AccessPollTimer {

    public final Activity activity;
    public Timer timer;
    public final Handler handler;

    public AccessPollTimer(Activity activity) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        this.activity = activity;
        this.handler = new Handler();
    }
}
