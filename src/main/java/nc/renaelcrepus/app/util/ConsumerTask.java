package nc.renaelcrepus.app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The consumer thread of a {@link ParallelTask}: hands each queued item to a pool of the task's size, which
 * processes it and reports the result (one report at a time).
 */
public final class ConsumerTask implements Runnable {
    public final ParallelTask task;

    public ConsumerTask(ParallelTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ExecutorService pool = Executors.newFixedThreadPool(task.poolSize);
        try {
            while (true) {
                Object next = task.queue.take();
                if (next == ProducerTask.END) {
                    break;
                }
                Object[] entry = (Object[]) next;
                pool.execute(() -> process((Integer) entry[0], entry[1]));
            }
            pool.shutdown();
            pool.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            pool.shutdownNow();
            Thread.currentThread().interrupt();
        } finally {
            task.state.decrementAndGet();
        }
    }

    private void process(int index, Object item) {
        Object result;
        boolean success;
        try {
            result = task.process(index, item);
            success = true;
        } catch (Throwable e) {
            result = null;
            success = false;
        }
        synchronized (task.lock) {
            task.onResult(success, result);
        }
    }
}
