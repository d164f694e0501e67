/*
 * Wraps SimplePool so that acquire and release each run under one shared lock, allowing several
 * threads to use the same pool.
 */
package nc.renaelcrepus.app.util;

import androidx.core.util.Pools;

public class SynchronizedPool2<T> extends Pools.SimplePool<T> {

  public final Object lock = new Object();

  public SynchronizedPool2(int maxPoolSize) {
    super(maxPoolSize);
  }

  @Override
  public T acquire() {
    synchronized(lock) {
      return super.acquire();
    }
  }

  @Override
  public boolean release(T instance) {
    synchronized(lock) {
      return super.release(instance);
    }
  }
}
