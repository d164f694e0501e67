/*
 * Runs a Callable that yields a Result, either at once on the calling thread or on a shared cached
 * thread pool, and stores the outcome exactly once. After storing it, setResult posts a
 * ResultNotifier to the main looper, which is meant to pass the value or error to the registered
 * LottieListener sets. A listener added after completion is called at once on the adding thread.
 * The add methods lock on the task, and result is volatile so that other threads see it once it is
 * set.
 */
package nc.renaelcrepus.app.util;

import com.airbnb.lottie.LottieListener;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class CallbackTask<T> {
    /**
     * Shared by all tasks; every task built with runNow false is queued here.
     */
    public static  Executor executor;
    /**
     * Stays null until setResult runs; a second assignment is refused there.
     */
    public volatile Result<T> result = null;
    /**
     * LinkedHashSet keeps listeners in the order they were added and ignores a listener that is
     * added twice.
     */
    public final Set<LottieListener<T>> successListeners = new LinkedHashSet<>(1);
    public final Set<LottieListener<Throwable>> failureListeners = new LinkedHashSet<>(1);
    public final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    static {
        executor = Executors.newCachedThreadPool();
    }

    public class TaskFuture extends FutureTask<Result<T>> {
        public TaskFuture(Callable<Result<T>> callable) {
            super(callable);
        }

        /**
         * A cancelled future reports nothing. Otherwise get() either returns the callable's Result
         * or throws ExecutionException wrapping what the callable threw, and that exception is
         * stored as an error Result.
         */
        @Override
        public void done() {
            if (isCancelled()) {
                return;
            }

            try {
                setResult(get());
            } catch (InterruptedException | ExecutionException e) {
                setResult(new Result<>(e));
            }
        }
    }

    /**
     * With runNow true, the callable runs on the caller's thread and any Throwable it throws
     * becomes an error Result. With runNow false, it runs on the shared executor.
     */
    public CallbackTask(Callable<Result<T>> runnable, boolean runNow) {
        if (runNow) {
            try {
                setResult(runnable.call());
            } catch (Throwable e) {
                setResult(new Result<>(e));
            }
        } else {
            executor.execute(new TaskFuture(runnable));
        }
    }

    /**
     * If a value is already stored, the listener is called with it immediately and is still added
     * to the set.
     */
    public synchronized CallbackTask<T> addSuccessListener(LottieListener<T> listener) {
        if (result != null && result.value != null) {
            listener.onResult(result.value);
        }

        successListeners.add(listener);
        return this;
    }

    public synchronized CallbackTask<T> addFailureListener(LottieListener<Throwable> listener) {
        if (result != null && result.error != null) {
            listener.onResult(result.error);
        }

        failureListeners.add(listener);
        return this;
    }

    /**
     * A second call throws IllegalStateException, so each task completes once, whether inline or
     * through TaskFuture.done.
     */
    public final void setResult(Result<T> result) {
        if (this.result != null) {
            throw new IllegalStateException("A task may only be set once.");
        }
        this.result = result;

        mainThreadHandler.post(new ResultNotifier(this));
    }
}
