/*
 * Records a touch event by taking a TouchEntry from the handler's pool, filling in its fields, and
 * appending it to the handler's touchEvents list.
 */
package nc.renaelcrepus.app.util;

public class SegmentWriter implements SegmentFactory {
    public final void addSegment(InputHandler touchHandler, int type, int x, int y, int pointer, int button, long timeStamp) {
        InputHandler.TouchEntry event = touchHandler.touchEventPool.obtain();
        event.timestamp = timeStamp;
        event.button = button;
        event.y = y;
        event.pointerId = pointer;
        event.x = x;
        event.type = type;
        touchHandler.touchEvents.add(event);
    }

}
