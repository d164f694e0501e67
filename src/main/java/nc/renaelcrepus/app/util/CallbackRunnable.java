/*
 * Wraps a DiskCache callback as a Runnable, so running it calls the callback's onComplete.
 */
package nc.renaelcrepus.app.util;

public class CallbackRunnable implements Runnable {

  public final DiskCache.Callback callback;

  public CallbackRunnable(DiskCache diskCache, DiskCache.Callback callback) {
    this.callback = callback;
  }

  public void run() {
    this.callback.onComplete();
  }
}
