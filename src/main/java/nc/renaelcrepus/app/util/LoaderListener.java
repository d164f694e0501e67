/*
 * Reacts to the lock overlay being unlocked by handing the package name to the callback stored in
 * LockColorManager, if any. It then bumps a persisted counter.
 */
package nc.renaelcrepus.app.util;

public final class LoaderListener implements LockScreenOverlay.UnlockListener {

    @Override
    public void onUnlocked(String packageName) {
        LockColorManager instance = LockColorManager.INSTANCE;
        LockColorManager.Callback callback = LockColorManager.callback;
        if (callback != null) {
            callback.accept(packageName);
        }
        // Reads the counter with a default of 0 and writes back one more, so the first unlock ever
        // stores 1; the read and the write are two separate calls.
        LockColorManager.prefs.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}),
            LockColorManager.prefs.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0) + 1);
    }

}
