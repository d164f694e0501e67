/*
 * Delivers a finished task's outcome: a non-null value goes to each success listener, otherwise
 * the error goes to each failure listener; nothing happens while the task has no result.
 */
package nc.renaelcrepus.app.util;

import com.airbnb.lottie.LottieListener;

import java.util.ArrayList;

// Hands a CallbackTask's result to its success listeners, or its error to its failure listeners.
public class ResultNotifier implements Runnable {
    public final CallbackTask<?> task;

    public ResultNotifier(CallbackTask<?> task) {
        this.task = task;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void run() {
        Result<?> result = task.result;
        if (result == null) {
            return;
        }
        // Locked on the task, and each list is copied so a listener that adds or removes listeners
        // does not break the loop.
        synchronized (task) {
            if (result.value != null) {
                for (Object listener : new ArrayList<>(task.successListeners)) {
                    ((LottieListener) listener).onResult(result.value);
                }
            } else {
                for (LottieListener<Throwable> listener : new ArrayList<>(task.failureListeners)) {
                    listener.onResult(result.error);
                }
            }
        }
    }
}
