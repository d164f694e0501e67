/*
 * Tracks battery level, charge state, temperature and a top-off timer in static fields, serves
 * them through a service stub, and pushes changes to binder callbacks. ChargeReceiver writes the
 * fields on the work thread. The first client's start registers that receiver and restores the
 * saved timer, and the last client's stop unregisters it and clears the timer. Change notices are
 * built on the work thread and delivered on the main thread to a copy of the callbacks, some after
 * a 500 ms delay that drops values which changed again meanwhile. While the battery stays full and
 * charging, timerHandler ticks each second and adds to chargeTimeMillis until 600000 ms moves the
 * state from 4 to 5.
 */
package nc.renaelcrepus.app.util;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Every field is static, so INSTANCE and any other instance share the same state.
 */
public final class ChargeMonitor extends ChargeService.ChargeServiceStub {
    public static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final ChargeMonitor INSTANCE = new ChargeMonitor();
    /**
     * Callbacks are invoked on the main thread, never on the work thread that changes the state.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Entries are added and removed only through tasks posted to workHandler, the same thread that
     * reads them when building notices.
     */
    public static final HashMap<IBinder, ChargeCallback> callbacks = new HashMap<>();

    public static int batteryLevel;
    public static int batteryScale = 100;
    public static int powerState;
    public static boolean charging;
    public static int chargeType;
    public static boolean chargeTimeReset;
    public static int temperature;
    /**
     * Wall-clock time of the last timer tick; 0 means the full-charge timer is not running.
     */
    public static long lastTimestamp;
    /**
     * Accumulated top-off time; it is pinned at 600000 once computeState moves from 4 to 5.
     */
    public static long chargeTimeMillis;
    /**
     * Net count of start minus stop calls, never left below 0.
     */
    public static int clientCount;
    public static BroadcastReceiver receiver;
    public static final Handler workHandler;
    // Ticks once per second while the battery is full, counting the top-off time
    public static final Handler timerHandler;

    static {
        final HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        thread.start();
        // The receiver is registered with this handler, so broadcasts, posted tasks and timer
        // ticks all run on this one thread.
        workHandler = new Handler(thread.getLooper());
        Looper looper = thread.getLooper();
        // Shares the work looper, so a tick never runs at the same time as a broadcast that resets
        // lastTimestamp or chargeTimeMillis.
        timerHandler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 102) {
                    // Drops any queued tick so that only one chain of once-a-second messages
                    // exists.
                    removeMessages(102);
                    // Once the state leaves 4 (unplugged, below full, or 600000 ms reached), no
                    // new tick is posted and the loop ends.
                    if (INSTANCE.computeState() == 4) {
                        if (batteryLevel == batteryScale) {
                            long last = lastTimestamp;
                            lastTimestamp = System.currentTimeMillis();
                            if (last != 0L) {
                                int preState = INSTANCE.computeState();
                                int preMinutes = INSTANCE.computeRemainingMinutes();
                                // Adds a fixed 1000 ms per tick, whatever time actually passed
                                // since lastTimestamp.
                                chargeTimeMillis += 1000;
                                int state = INSTANCE.computeState();
                                int minutes = INSTANCE.computeRemainingMinutes();
                                // For example, 599000 becomes 600000, so computeState turns from 4
                                // to 5; the time is pinned, saved, and a remaining time of 0 is
                                // sent.
                                if (preState == 4 && state == 5) {
                                    chargeTimeMillis = 600000L;
                                    PreferenceHelper.INSTANCE.storeTimeStampTwo(600000L);
                                    PreferenceHelper.INSTANCE.storeTimeStampOne(lastTimestamp);
                                    INSTANCE.dispatchRemainingTime(0);
                                } else if (preMinutes != minutes) {
                                    PreferenceHelper.INSTANCE.storeTimeStampTwo(chargeTimeMillis);
                                    PreferenceHelper.INSTANCE.storeTimeStampOne(lastTimestamp);
                                    INSTANCE.dispatchRemainingTime(minutes);
                                }
                            } else {
                                // With no earlier tick, the current time is saved and nothing is
                                // added.
                                PreferenceHelper.INSTANCE.storeTimeStampOne(lastTimestamp);
                            }
                        }
                        // Continues every second for as long as the state stays 4.
                        sendEmptyMessageDelayed(102, 1000L);
                    }
                }
            }
        };
    }

    @Override
    public int getLevel() {
        return powerState;
    }

    @Override
    public int getIndex() {
        return batteryLevel;
    }

    @Override
    public int getCode() {
        return chargeType;
    }

    @Override
    public int getFlags() {
        // The remaining-time value returned here comes from computeRemainingMinutes.
        return computeRemainingMinutes();
    }

    @Override
    public int getTimeout() {
        return temperature;
    }

    @Override
    public boolean isRunning() {
        return charging;
    }

    @Override
    public void start() {
        // Posting keeps the client count and receiver registration on the same thread as the
        // broadcasts they control.
        workHandler.post(ChargeMonitor::startReceiver);
    }

    public static final void startReceiver() { INSTANCE.updateClientCount(true); }

    @Override
    public void stop() {
        workHandler.post(ChargeMonitor::stopReceiver);
    }

    public static final void stopReceiver() { INSTANCE.updateClientCount(false); }

    @Override
    public void registerCallback(IBinder binder) {
        Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), binder);
        workHandler.post(() -> removeCallback(binder));
    }

    public static final void removeCallback(final IBinder bin) { callbacks.remove(bin); }

    @Override
    public void unregisterCallback(IBinder binder) {
        Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), binder);
        try {
            binder.linkToDeath(() -> unlinkClient(binder), 1);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        workHandler.post(() -> addCallback(binder));
    }

    public static final void unlinkClient(final IBinder bin) { INSTANCE.registerCallback(bin); }

    public static final void addCallback(final IBinder bin) { callbacks.put(bin, ChargeCallback.ChargeCallbackStub.asInterface(bin)); }

    // Registers the battery receiver for the first client and drops it after the last one
    public final void updateClientCount(final boolean positive) {
        // An unmatched stop drives the count to -1; it is reset to 0 and the method returns
        // without touching the receiver.
        clientCount += (positive ? 1 : -1);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (clientCount < 0) {
            clientCount = 0;
            return;
        }
        if (clientCount == 1) {
            // Restores the persisted timer values so a new first client continues where the last
            // session left off.
            chargeTimeMillis = PreferenceHelper.INSTANCE.getContext().getSharedPreferences(PreferenceHelper.prefsName, 0).getLong(PreferenceHelper.keyOne, 0L);
            lastTimestamp = PreferenceHelper.INSTANCE.getContext().getSharedPreferences(PreferenceHelper.prefsName, 0).getLong(PreferenceHelper.keyTwo, 0L);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            boolean isCharging;
            // On API 23 and later, the live charging state comes from BatteryManager.isCharging;
            // earlier versions keep the previous flag.
            if (Build.VERSION.SDK_INT >= 23) {
                Object systemService = BaseApplication.instance.getSystemService(BatteryManager.class);
                BatteryManager bm = (BatteryManager) systemService;
                isCharging = bm.isCharging();
                Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), isCharging);
            } else {
                isCharging = charging;
            }
            charging = isCharging;
            receiver = new ChargeReceiver();
            final IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The two extra actions are registered only on API 23 and later.
            if (Build.VERSION.SDK_INT >= 23) {
                filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            try {
                // Passing workHandler makes onReceive run on the work thread instead of the main
                // thread.
                BaseApplication.appContext.registerReceiver(receiver, filter, null, workHandler);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // When the last client leaves, the timer is cleared in memory and in preferences;
        // chargeTimeReset is set so the receiver does not clear it a second time.
        if (clientCount == 0) {
            try {
                BaseApplication.appContext.unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            receiver = null;
            chargeTimeReset = true;
            lastTimestamp = 0L;
            chargeTimeMillis = 0L;
            PreferenceHelper.INSTANCE.storeTimeStampTwo(0L);
            PreferenceHelper.INSTANCE.storeTimeStampOne(0L);
        }
    }

    /**
     * Runs 500 ms after scheduleChargingNotify. For example, a stop followed by a start within
     * that delay leaves charging true, so the stop notice is dropped and only the start is
     * delivered.
     */
    public static final void dispatchCharging(final boolean enabled, final int type) {
        // Skip if the charging state changed again before this delayed dispatch ran
        if (enabled != charging) return;
        // Copying the values lets the main thread loop over a stable set while the work thread
        // keeps changing the map.
        final HashSet<ChargeCallback> cbhs = new HashSet<>(callbacks.values());
        mainHandler.post(() -> notifyChargingChanged(cbhs, enabled, type)); }

    /**
     * A RemoteException from one callback is printed, and the rest of the callbacks are still
     * notified.
     */
    public static final void notifyChargingChanged(HashSet<ChargeCallback> cbs, final boolean chargingStarted, final int chargeType) {
        for (ChargeCallback cb : cbs) {
            try {
                if (chargingStarted) {
                    cb.onChargingStarted(chargeType);
                } else {
                    cb.onChargingStopped(chargeType);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same check as dispatchCharging: a notice whose new state is no longer current is dropped.
     */
    public static final void dispatchState(final int state, final int previousState) {
        if (state != powerState) {
            return;
        }
        final HashSet<ChargeCallback> cbhs = new HashSet<>(callbacks.values());
        mainHandler.post(() -> notifyStateChanged(cbhs, previousState, state)); }

    public static final void notifyStateChanged(HashSet<ChargeCallback> cbs, final int oldState, final int newState) {
        for (ChargeCallback cb : cbs) {
            try {
                cb.onStateChanged(oldState, newState);
            } catch (RemoteException e) {
                e.printStackTrace();
                Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            }
        }
    }

    /**
     * Unlike the charging and state notices, this one is sent without a delay and without a check
     * for staleness.
     */
    public final void dispatchRemainingTime(int minutes) {
        if (clientCount <= 0) return;
        if (callbacks.isEmpty()) return;
        final HashSet<ChargeCallback> cbhs = new HashSet<>(callbacks.values());
        mainHandler.post(() -> notifyRemainingTime(cbhs, minutes)); }

    public static final void notifyRemainingTime(HashSet<ChargeCallback> cbs, final int minutes) {
        for (ChargeCallback cb : cbs) {
            try {
                cb.onRemainingTime(minutes);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static final void notifyTemperatureChanged(HashSet<ChargeCallback> cbs, final int previous, final int current) {
        for (ChargeCallback cb : cbs) {
            try {
                cb.onTemperatureChanged(previous, current);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static final void notifyLevelChanged(HashSet<ChargeCallback> cbs, final int previousLevel, final int level) {
        for (ChargeCallback cb : cbs) {
            try {
                cb.onLevelChanged(previousLevel, level);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Acts only on the change from charging to not charging and only while a client exists, so
     * repeated broadcasts send nothing.
     */
    public final void onChargingStopped() {
        Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), clientCount);
        if (clientCount <= 0) {
            return;
        }
        if (charging) {
            charging = false;
            scheduleChargingNotify(false, chargeType);
        }
    }

    /**
     * Both guards are checked when the notice is scheduled; the staleness check comes later, in
     * dispatchCharging.
     */
    public final void scheduleChargingNotify(final boolean what, final int arg1) {
        if (clientCount <= 0) return;
        if (callbacks.isEmpty()) return;
        workHandler.postDelayed(() -> dispatchCharging(what, arg1), 500L); }

    public final void onChargingStarted() {
        Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), clientCount);
        if (clientCount <= 0) {
            return;
        }
        if (!charging) {
            charging = true;
            scheduleChargingNotify(true, chargeType);
        }
    }

    /**
     * Called by ChargeReceiver after it has already stored newState in powerState.
     */
    public final void scheduleStateNotify(final int oldState, final int newState) {
        if (clientCount <= 0) return;
        if (callbacks.isEmpty()) return;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        workHandler.postDelayed(() -> dispatchState(newState, oldState), 500L); }

    /**
     * Returns 0 for a level outside 0..100 and 1 when not charging. While charging it returns 2 up
     * to 80, 3 for 81 to 99, and at 100 it returns 4 until chargeTimeMillis reaches 600000, then
     * 5.
     */
    public final int computeState() {
        if (0 <= batteryLevel && batteryLevel <= 100) {
            if (!charging) {
                return 1;
            } else if (batteryLevel <= 80) {
                return 2;
            } else if (batteryLevel < 100) {
                return 3;
            } else {
                if (chargeTimeMillis < 600000L) {
                    return 4;
                }
                return 5;
            }
        } else {
            return 0;
        }
    }

    public final int computeRemainingMinutes() {
        int remainingSeconds = 0;
        int state = computeState();
        if (state == 2 || state == 3) {
            // Estimate in seconds: level 70 gives 30*100+600 = 3600.
            int estimate = (100 - batteryLevel) * 100 + 600;
            // With chargeType other than 1, the estimate is scaled by 0.8, so 3600 becomes 2880 s,
            // or 48 min; with type 1 it stays at 60 min.
            remainingSeconds = chargeType != 1 ? (int) (estimate * 0.8F) : estimate;
        } else if (state == 4) {
            // In state 4, the remaining part of the 600000 ms top-off is used; for example, 420000
            // ms accrued leaves 180 s, or 3 min.
            remainingSeconds = (int) ((600_000L - chargeTimeMillis) / 1000);
        }
        // Integer division truncates, so 59 s reports 0 minutes.
        return remainingSeconds / 60;
    }
}
