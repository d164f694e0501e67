/*
 * Holds one process-wide ThreadPoolExecutor, built when the class loads, which getExecutor
 * returns.
 */
package nc.renaelcrepus.app.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {

    public static final TaskExecutor INSTANCE = new TaskExecutor();

    public static int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Core size is max(4, CPU count) and the maximum is twice that: 2 cores gives 4 and 8, 8 cores
     * gives 8 and 16. Threads above core start only once the 128-slot queue is full, and they exit
     * after 60 idle seconds.
     */
    public static ThreadPoolExecutor executor = new ThreadPoolExecutor(Math.max(4, cpuCount), Math.max(4, cpuCount) * 2, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(128));

    public final ThreadPoolExecutor getExecutor() {
        return TaskExecutor.executor;
    }

}
