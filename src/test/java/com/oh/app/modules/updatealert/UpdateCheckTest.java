/*
 * Tests the home screen's update check against an HTTP server on loopback. The server answers each
 * request with the JSON held in `answer`, and answers 404 to any path ending in .apk. `setUp`
 * points `HttpClient.SERVER_PROPERTY` at that server and opens `MainActivity`. Each test sets
 * `answer`, taps the check-update group and waits for the checking overlay, an extra child of the
 * constraint layout, to leave before it looks at dialogs and views. `answerHeld` lets a test delay
 * the reply, `apkRequests` counts download attempts, and `tearDown` undoes the activity, server,
 * stored check time and property.
 */
package com.oh.app.modules.updatealert;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import nc.renaelcrepus.app.util.HttpClient;
import nc.renaelcrepus.app.util.UpdateChecker;

import static com.oh.app.common.Ui.idle;
import static com.oh.app.Launch.onMain;
import static com.oh.app.common.Ui.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private HttpServer server;
    /**
     * Volatile because the test thread writes it and the server's handler thread reads it.
     */
    private volatile String answer;
    /**
     * A latch with count 0 lets `await` return at once; a test that swaps in a latch of 1 holds
     * every reply until it counts down.
     */
    private volatile CountDownLatch answerHeld = new CountDownLatch(0);
    /**
     * Incremented on the server's thread and polled from the test thread.
     */
    private volatile int apkRequests;
    private ActivityController<MainActivity> home;
    /**
     * The property's earlier value, put back in `tearDown`; null means it was unset and is cleared
     * instead.
     */
    private String server0;

    @Before
    public void setUp() throws Exception {
        // the update server, on this machine: the one the app's HTTP client is pointed at
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server0 = System.getProperty(HttpClient.SERVER_PROPERTY);
        System.setProperty(HttpClient.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        // The client may already hold an address from an earlier test, so its port is read back;
        // if it differs, the server is bound again on the client's port.
        int port = URI.create(UpdateChecker.httpClient.server).getPort();
        if (port != server.getAddress().getPort()) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        }
        server.createContext("/", exchange -> {
            // Every .apk path gets a 404 with no body (-1), so every download fails, which the
            // retry test depends on.
            if (exchange.getRequestURI().getPath().endsWith(".apk")) { // the download is not there
                apkRequests++;
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            try {
                // Waits at most 10 s; on timeout it falls through and sends `answer` anyway.
                answerHeld.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared.
                Thread.currentThread().interrupt();
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, which can differ from the string's char count.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        home = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.enterFlagExtra, true));
    }

    @After
    public void tearDown() throws Exception {
        // The activity is torn down on the main thread in lifecycle order: pause, stop, destroy.
        onMain(() -> home.pause().stop().destroy());
        server.stop(0);
        // Clears the recorded last check so the next test starts without one.
        UpdateChecker.prefs.remove(UpdateChecker.lastCheckKey);
        if (server0 == null) {
            System.clearProperty(HttpClient.SERVER_PROPERTY);
        } else {
            System.setProperty(HttpClient.SERVER_PROPERTY, server0);
        }
    }

    @Test
    public void checkingForUpdatesShowsTheUpdateAlertForANewerVersion() throws Exception {
        // The test relies on version code 7 being newer than the app's own, so the alert appears.
        answer = "{\"versionCode\": 7, \"versionName\": \"2.0\", \"apkDownloadUrl\": \"http://127.0.0.1/app.apk\"}";
        checkUpdate();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertNotNull(alert);
        assertTrue(alert.isShowing());
        assertTrue(alert.findViewById(R.id.update_button).isShown());
    }

    @Test
    public void noAlertWhenTheServerHasNoNewerVersion() throws Exception {
        answer = "{\"versionCode\": 1, \"versionName\": \"1.0\", \"apkDownloadUrl\": \"http://127.0.0.1/app.apk\"}";
        Dialog before = ShadowDialog.getLatestDialog();
        checkUpdate();
        // The same latest dialog as before the check means no new dialog was made.
        assertEquals(before, ShadowDialog.getLatestDialog());
        // `FLAG_NOT_TOUCHABLE` is off, so the window takes touches again once the check is over.
        assertEquals(0, home.get().getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void aDownloadThatFailedCanBeStartedAgain() throws Exception {
        answer = "{\"versionCode\": 7, \"versionName\": \"2.0\", \"apkDownloadUrl\": \"http://127.0.0.1/app.apk\"}";
        checkUpdate();
        View update = ShadowDialog.getLatestDialog().findViewById(R.id.update_button);
        // Two taps: after each, polls up to 50 times (about 5 s) until the request count equals
        // the tap number and the button shows again, proving a failed download leaves it usable.
        for (int tap = 1; tap <= 2; tap++) {
            onMain(update::performClick);
            for (int i = 0; i < 50 && !(apkRequests == tap && update.isShown()); i++) {
                Thread.sleep(100);
                idle(100);
            }
            assertEquals(tap, apkRequests);
        }
    }

    @Test
    public void aSlowCheckTakesTheOverlayDownWhenItAnswers() throws Exception {
        answer = "{\"versionCode\": 1, \"versionName\": \"1.0\", \"apkDownloadUrl\": \"http://127.0.0.1/app.apk\"}";
        // Holds the server's reply until `countDown` below.
        answerHeld = new CountDownLatch(1);
        ViewGroup layout = home.get().findViewById(R.id.constraint_layout);
        int before = layout.getChildCount();
        onMain(() -> home.get().findViewById(R.id.profile_check_update_group).performClick());
        Thread.sleep(2000); // the server answers after 2 s
        answerHeld.countDown();
        // `idle(0)` runs only tasks already due without moving the looper clock, so the overlay
        // must come down because the answer arrived.
        for (int i = 0; i < 30 && onMain(layout::getChildCount) > before; i++) {
            Thread.sleep(100); // the main looper's clock stands
            idle(0);
        }
        // the overlay's 1500 ms count from the start of the check, and they are over
        assertEquals("the overlay is gone", before, (int) onMain(layout::getChildCount));
    }

    /**
     * Taps check-update, asserts the overlay was added synchronously (one more child), then polls
     * up to 50 rounds of 100 ms sleep plus 100 ms idle until the child count is back.
     */
    private void checkUpdate() throws Exception {
        ViewGroup layout = home.get().findViewById(R.id.constraint_layout);
        int before = layout.getChildCount();
        onMain(() -> home.get().findViewById(R.id.profile_check_update_group).performClick());
        assertEquals("the checking overlay is shown", before + 1, layout.getChildCount());
        for (int i = 0; i < 50 && layout.getChildCount() > before; i++) {
            Thread.sleep(100);
            idle(100);
        }
        assertEquals("the overlay is gone", before, layout.getChildCount());
    }
}
