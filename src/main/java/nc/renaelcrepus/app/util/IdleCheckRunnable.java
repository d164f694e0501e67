package nc.renaelcrepus.app.util;

// Run a while after the app's last activity stopped: reports the app idle if it is still in the background.
public final class IdleCheckRunnable implements Runnable {
    public final AppForegroundTracker tracker;

    public IdleCheckRunnable(AppForegroundTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        AppForegroundTracker.sendIdleBroadcast(tracker);
    }
}
