package nc.renaelcrepus.app.util;

/**
 * Adds each reported package to the protected packages.
 */
public final class LockCallback implements LockColorManager.Callback {

    @Override
    public void accept(String packageName) {
        if (packageName.length() != 0) {
            AppLockManager.INSTANCE.addProtectedPackage(packageName);
        }
    }
}
