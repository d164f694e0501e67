package nc.renaelcrepus.app.util;

// A list item that holds work (image loads, handlers) to drop when its screen goes away.
public interface Releasable {
    void release();
}
