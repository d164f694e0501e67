package nc.renaelcrepus.app.util;

import java.util.TimerTask;

// Polls whether the access has been granted; when it has, stops polling and calls back on the main thread.
public final class AccessPollTask extends TimerTask {
    public final AccessPollTimer poller;
    public final Function0<Unit> callback;

    public AccessPollTask(AccessPollTimer poller, Function0<Unit> callback) {
        this.poller = poller;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!ArrayUtils.isAccessGranted()) {
            return;
        }
        cancel();
        poller.handler.post(() -> {
            if (poller.timer != null) {
                poller.timer.cancel();
                poller.timer = null;
            }
            callback.invoke();
        });
    }
}
