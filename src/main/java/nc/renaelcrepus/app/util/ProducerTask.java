package nc.renaelcrepus.app.util;

import java.util.List;

/** The producer thread of a {@link ParallelTask}: queues each item with its index, then the end mark. */
public final class ProducerTask implements Runnable {
    /** Put in the queue after the last item. */
    public static final Object END = new Object();

    public final ParallelTask task;

    public ProducerTask(ParallelTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            List items = task.getItems();
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    task.queue.put(new Object[]{i, items.get(i)});
                }
            }
            task.queue.put(END);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            task.state.decrementAndGet();
        }
    }
}
