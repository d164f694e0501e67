package nc.renaelcrepus.app.util;

// Runs clean actions and reports them to the remote callback while one is set.
public class ActionRunner {
    public CleanerRemote callback;
}
