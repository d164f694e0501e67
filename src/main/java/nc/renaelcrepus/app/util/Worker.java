/*
 * Contract for a task that can be started, paused and cleared, and asked whether it is running,
 * paused or finished.
 */
package nc.renaelcrepus.app.util;

public interface Worker {
    void clear();
    void pause();
    void start();
    boolean isFinished();
    boolean isPaused();
    boolean isRunning();
}
