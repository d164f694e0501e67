package com.oh.batterymonitor;

import android.app.Application;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nc.renaelcrepus.app.util.ChargeMonitor;
import nc.renaelcrepus.app.util.ChargeService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MonitorProviderTest {

    @Test
    public void theProviderHandsOutTheMonitorWhichTakesUpTheChargingState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(BatteryManager.class)).setIsCharging(true);
        Bundle reply = app.getContentResolver().call(Uri.parse("content://com.oh.app.batterymonitor"),
                MonitorProvider.CALL_METHOD, null, null);
        ChargeService monitor = (ChargeService) reply.getBinder(MonitorProvider.BINDER_KEY)
                .queryLocalInterface(ChargeService.DESCRIPTOR);
        monitor.start();
        shadowOf(ChargeMonitor.workHandler.getLooper()).idle();
        try {
            assertTrue(monitor.isRunning());
        } finally {
            monitor.stop();
            shadowOf(ChargeMonitor.workHandler.getLooper()).idle();
        }
    }

    /** What the battery broadcasts would have recorded (the receiver's action names are hidden). */
    @Test
    public void theRemainingChargeTimeFollowsTheLevelAndThePlug() {
        ChargeMonitor monitor = ChargeMonitor.INSTANCE;
        ChargeMonitor.charging = true;
        ChargeMonitor.batteryLevel = 50;
        ChargeMonitor.chargeType = 1;
        assertEquals("USB: 100 s a percent and ten minutes more", 93, monitor.getFlags());
        ChargeMonitor.chargeType = 0;
        assertEquals("AC: a fifth faster", 74, monitor.getFlags());
        ChargeMonitor.batteryLevel = 100;
        ChargeMonitor.chargeTimeMillis = 0L;
        assertEquals("full: ten minutes of topping off", 10, monitor.getFlags());
        ChargeMonitor.charging = false;
        assertEquals(0, monitor.getFlags());
    }
}
