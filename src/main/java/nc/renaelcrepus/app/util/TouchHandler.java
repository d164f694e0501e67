/*
 * Contract for a handler that reports its state and accepts move events.
 */
package nc.renaelcrepus.app.util;

public interface TouchHandler {
    boolean isActive();

    boolean isEnabled();

    boolean onMove(TouchEvent touchEvent, long j, int i);

    boolean onMoveBegin(TouchEvent touchEvent, long j, int i);
}
