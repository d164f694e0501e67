package com.oh.bb.mmkv;

import android.app.Application;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import com.oh.app.modules.donepage.SessionReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.app.util.BackgroundMonitor;
import nc.renaelcrepus.app.util.MmkvStore;
import nc.renaelcrepus.app.util.ScreenStateMonitor;
import nc.renaelcrepus.app.util.ServiceFlowAction;
import nc.renaelcrepus.app.util.TaskRunner;

import static com.oh.app.common.Ui.idle;
import static com.oh.app.common.Ui.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceProcessTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theServiceProcessPassesTheUserUnlockingThePhoneOnToTheDonePagesSession() throws Exception {
        // what OptApplication starts in its service process (Robolectric runs one process)
        new TaskRunner().run(ServiceFlowAction.INSTANCE);
        run(() -> {
            ScreenStateMonitor.INSTANCE.toString();
            BackgroundMonitor.INSTANCE.toString();
        });

        run(() -> app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT)));
        idle(100);
        boolean told = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            told |= sent.getComponent() != null && SessionReceiver.class.getName().equals(sent.getComponent().getClassName());
        }
        assertTrue("the done page's SessionReceiver is told", told);
    }

    @Test
    public void aValueWrittenInOneProcessIsHeardAndReadInTheOther() throws Exception {
        List<Boolean> read = new ArrayList<>();
        // the other process watches the value through the value-notify provider's address
        run(() -> MmkvStore.FACTORY.registerObserver("widgets", "banner_widget_placed",
                new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange) {
                        read.add(MmkvStore.FACTORY.createMultiProcess("widgets").getBoolean("banner_widget_placed", false));
                    }
                }));
        run(() -> MmkvStore.FACTORY.createMultiProcess("widgets").putBoolean("banner_widget_placed", true));
        run(() -> MmkvStore.FACTORY.createMultiProcess("widgets").putBoolean("another_value", true));
        idle(100);
        assertEquals(List.of(true), read);
    }
}
