package nc.renaelcrepus.app.util;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

// Watches which app is in the foreground, from the usage events (needs usage access), and tells the listeners
// when it changes. Polling runs while at least one client has a schedule, at the shortest interval asked for.
public final class TopAppMonitor {
    public static final TopAppMonitor INSTANCE = new TopAppMonitor();

    public interface Listener {
        void onTopAppChanged(String currentPackage, String previousPackage);
    }

    public static final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    // client tag -> polling interval in ms
    private final HashMap<String, Long> schedules = new HashMap<>();
    private final Handler handler;
    private volatile String topPackage = "";
    private long lastQueryTime;
    private final Runnable poll = this::poll;

    private TopAppMonitor() {
        HandlerThread thread = new HandlerThread("TopAppMonitor");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public String getTopPackage() {
        return topPackage;
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    // Polls every intervalMs for the client named tag.
    public synchronized void schedule(long intervalMs, String tag) {
        schedules.put(tag, intervalMs);
        handler.removeCallbacks(poll);
        handler.post(poll);
    }

    // Ends the client's schedule; polling stops with the last one.
    public synchronized void removeListener(String tag) {
        schedules.remove(tag);
        if (schedules.isEmpty()) {
            handler.removeCallbacks(poll);
        }
    }

    private synchronized long interval() {
        long interval = Long.MAX_VALUE;
        for (long value : schedules.values()) {
            interval = Math.min(interval, value);
        }
        return interval;
    }

    private void poll() {
        long interval = interval();
        if (interval == Long.MAX_VALUE) {
            return;
        }
        String current = queryTopPackage();
        if (current != null && !current.equals(topPackage)) {
            String previous = topPackage;
            topPackage = current;
            for (Listener listener : listeners) {
                listener.onTopAppChanged(current, previous);
            }
        }
        handler.postDelayed(poll, interval);
    }

    // The package of the last activity brought to the foreground since the last query, or null when none was.
    private String queryTopPackage() {
        UsageStatsManager usm = (UsageStatsManager) BaseApplication.appContext.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        long from = lastQueryTime == 0 ? now - 60_000L : lastQueryTime;
        lastQueryTime = now;
        UsageEvents events = usm.queryEvents(from, now);
        if (events == null) {
            return null;
        }
        String top = null;
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED) {
                top = event.getPackageName();
            }
        }
        return top;
    }
}
