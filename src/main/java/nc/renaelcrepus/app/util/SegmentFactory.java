package nc.renaelcrepus.app.util;

// Turns the touch events of the GL view into queued input events (see SegmentWriter).
public interface SegmentFactory {
}
