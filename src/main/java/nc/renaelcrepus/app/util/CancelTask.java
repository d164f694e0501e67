/*
 * Runnable that cancels one dispatcher task when the dispatcher's cancel checker approves, and
 * runs under a temporary thread name.
 */
package nc.renaelcrepus.app.util;

import java.io.IOException;
import java.util.List;

/**
 * 取消任务
 */
public final class CancelTask implements Runnable {

    public final int taskId;
    public final List keys;
    public final String threadName;
    public final Dispatcher dispatcher;

    public CancelTask(final String threadName,
            final Dispatcher dispatcher,
            final int taskId,
            final List keys) {
        this.threadName = threadName;
        this.dispatcher = dispatcher;
        this.taskId = taskId;
        this.keys = keys;
    }

    @Override
    public final void run() {
        Thread thread = Thread.currentThread();
        String oldName = thread.getName();
        // The thread is renamed only for this run; finally restores the old name even if the
        // checker or the handler throws.
        thread.setName(threadName);
        try {
            if (dispatcher.cancelChecker.shouldCancel(taskId, keys)) {
                try {
                    dispatcher.cancelHandler.cancel(taskId, CancelReason.CANCEL);
                    // Removal happens only after cancel returns, so an IOException from cancel
                    // skips it and the job stays in jobs; the map is changed under the
                    // dispatcher's own lock.
                    synchronized (dispatcher) {
                        dispatcher.jobs.remove(taskId);
                    }
                } catch (final IOException e) {
                }
            }
        } finally {
            thread.setName(oldName);
        }
    }
}
