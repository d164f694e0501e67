/*
 * Bridges a java.util.Timer tick onto the owner's Handler. run executes on the timer thread and
 * posts cancelAndNotify, which then invokes the callback, cancels the owner's timer and clears it.
 */
package nc.renaelcrepus.app.util;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public final class HandlerTimerTask extends TimerTask {

    public final AccessPollTimer owner;
    public final Function0<Unit> callback;

    public HandlerTimerTask(AccessPollTimer owner, Function0<Unit> callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    public static final void cancelAndNotify(Function0<Unit> callback, AccessPollTimer holder) {
        Preconditions.checkNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Nothing happens unless isMainThread reports true: the callback is not invoked and the
        // timer stays set and running.
        if (ArrayUtils.isMainThread()) {
            callback.invoke();
            if (holder.timer != null) {
                Timer it = holder.timer;
                it.cancel();
            }
            holder.timer = null;
        }
    }

    @Override
    public void run() {
        AccessPollTimer holder = this.owner;
        Handler handler = holder.handler;
        Function0<Unit> task = this.callback;
        handler.post(() -> cancelAndNotify(task, holder));
    }
}
