/*
 * Tracks whether the screen counts as on and tells registered listeners when it turns off. The
 * static block registers a receiver for three broadcast actions, once. Those broadcasts arrive on
 * a dedicated worker thread. One action sets the shared screenOn flag. The other two clear it only
 * while it is set and the device is unlocked, then schedule listener notifications. Notifications
 * run on the main thread after 2500 ms, and each new schedule cancels whatever is still pending.
 */
package nc.renaelcrepus.app.util;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint("StaticFieldLeak")
public final class ScreenStateMonitor {

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Declared before the static block, which uses it, because Java runs static initializers in
     * textual order.
     */
    public static final ScreenStateMonitor INSTANCE = new ScreenStateMonitor();
    /**
     * Read once at class load, so the application context must already be set by then for the
     * receiver registration to work.
     */
    public static final Context context = BaseApplication.appContext;
    /**
     * compareAndSet from false to true lets only the first caller register the receiver.
     */
    public static final AtomicBoolean registered = new AtomicBoolean(false);
    /**
     * Starts true, so the first qualifying off action while unlocked already triggers a
     * notification round.
     */
    public static boolean screenOn = true;
    public static Handler workerHandler;
    public static Handler mainHandler;
    /**
     * Iterating a copy-on-write set walks a snapshot, so listeners added or removed during
     * scheduling cause no error; adding the same listener twice keeps one entry.
     */
    public static final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();

    static {
        Handler newMainHandler;
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The thread must be started before getLooper, which waits until the thread's looper
        // exists.
        handlerThread.start();
        workerHandler = new Handler(handlerThread.getLooper());
        newMainHandler = new Handler(Looper.getMainLooper());
        ScreenStateMonitor screenStateMonitor = INSTANCE;
        mainHandler = newMainHandler;
        if (screenStateMonitor.registered.compareAndSet(false, true)) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Broadcasts are delivered on the worker thread
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public final void onReceive(Context context, Intent intent) {
                    if (intent == null) {
                        return;
                    }
                    ScreenStateMonitor screenStateMonitor = ScreenStateMonitor.INSTANCE;
                    Preconditions.logAction(StringDecoder.decode(new byte[]{}, new byte[]{}), intent.getAction());
                    String action = intent.getAction();
                    if (action != null) {
                        // The hash only picks a case; equals then confirms the exact action, and a
                        // colliding action that fails it returns without changing anything.
                        switch (action.hashCode()) {
                            case -2128145023:
                                if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    ScreenStateMonitor.screenOn = true;
                                    return;
                                }
                                return;
                            case -1454123155:
                                if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    StringDecoder.decode(new byte[]{}, new byte[]{});
                                    StringDecoder.decode(new byte[]{}, new byte[]{});
                                    String decode = Build.BRAND;
                                    Analytics.trackState();
                                    // Nothing changes if the flag is already false or the device
                                    // is locked, so repeated off-type broadcasts produce one
                                    // notification round until the flag is set again.
                                    if (ScreenStateMonitor.screenOn && !screenStateMonitor.isLocked()) {
                                        ScreenStateMonitor.screenOn = false;
                                        screenStateMonitor.scheduleNotify();
                                        return;
                                    }
                                    return;
                                }
                                return;
                            case 823795052:
                                // Handled exactly like the action in the previous case.
                                if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    StringDecoder.decode(new byte[]{}, new byte[]{});
                                    StringDecoder.decode(new byte[]{}, new byte[]{});
                                    String decode2 = Build.BRAND;
                                    Analytics.trackState();
                                    if (ScreenStateMonitor.screenOn && !screenStateMonitor.isLocked()) {
                                        ScreenStateMonitor.screenOn = false;
                                        screenStateMonitor.scheduleNotify();
                                        return;
                                    }
                                    return;
                                }
                                return;
                            default:
                                return;
                        }
                    }
                }
            }, intentFilter, null, workerHandler);
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Runs on the main thread from a delayed post; it logs state and then calls the listener with
     * no arguments.
     */
    public static final void notifyListener(Listener listener) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String decode = Build.BRAND;
        Analytics.trackState();
        listener.onStateChanged();
    }

    /**
     * Returns false when no keyguard service is available. API 22 and later ask whether the device
     * is locked; older versions ask whether the keyguard is showing.
     */
    public final boolean isLocked() {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(KeyguardManager.class);
        if (keyguardManager == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return keyguardManager.isDeviceLocked();
        }
        return keyguardManager.isKeyguardLocked();
    }

    // Drops pending notifications and notifies every listener again after a delay on the main thread
    public final void scheduleNotify() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Clearing every pending message on this handler drops notifications from an earlier
        // schedule, so two off events within 2500 ms give one round, timed from the second.
        this.mainHandler.removeCallbacksAndMessages(null);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String decode = Build.BRAND;
        Analytics.trackState();
        for (Listener listener : listeners) {
            // Each listener gets its own post, all with the same delay, so they fire together in
            // set order.
            this.mainHandler.postDelayed(() -> notifyListener(listener), 2500);
        }
    }

    public interface Listener {
        void onStateChanged();
    }
}
