/*
 * Creates named threads that set an Android thread priority from inside the thread itself.
 * PriorityThread calls Process.setThreadPriority at the start of run, because that call applies to
 * the calling thread, and then runs the task.
 */
package nc.renaelcrepus.app.util;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory {

    /**
     * Public and mutable; a change affects only threads created after it.
     */
    public String threadName;
    public int priority;

    public PriorityThreadFactory(String threadName, int threadPriority) {
        this.threadName = threadName;
        this.priority = threadPriority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new PriorityThread(runnable, threadName, priority);
    }

    public static class PriorityThread extends Thread {
        public final int priority;

        public PriorityThread(Runnable runnable, String threadName, int priority) {
            super(runnable, threadName);
            this.priority = priority;
        }

        @Override
        public void run() {
            Process.setThreadPriority(priority);
            super.run();
        }
    }
}
