package nc.renaelcrepus.app.util;

// The apps running in the background, as the home board's battery entry counts them.
public final class BinderHolder {
    public static final BinderHolder INSTANCE = new BinderHolder();

    private BinderHolder() {
    }

    public final int getCount() {
        return ProcessCleaner.getRunningApps().size();
    }

    public final int size() {
        return getCount();
    }
}
