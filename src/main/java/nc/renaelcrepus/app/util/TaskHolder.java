package nc.renaelcrepus.app.util;

// Holds the running acquisition request so that the request can let go of itself when it ends.
public final class TaskHolder {
    public Runnable task;
}
