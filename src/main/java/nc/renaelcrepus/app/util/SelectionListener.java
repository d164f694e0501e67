package nc.renaelcrepus.app.util;

// Marks a screen that hosts selectable junk items; its callers call no member of it.
public interface SelectionListener {
}
