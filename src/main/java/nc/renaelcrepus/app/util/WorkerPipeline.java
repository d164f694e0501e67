/*
 * Runs a three-stage pipeline: a producer fills a bounded input queue, workerCount workers turn
 * items into results, and a collector consumes those results. Once produceInput returns null, the
 * producer queues one poison per worker. Each worker stops on its poison, and the worker that
 * brings the passed counter to zero forwards poison to the collector. The collector then calls
 * consumeResult(null). With several workers, results may arrive in a different order than the
 * inputs.
 */
package nc.renaelcrepus.app.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class WorkerPipeline<Param, Result> {

    /**
     * Sentinel compared by identity, so no real item can be mistaken for it.
     */
    public final Object poison = new Object();
    public final AtomicInteger runningThreads = new AtomicInteger(0);
    public final int workerCount;
    public final LinkedBlockingQueue<Object> inputQueue;
    /**
     * Capacity 1 makes workers block until the collector takes each result.
     */
    public final LinkedBlockingQueue<Object> outputQueue;

    public WorkerPipeline(int requestedWorkerCount) {
        // Non-positive counts default to 8, larger ones are capped at 50
        workerCount = requestedWorkerCount > 0 ? (requestedWorkerCount > 50 ? 50 : requestedWorkerCount) : 8;
        // Two slots per worker: the default 8 workers get 16, and the producer blocks while these
        // are full.
        inputQueue = new LinkedBlockingQueue<>(workerCount * 2);
        outputQueue = new LinkedBlockingQueue<>(1);
    }

    public abstract Param produceInput();
    public abstract Result processItem(Param input);
    public abstract void consumeResult(Result result);

    @SuppressWarnings("unchecked")
    public static final void runWorker(final WorkerPipeline pipeline, final AtomicInteger runningThreads) {
        Preconditions.checkNotNull(pipeline, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Preconditions.checkNotNull(runningThreads, StringDecoder.decode(new byte[]{}, new byte[]{}));

        while (true) {
            try {
                Object item = pipeline.inputQueue.take();
                if (item == pipeline.poison) {
                    // The counter passed in must start at the number of workers; otherwise the
                    // poison is forwarded too early or never.
                    if (runningThreads.decrementAndGet() == 0) {
                        pipeline.outputQueue.put(pipeline.poison);
                    }
                    break;
                }
                Object result = pipeline.processItem(item);
                pipeline.outputQueue.put(result);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        pipeline.runningThreads.decrementAndGet();
    }

    @SuppressWarnings("unchecked")
    public static final void runCollector(final WorkerPipeline pipeline) {
        Preconditions.checkNotNull(pipeline, StringDecoder.decode(new byte[]{}, new byte[]{}));

        while (true) {
            try {
                Object item = pipeline.outputQueue.take();
                if (item == pipeline.poison) {
                    break;
                }
                pipeline.consumeResult(item);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // null tells consumeResult that no more results follow.
        pipeline.consumeResult(null);

        pipeline.runningThreads.decrementAndGet();
    }

    @SuppressWarnings("unchecked")
    public static final void runProducer(final WorkerPipeline pipeline) {
        Preconditions.checkNotNull(pipeline, StringDecoder.decode(new byte[]{}, new byte[]{}));

        while (true) {
            try {
                Object input = pipeline.produceInput();
                if (input == null) {
                    break;
                }
                pipeline.inputQueue.put(input);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < pipeline.workerCount; i++) {
            try {
                pipeline.inputQueue.put(pipeline.poison);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        pipeline.runningThreads.decrementAndGet();
    }
}
