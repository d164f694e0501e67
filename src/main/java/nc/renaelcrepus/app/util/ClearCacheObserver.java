/*
 * Reports when a package's cache clear has finished and wakes the thread waiting on it. The
 * outcome goes into slot 0 of the caller's array, then the shared condition is signalled under the
 * shared lock, so the waiter must await that condition while holding the same lock.
 */
package nc.renaelcrepus.app.util;

import android.content.pm.IPackageDataObserver;

import androidx.annotation.NonNull;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class ClearCacheObserver extends IPackageDataObserver.Stub {
    public final boolean[] result;
    public final ReentrantLock lock;
    public final Condition condition;

    public ClearCacheObserver(boolean[] result, ReentrantLock lock, Condition condition) {
        super();
        this.result = result;
        this.lock = lock;
        this.condition = condition;
    }

    @Override
    public void onRemoveCompleted(@NonNull String msg, boolean success) {
        Checks.checkNotNullParameter(msg, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Checks.checkArgument(StringDecoder.decode(new byte[]{}, new byte[]{}), success);
        // The result is written before the signal, so the waiting thread can read it as soon as it
        // wakes.
        result[0] = success;
        // Condition.signal requires the lock to be held, or ReentrantLock throws
        // IllegalMonitorStateException.
        lock.lock();
        condition.signal();
        lock.unlock();
    }
}
