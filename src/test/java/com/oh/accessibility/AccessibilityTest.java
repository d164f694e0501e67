/*
 * Robolectric tests of the accessibility wiring. A listener registered with
 * AccessibilityServiceManager hears commands, a reset and events as OHAccessibilityService is
 * created, fed an event and destroyed. Meanwhile a PartnerBinder answers for the service and
 * performs global actions only while the service exists. A second test asks
 * OHAccessibilityProvider, through the content resolver, whether the service is connected before
 * and after it is created. After each step the test idles, so posted callbacks reach the listener
 * before the next assertion.
 */
package com.oh.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;

import com.oh.accessibility.service.OHAccessibilityService;
import com.oh.app.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.app.util.AccessibilityCallback;
import nc.renaelcrepus.app.util.AccessibilityServiceManager;

import static com.oh.app.common.Ui.idle;
import static com.oh.app.Launch.onMain;
import static com.oh.app.common.Ui.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityTest {

    @Test
    public void theServicesEventsReachTheAppsListenerThroughThePartnerService() throws Exception {
        // This runs before any registration, so the bind calls registration makes receive the
        // binders of the app's own services.
        Host.bindAppServices();
        List<String> heard = new ArrayList<>();
        // Records each callback as a string in arrival order, so the assertions compare whole
        // sequences, not single calls.
        AccessibilityCallback listener = new AccessibilityCallback() {
            @Override
            public void announce(int command, String reason) {
                heard.add("command " + command);
            }

            @Override
            public void sendAccessibilityEvent(AccessibilityEvent event) {
                heard.add("event " + event.getEventType());
            }

            @Override
            public void reset() {
                heard.add("reset");
            }
        };
        // The listener is given a main-looper handler; the idle(100) that follows lets anything
        // that handler receives run before the check.
        run(() -> AccessibilityServiceManager.INSTANCE.registerListener(listener, new Handler(Looper.getMainLooper())));
        idle(100);
        // the service isn't on yet: the listener is told so
        assertEquals(List.of("command 2"), heard);

        // the user turns the accessibility service on: the system creates it and hands it events
        ServiceController<OHAccessibilityService> service = onMain(() -> Robolectric.buildService(OHAccessibilityService.class).create());
        idle(100);
        // Creating the service adds only a reset after the earlier command 2, before any event is
        // fed.
        assertEquals(List.of("command 2", "reset"), heard);
        // The event is fed on the main thread; the listener records only its type.
        run(() -> service.get().onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED)));
        idle(100);
        assertEquals(List.of("command 2", "reset", "event " + AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED), heard);

        // the partner service answers for it and has it perform the flows' global actions
        OHAccPartnerService.PartnerBinder partner = new OHAccPartnerService.PartnerBinder();
        // The binder is built directly rather than bound, and its answers depend on whether a
        // service instance currently exists.
        assertTrue(partner.isEnabled());
        assertTrue(partner.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK));
        // Robolectric's shadow records global actions, so this list shows that the back action
        // reached the running service exactly once.
        assertEquals(List.of(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service.get()).getGlobalActionsPerformed());

        // turned off: the listener is told (and again when the partner connection drops)
        run(() -> service.destroy());
        idle(100);
        // Entries from index 3 on are those after the event; the destroy must add exactly command
        // 2 and then command 5.
        assertEquals(List.of("command 2", "command 5"), heard.subList(3, heard.size()));
        assertFalse(partner.isEnabled());
        // With the service gone, the same binder reports disabled and refuses the action by
        // returning false.
        assertFalse(partner.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK));

        // a listener registering after the drop binds the partner service again, and hears the service's events
        heard.clear();
        // The number of bound connections before registering again; one more afterwards shows that
        // this registration made a fresh bind.
        int bound = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size();
        run(() -> AccessibilityServiceManager.INSTANCE.registerListener(listener, new Handler(Looper.getMainLooper())));
        idle(100);
        assertEquals(bound + 1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        ServiceController<OHAccessibilityService> again = onMain(() -> Robolectric.buildService(OHAccessibilityService.class).create());
        idle(100);
        run(() -> again.get().onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED)));
        idle(100);
        // A new service instance yields the same sequence as the first run, so the re-registered
        // listener was wired again from the start.
        assertEquals(List.of("command 2", "reset", "event " + AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED), heard);
        // Destroyed so that no service instance is left over after the test.
        run(() -> again.destroy());
    }

    @Test
    public void theProviderTellsWhetherTheServiceIsConnected() throws Exception {
        // The resolver routes the call by this authority to the provider that declares it.
        Uri uri = Uri.parse("content://com.oh.app.accessibility");
        Bundle off = RuntimeEnvironment.getApplication().getContentResolver()
                .call(uri, OHAccessibilityProvider.connectedMethod, null, null);
        // Before any service exists, the provider answers false under resultKey.
        assertFalse(off.getBoolean(OHAccessibilityProvider.resultKey));

        ServiceController<OHAccessibilityService> service = onMain(() -> Robolectric.buildService(OHAccessibilityService.class).create());
        Bundle on = RuntimeEnvironment.getApplication().getContentResolver()
                .call(uri, OHAccessibilityProvider.connectedMethod, null, null);
        assertTrue(on.getBoolean(OHAccessibilityProvider.resultKey));
        run(() -> service.destroy());
    }
}
