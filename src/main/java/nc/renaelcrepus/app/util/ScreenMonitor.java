/*
 * The single instance keeps a map from each listener to the Handler it wants to be called on.
 * Adding the first listener registers one broadcast receiver for screen on and off with the
 * application context. Each broadcast then posts the new state to every listener through its own
 * handler.
 */
package nc.renaelcrepus.app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import java.util.concurrent.ConcurrentHashMap;

// Tells its listeners, each on its own handler, when the screen turns on or off.
public final class ScreenMonitor {
    public static final ScreenMonitor INSTANCE = new ScreenMonitor();

    public interface Listener {
        void onScreenChanged(boolean screenOn);
    }

    /**
     * Keyed by listener, so adding the same listener again only replaces its handler.
     */
    public final ConcurrentHashMap<Listener, Handler> listeners = new ConcurrentHashMap<>();
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter lets through only screen on and off, so any other action here counts as
            // off.
            boolean screenOn = Intent.ACTION_SCREEN_ON.equals(intent.getAction());
            for (java.util.Map.Entry<Listener, Handler> entry : listeners.entrySet()) {
                Listener listener = entry.getKey();
                entry.getValue().post(() -> listener.onScreenChanged(screenOn));
            }
        }
    };

    private ScreenMonitor() {
    }

    public synchronized void addListener(Listener listener, Handler handler) {
        listeners.put(listener, handler);
        if (!registered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            BaseApplication.appContext.registerReceiver(receiver, filter);
            registered = true;
        }
    }
}
