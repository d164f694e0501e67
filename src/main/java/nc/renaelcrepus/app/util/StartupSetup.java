package nc.renaelcrepus.app.util;

// Work done once the permission acquisition guide has finished: the granted permissions are read again.
public final class StartupSetup {
    public static final StartupSetup INSTANCE = new StartupSetup();

    private StartupSetup() {
    }

    public void run() {
        SpecialPermissionManager.INSTANCE.refresh();
    }
}
