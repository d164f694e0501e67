package nc.renaelcrepus.app.util;

public class SegmentWriter implements SegmentFactory {
    public final void addSegment(InputHandler touchHandler, int x, int y, int pointer, int button, int type, long timeStamp) {
        InputHandler.TouchEntry event = touchHandler.touchEventPool.obtain();
        event.timeStamp = timeStamp;
        event.button = button;
        event.y = y;
        event.pointer = pointer;
        event.x = x;
        event.type = type;
        touchHandler.touchEvents.add(event);
    }

}
