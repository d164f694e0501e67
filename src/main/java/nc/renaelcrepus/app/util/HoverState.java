package nc.renaelcrepus.app.util;

// The pointer's last hover position; hover moves and scrolls are queued as touch entries.
public final class HoverState {
    public int lastX;
    public int lastY;

    public final void dispatchEvent(InputHandler handler, int type, int x, int y, int scrollAmount, long time) {
        InputHandler.TouchEntry event = handler.touchEventPool.obtain();
        event.timestamp = time;
        event.type = type;
        event.x = x;
        event.y = y;
        handler.touchEvents.add(event);
    }
}
