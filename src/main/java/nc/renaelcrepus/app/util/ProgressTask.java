package nc.renaelcrepus.app.util;

// A task whose progress the ProgressManager follows.
public interface ProgressTask {
}
