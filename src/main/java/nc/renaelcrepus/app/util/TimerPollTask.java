package nc.renaelcrepus.app.util;

import java.util.TimerTask;

/**
 * Polls, while the usage access settings are open, whether the access was granted; once it is, stops the
 * holder's timer and runs the action on the main thread.
 */
public final class TimerPollTask extends TimerTask {
    public final TimerHolder holder;
    public final NoArgFunction<Unit> action;

    public TimerPollTask(TimerHolder holder, NoArgFunction<Unit> action) {
        this.holder = holder;
        this.action = action;
    }

    @Override
    public void run() {
        if (!DeviceUtils.isSupported()) {
            return;
        }
        cancel();
        if (holder.timer != null) {
            holder.timer.cancel();
            holder.timer = null;
        }
        holder.handler.post(action::invoke);
    }
}
