/*
 * Runnable that makes AppForegroundTracker send its idle broadcast for the stored host.
 */
package nc.renaelcrepus.app.util;

public class ResultDispatcher implements Runnable {

    public final AppForegroundTracker host;

    public ResultDispatcher(AppForegroundTracker host) {
        this.host = host;
    }

    @Override
    public void run() {
        AppForegroundTracker.sendIdleBroadcast(this.host);
    }
}
