/*
 * Runs blocks off the caller's thread on one shared pool: post queues a task, and the pool thread
 * then calls runBlock, which invokes the block.
 */
package nc.renaelcrepus.app.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundExecutor {
    public static final BackgroundExecutor INSTANCE = null;

    /**
     * Core and maximum size are both 10 and the queue is unbounded, so extra tasks wait in the
     * queue and no more than ten threads are started.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(10, 10, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue());

    public static final void runBlock(Function0 block) {
        Preconditions.checkParameterIsNotNull(block, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        block.invoke();
    }

    public static final void post(Function0<Unit> block) {
        Preconditions.checkParameterIsNotNull(block, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        executor.execute(() -> BackgroundExecutor.runBlock(block));
    }
}
