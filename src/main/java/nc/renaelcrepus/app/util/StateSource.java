package nc.renaelcrepus.app.util;

// Something whose state others listen to.
public interface StateSource {
    interface Listener {
    }
}
