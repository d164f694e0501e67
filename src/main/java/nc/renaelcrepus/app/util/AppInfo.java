package nc.renaelcrepus.app.util;

import java.util.ArrayList;

// A running app: its package, its processes' priority and ids, and the memory they use (bytes).
public final class AppInfo {
    public final String packageName;
    public final int priority;
    public final ArrayList<Integer> pids = new ArrayList<>();
    public long memory;

    public AppInfo(String packageName, int priority) {
        this.packageName = packageName;
        this.priority = priority;
    }

    public final String getPackageName() {
        return packageName;
    }
}
