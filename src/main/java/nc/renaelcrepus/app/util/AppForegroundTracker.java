/*
 * Counts started activities that implement CustomMarker and uses that count to detect when the app
 * enters and leaves the foreground. When the count goes from 0 to 1 and no idle broadcast is owed,
 * it raises a persisted session counter and sends a package-scoped broadcast. When the count drops
 * to 0, it schedules a check ten seconds later. A one-second check follows when the last stopped
 * activity is destroyed or when a matching broadcast arrives. sendIdleBroadcast sends the second
 * broadcast only while the pending flag is set and the count is still zero. The singleton's
 * constructor registers with BaseApplication.application and BaseApplication.context, so both must
 * be set before the first getInstance call.
 */
package nc.renaelcrepus.app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

/**
 * 全局前后台监控帮助类
 */
public class AppForegroundTracker {
    public static final String PREF_FILE_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Names the PrefStore that keeps the lifetime session count under KEY_SESSION_COUNT.
     */
    public static final String PREF_STATS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_SESSION_COUNT = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed tracker
     * to other threads.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile AppForegroundTracker instance = null;
    /**
     * Set when the foreground broadcast goes out and cleared when the idle broadcast goes out, so
     * each foreground broadcast is matched by at most one idle broadcast.
     */
    public boolean isIdleBroadcastPending = false;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the tracker; every
     * delayed check runs on that thread.
     */
    public final Handler handler = new Handler();
    /**
     * Cleared on any tracked start, so onActivityDestroyed only schedules a check for an activity
     * that stopped and was not followed by another start.
     */
    public Activity lastStoppedActivity = null;
    /**
     * Stays -1 until the first foreground entry, then mirrors the persisted count.
     */
    public int sessionCount = -1;

    /**
     * Number of CustomMarker activities started and not yet stopped.
     */
    public int activityCount = 0;

    public AppForegroundTracker() {
        BaseApplication.application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The same instanceof filter guards onActivityStopped, which keeps increments and
                // decrements balanced.
                if (!(activity instanceof CustomMarker)) {
                    return;
                }
                lastStoppedActivity = null;

                StringDecoder.decode(new byte[]{}, new byte[]{});

                activityCount++;
                // If the app returns before a pending idle broadcast was sent, the flag is still
                // true, so no new session is counted. Otherwise a stored count of 4 becomes 5, is
                // saved, and is copied into sessionCount.
                if (activityCount == 1 && !isIdleBroadcastPending) {
                    isIdleBroadcastPending = true;
                    PrefStore prefStats = PrefStore.Companion.get(PREF_STATS_NAME);
                    int sessions = prefStats.getInt(KEY_SESSION_COUNT, 0);
                    prefStats.putInt(KEY_SESSION_COUNT, ++sessions);
                    sessionCount = sessions;

                    Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // setPackage limits delivery to receivers inside this app.
                    intent.setPackage(BaseApplication.context.getPackageName());
                    BaseApplication.context.sendBroadcast(intent);

                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (!(activity instanceof CustomMarker)) {
                    return;
                }
                lastStoppedActivity = activity;

                StringDecoder.decode(new byte[]{}, new byte[]{});

                activityCount--;
                // Only the transition to zero schedules the check; a start within the ten seconds
                // raises the count again.
                if (activityCount == 0) {
                    // Delayed check once the last tracked activity has stopped
                    handler.postDelayed(new IdleCheckRunnable(AppForegroundTracker.this), 10000L);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Identity comparison; it only matches the activity recorded by the latest tracked
                // stop.
                if (lastStoppedActivity == activity) {
                    // The last stopped activity is gone, so check again shortly
                    lastStoppedActivity = null;

                    // sendIdleBroadcast rechecks the count and the flag when it runs, so a start
                    // during this second suppresses the broadcast.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendIdleBroadcast(AppForegroundTracker.this);
                        }
                    }, 1000L);
                }
            }
        });

        BaseApplication.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String intentAction = StringDecoder.decode(new byte[]{}, new byte[]{});

                // TextUtils.equals tolerates a missing extra, which is treated as a non-match
                // rather than throwing.
                if (intentAction.equals(intent.getAction())
                        && TextUtils.equals(intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})),
                StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendIdleBroadcast(AppForegroundTracker.this);
                        }
                    }, 1000L);
                }
            }
        }, new IntentFilter(StringDecoder.decode(new byte[]{}, new byte[]{})));

    }

    /**
     * Get the singleton instance
     */
    public static AppForegroundTracker getInstance() {
        if (instance == null) {
            synchronized (AppForegroundTracker.class) {
                if (instance == null) {
                    instance = new AppForegroundTracker();
                }
            }
        }

        return instance;
    }

    /**
     * Every delayed path ends here. Clearing the flag makes repeated calls after one idle period
     * send only one broadcast.
     */
    public static void sendIdleBroadcast(AppForegroundTracker tracker) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        int activityCount = tracker.activityCount;
        if (tracker.isIdleBroadcastPending && activityCount == 0) {
            tracker.isIdleBroadcastPending = false;
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setPackage(BaseApplication.context.getPackageName());
            BaseApplication.context.sendBroadcast(intent);

            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }
}
