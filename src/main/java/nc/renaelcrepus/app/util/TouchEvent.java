package nc.renaelcrepus.app.util;

// A touch event a TouchHandler is given.
public interface TouchEvent {
}
