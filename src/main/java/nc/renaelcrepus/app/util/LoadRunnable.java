/*
 * Runnable that runs one load through a Dispatcher's loader under a temporary thread name, reports
 * a true result to the callbacks, and removes the job from the dispatcher's table.
 */
package nc.renaelcrepus.app.util;

import java.io.IOException;

public final class LoadRunnable implements Runnable {
    public final String threadName;
    public final Dispatcher engine;
    public final int jobKey;
    public final Buffer sourceKey;
    public final int height;
    public final boolean cacheOnly;

    public LoadRunnable(String threadName, Dispatcher engine, int jobKey, Buffer sourceKey, int height, boolean cacheOnly) {
        this.threadName = threadName;
        this.engine = engine;
        this.jobKey = jobKey;
        this.sourceKey = sourceKey;
        this.height = height;
        this.cacheOnly = cacheOnly;
    }

    @Override
    public final void run() {
        String name = threadName;
        Thread currentThread = Thread.currentThread();
        Checks.checkExpressionValueIsNotNull(currentThread, "currentThread");
        String oldName = currentThread.getName();
        // The thread carries threadName only during the load; finally restores the old name, also
        // when load throws IOException.
        currentThread.setName(name);
        try {
            boolean result = engine.loader.load(jobKey, sourceKey, height, cacheOnly);
            if (result) {
                // A true result is reported as CANCEL before the job is removed.
                engine.callbacks.notifyCancelled(jobKey, CancelReason.CANCEL);
            }
            // The job entry is removed only when the load returned true or the request was
            // cache-only; the lock on engine guards the shared jobs map.
            if (result || cacheOnly) {
                synchronized (engine) {
                    engine.jobs.remove(jobKey);
                }
            }
        } catch (IOException ignored) {
        } finally {
            currentThread.setName(oldName);
        }
    }
}
