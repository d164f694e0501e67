/*
 * Callback with one method, onDone, that takes no argument and returns nothing.
 */
package nc.renaelcrepus.app.util;

public interface CompletionCallback {
    void onDone();
}
