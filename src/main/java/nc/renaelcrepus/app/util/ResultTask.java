/*
 * Runnable that computes a value on whatever thread runs it, then posts the result to the given
 * Handler's thread for the callback.
 */
package nc.renaelcrepus.app.util;

import android.os.Handler;

import java.util.concurrent.Callable;

public class ResultTask<T> implements Runnable {
    public Callable<T> callable;
    public ReplyCallback<T> callback;
    public Handler handler;

    public ResultTask(Handler handler, Callable<T> callable, ReplyCallback<T> callback) {
        this.callable = callable;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void run() {
        T result = null;
        try {
            // If call throws, the exception is dropped and the callback still runs, receiving
            // null.
            result = callable.call();
        } catch (Exception e) {
            // ignore
        }
        final T realResult = result;
        final ReplyCallback<T> cb = callback;
        // The callback runs on the Handler's looper thread, not on the thread that computed the
        // result.
        handler.post(new Runnable() {
            @Override
            public void run() {
                cb.onResult(realResult);
            }
        });
    }
}
