package nc.renaelcrepus.app.util;

// Given the result of a task, on the thread the task replies on.
public interface ReplyCallback<T> {
    void onResult(T result);
}
