/*
 * Activity base that shows LockSelfActivity on each start when the app lock applies, and finishes
 * itself if that lock screen returns RESULT_CANCELED.
 */
package nc.renaelcrepus.app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import com.oh.app.modules.applock.lockscreen.LockSelfActivity;

@SuppressLint("Registered")
public class LockCheckActivity extends DialogBaseActivity {
    private static final int REQ_LOCK = 301;

    /**
     * One-shot flag that skips the next lock check and is cleared by that onStart.
     */
    public boolean suppressLock;
    public static int lastUnlockId = -1;

    @Override
    public void onStart() {
        super.onStart();

        if (suppressLock) {
            suppressLock = false;
            return;
        }

        // The lock is shown only when the cached value differs from lastUnlockId and all three
        // state checks hold. CLEAR_TOP with SINGLE_TOP reuses an existing lock activity instead of
        // stacking a new one.
        if (CachedValueReader.readCachedValue() != lastUnlockId && AppLockState.isLockEnabled() && DeviceUtils.isScreenOn() && DeviceUtils.isKeyguardLocked()) {
            Intent intent = new Intent(this, LockSelfActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Checks.checkState(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            startActivityForResult(intent, REQ_LOCK);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancel from this request finishes the activity; other results leave it open.
        if (requestCode == REQ_LOCK && resultCode == Activity.RESULT_CANCELED) {
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
