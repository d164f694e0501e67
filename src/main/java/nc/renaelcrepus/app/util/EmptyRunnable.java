/*
 * A Runnable whose run does nothing, for callers that require some Runnable.
 */
package nc.renaelcrepus.app.util;

public class EmptyRunnable implements Runnable {
    @Override
    public void run() {
    }
}
