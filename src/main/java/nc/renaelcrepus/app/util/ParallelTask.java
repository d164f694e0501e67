package nc.renaelcrepus.app.util;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ParallelTask<Param, Result> {
    public int poolSize;
    public LinkedBlockingQueue<Object> queue;
    public Object lock = new Object();
    public AtomicInteger state = new AtomicInteger(0);


    /**
     * @param poolSize size of the thread pool; 0 or less means 8, larger values are capped at 50
     */
    public ParallelTask(int poolSize) {
        if (poolSize <= 0) {
            poolSize = 8;
        } else if (poolSize > 50) {
            poolSize = 50;
        }
        this.poolSize = poolSize;
        queue = new LinkedBlockingQueue<Object>(1);
    }

    /**
     * Starts the producer and consumer threads; does nothing unless the task is idle.
     */
    public void start() {
        if (state.compareAndSet(0, 1)) {
            queue.clear();
            state.incrementAndGet();
            Thread producer = new Thread(new ProducerTask(this));
            producer.start();
            state.incrementAndGet();
            Thread consumer = new Thread(new ConsumerTask(this));
            consumer.start();
            state.decrementAndGet();
        }
    }

    /**
     * @return list of Tasks,
     */
    public abstract List<Param> getItems();

    /**
     * Processes a single item.
     *
     * @param index task index
     * @param item  taskItem
     * @return Task result passed to onResult()
     */
    public abstract Result process(int index, Param item);

    /**
     * Task result callback methods
     *
     * @param success true： success  false: fail
     * @param result  the result of process() methods, Search process for detail
     */
    public abstract void onResult(boolean success, Result result);
}
