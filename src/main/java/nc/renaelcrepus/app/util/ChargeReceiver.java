/*
 * Handles battery broadcasts on the work thread and feeds them into ChargeMonitor's shared fields.
 * One action carries a full battery snapshot: it updates powerState, the charging flag, level,
 * scale, temperature and chargeType, posts notices for changes, and starts or stops the top-off
 * timer. Two other actions call onChargingStarted and two call onChargingStopped. Snapshots are
 * ignored while ChargeMonitor has no clients.
 */
package nc.renaelcrepus.app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;

public final class ChargeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        final String action = intent.getAction();
        if (action == null) return;
        // The hash code only picks a case; each case still checks the exact string, so a hash
        // collision with an unrelated action returns.
        switch (action.hashCode()) {
            case -1886648615:
                if (!action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return;
                break;
            case -1538406691: {
                if (!action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return;
                final ChargeMonitor monitor = ChargeMonitor.INSTANCE;
                Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), ChargeMonitor.clientCount);
                if (ChargeMonitor.clientCount <= 0) {
                    return;
                }
                // A missing status extra is read as 1. Status 1 sets powerState to 0, 2 sets it to
                // 1, and 3, 4 or 5 set it to 2; any other value leaves it unchanged.
                final int status = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                if (status == 1) {
                    final int oldState = ChargeMonitor.powerState;
                    if (oldState != 0) {
                        ChargeMonitor.powerState = 0;
                        monitor.scheduleStateNotify(oldState, 0);
                    }
                } else if (status == 2) {
                    final int oldState = ChargeMonitor.powerState;
                    if (oldState != 1) {
                        ChargeMonitor.powerState = 1;
                        monitor.scheduleStateNotify(oldState, 1);
                    }
                } else if (status == 3 || status == 4 || status == 5) {
                    final int oldState = ChargeMonitor.powerState;
                    if (oldState != 2) {
                        ChargeMonitor.powerState = 2;
                        monitor.scheduleStateNotify(oldState, 2);
                    }
                }
                // Only status 2 and 3 change the charging flag; 4 and 5 leave it unchanged.
                if (status == 2) {
                    monitor.onChargingStarted();
                } else if (status == 3) {
                    monitor.onChargingStopped();
                }
                // batteryScale is stored from the extra, with a default of 100, before the
                // division; for example, raw 45 on scale 50 gives a level of 90.
                final int newData = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0) * 100
                        / (ChargeMonitor.batteryScale = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 100));
                final int data = ChargeMonitor.batteryLevel;
                if (data != newData) {
                    ChargeMonitor.batteryLevel = newData;
                    if (ChargeMonitor.clientCount > 0 && !ChargeMonitor.callbacks.isEmpty()) {
                        final HashSet<ChargeCallback> cbhs = new HashSet<>(ChargeMonitor.callbacks.values());
                        ChargeMonitor.mainHandler.post(() -> ChargeMonitor.notifyLevelChanged(cbhs, data, newData));
                    }
                    // The remaining time is recomputed and sent whenever the level changes.
                    monitor.dispatchRemainingTime(monitor.computeRemainingMinutes());
                }
                // The default of 273 makes a missing extra yield 0.
                final int newTemp = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 273) - 273;
                final int temp = ChargeMonitor.temperature;
                if (temp != newTemp) {
                    ChargeMonitor.temperature = newTemp;
                    if (ChargeMonitor.clientCount > 0 && !ChargeMonitor.callbacks.isEmpty()) {
                        final HashSet<ChargeCallback> cbhs = new HashSet<>(ChargeMonitor.callbacks.values());
                        ChargeMonitor.mainHandler.post(() -> ChargeMonitor.notifyTemperatureChanged(cbhs, temp, newTemp));
                    }
                }
                // Map the plug source to the charge type: 1 -> 0, 2 -> 1, 4 -> 2, others unchanged
                int plugType = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                if (plugType == 1) {
                    plugType = 0;
                } else if (plugType == 2) {
                    plugType = 1;
                } else if (plugType == 4) {
                    plugType = 2;
                }
                if (ChargeMonitor.chargeType != plugType) {
                    ChargeMonitor.chargeType = plugType;
                }
                // A nonzero lastTimestamp marks the timer as running, so later full-charge
                // broadcasts do not restart it; leaving full or charging clears it and cancels the
                // pending tick.
                if (ChargeMonitor.batteryLevel == ChargeMonitor.batteryScale && ChargeMonitor.charging) {
                    if (ChargeMonitor.lastTimestamp == 0L) {
                        ChargeMonitor.lastTimestamp = System.currentTimeMillis();
                        ChargeMonitor.timerHandler.removeMessages(102);
                        ChargeMonitor.timerHandler.sendEmptyMessage(102);
                    }
                } else {
                    ChargeMonitor.lastTimestamp = 0L;
                    ChargeMonitor.timerHandler.removeMessages(102);
                }

                // Below full, the accrued top-off time is cleared once, and the flag stops
                // preferences being rewritten on every broadcast; reaching full again re-arms the
                // clear.
                if (ChargeMonitor.batteryLevel >= ChargeMonitor.batteryScale) {
                    ChargeMonitor.chargeTimeReset = false;
                } else {
                    if (!ChargeMonitor.chargeTimeReset) {
                        ChargeMonitor.chargeTimeMillis = 0L;
                        PreferenceHelper.INSTANCE.storeTimeStampOne(0L);
                        PreferenceHelper.INSTANCE.storeTimeStampTwo(0L);
                        ChargeMonitor.chargeTimeReset = true;
                    }
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return;
            }
            // This case and the first one break out of the switch to the shared onChargingStopped
            // call.
            case -54942926:
                if (!action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return;
                break;
            case 948344062:
                if (!action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return;
                ChargeMonitor.INSTANCE.onChargingStarted();
                return;
            case 1019184907:
                if (!action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return;
                ChargeMonitor.INSTANCE.onChargingStarted();
                return;
            default:
                return;
        }
        // Reached only from the two cases that break.
        ChargeMonitor.INSTANCE.onChargingStopped();
    }
}
