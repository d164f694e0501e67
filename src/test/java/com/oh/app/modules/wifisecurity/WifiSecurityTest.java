/*
 * Tests the Wi-Fi security flow under Robolectric with a shadowed connected WPA-PSK network and a
 * loopback HTTP server that serves a 4 MiB file at /speedtest. The main test goes from scan
 * activity to detail activity to speed activity through the intents each one starts. Smaller tests
 * cover `speedToAngle`'s bands, the dial's return to zero when a test ends mid-move, the NetBIOS
 * name query against a local UDP socket, and vendor lookup by MAC prefix. The server and NetBIOS
 * port reach the code through system properties, which are cleared after each test along with the
 * server.
 */
package com.oh.app.modules.wifisecurity;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.oh.app.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.time.Duration;

import nc.renaelcrepus.app.util.HttpClient;
import nc.renaelcrepus.app.util.NetbiosNameQuery;
import nc.renaelcrepus.app.util.NetworkInfoHelper;
import nc.renaelcrepus.app.util.SpeedProbe;

import static com.oh.app.Launch.onMain;
import static com.oh.app.Launch.pass;
import static com.oh.app.common.Ui.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WifiSecurityTest {
    /**
     * Only the first test sets this; in the others it stays null, hence the check in `stopServer`.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        // Both properties are cleared so a later test does not reach a stopped server or an old
        // port.
        System.clearProperty(HttpClient.SERVER_PROPERTY);
        System.clearProperty(NetworkInfoHelper.NETBIOS_PORT_PROPERTY);
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void scanShowsTheConnectedNetworkAndTheSpeedTestMeasuresTheServedFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app keeps the Wi-Fi manager it took first (a static): the connection is set on that one
        WifiManager wifi = NetworkInfoHelper.wifiManager;
        // These SSID, RSSI, link speed and MAC values are the ones asserted on the detail page
        // later.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setRssi(-60);
        shadowOf(info).setLinkSpeed(72);
        shadowOf(info).setMacAddress("02:00:00:aa:bb:cc");
        shadowOf(wifi).setConnectionInfo(info);
        // Registers a saved configuration with the connected SSID and WPA-PSK key management.
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = info.getSSID();
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        wifi.addNetwork(config);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // The active network gets Wi-Fi transport capabilities, so the connection reports as
        // Wi-Fi.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // the speed test's file, served on loopback (4 MiB)
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/speedtest", exchange -> {
            // 4 << 20 = 4,194,304 bytes; the declared length matches the body written below.
            exchange.sendResponseHeaders(200, 4 << 20);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[4 << 20]);
            }
        });
        server.start();
        // Set after `start` so the bound port is known.
        System.setProperty(HttpClient.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());

        WifiSecurityScanActivity scan = onMain(() -> Robolectric.buildActivity(WifiSecurityScanActivity.class).setup().get());
        assertEquals("Scanning \"HomeNet\"", text(scan.findViewById(R.id.scanning_subtitle_view)));
        // the latency probe runs 8 s; the progress bar then ends the scan
        for (int i = 0; i < 150 && NetworkInfoHelper.cachedValue.isEmpty(); i++) {
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(WifiSecurityDetailActivity.class.getName(), next.getComponent().getClassName());

        WifiSecurityDetailActivity detail = onMain(() -> Robolectric.buildActivity(WifiSecurityDetailActivity.class, next).setup().get());
        // Lets pending main-thread work settle before the labels are read.
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        assertEquals("Wi-Fi: \"HomeNet\"", text(detail.findViewById(R.id.wifi_name_label)));
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        String shown = onMain(() -> {
            // Laid out exactly 1080 × 20000 so the `RecyclerView` binds every row, not just those
            // a normal screen height would show; the appended '|' closes the last text so it can
            // be matched like the others.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            return texts(list, new StringBuilder()).append('|').toString();
        });
        // no latency host is named (hidden), so the measured speed is 0, which the formatter shows as a hidden text
        assertTrue(shown, shown.contains("|Network speed:  |"));
        assertTrue(shown, shown.contains("|1 devices on this network|"));
        assertTrue(shown, shown.contains("|Network details|\"HomeNet\"|"));
        // The expected percent is computed with `calculateSignalLevel` over 101 levels (0..100)
        // from the same -60 RSSI.
        assertTrue(shown, shown.contains("|" + WifiManager.calculateSignalLevel(-60, 101) + "%|"));
        assertTrue(shown, shown.contains("|72|"));
        assertTrue(shown, shown.contains("|02:00:00:aa:bb:cc|"));

        View test = onMain(() -> detail.findViewById(R.id.test_speed_button));
        onMain(test::performClick);
        // The start is recorded on the application's shadow, not on the detail activity's.
        Intent speedIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(WifiSecurityTestSpeedActivity.class.getName(), speedIntent.getComponent().getClassName());
        WifiSecurityTestSpeedActivity speed = onMain(() -> Robolectric.buildActivity(WifiSecurityTestSpeedActivity.class, speedIntent).setup().get());
        // 5 s of download samples, then the upload phase
        for (int i = 0; i < 150 && "0".equals(onMain(() -> text(speed.findViewById(R.id.upload_speed_num_label)))); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the whole file read within the 5 s window: 4 MiB / 5 s = 819 KB/s
        assertEquals("819", onMain(() -> text(speed.findViewById(R.id.download_speed_num_label))));
        assertEquals("KB/s", onMain(() -> text(speed.findViewById(R.id.download_speed_unit_label))));
    }

    @Test
    public void dialAngleFollowsTheSpeedBands() throws Exception {
        // Built through its constructor alone, with no lifecycle, since only `speedToAngle` is
        // needed.
        WifiSecurityTestSpeedActivity activity = onMain(WifiSecurityTestSpeedActivity::new);
        // Expected bands: 0 → 0°, 450 KiB/s → 135°, 1 MiB/s → 180°, 3 MiB/s → 202.5°, 10 MiB/s →
        // 270°, and 50 MiB/s stays capped at 270°.
        assertEquals(0f, WifiSecurityTestSpeedActivity.speedToAngle(activity, 0), 0.01f);
        assertEquals(135f, WifiSecurityTestSpeedActivity.speedToAngle(activity, 450 * 1024), 0.01f);
        assertEquals(180f, WifiSecurityTestSpeedActivity.speedToAngle(activity, 1024 * 1024), 0.01f);
        assertEquals(202.5f, WifiSecurityTestSpeedActivity.speedToAngle(activity, 3 * 1024 * 1024), 0.01f);
        assertEquals(270f, WifiSecurityTestSpeedActivity.speedToAngle(activity, 10 * 1024 * 1024), 0.01f);
        assertEquals(270f, WifiSecurityTestSpeedActivity.speedToAngle(activity, 50 * 1024 * 1024), 0.01f);
    }

    @Test
    public void theDialGoesBackToZeroWhenTheTestEndsWhileItMoves() throws Exception {
        // no server answers: the test's own samples stay at 0
        System.setProperty(HttpClient.SERVER_PROPERTY, "http://127.0.0.1:9");
        WifiSecurityTestSpeedActivity speed = onMain(() -> Robolectric.buildActivity(WifiSecurityTestSpeedActivity.class).setup().get());
        onMain(() -> { // a 1 MB/s sample moves the dial towards 180 degrees
            WifiSecurityTestSpeedActivity$SpeedUpdater.updateSpeed(speed, 1024 * 1024);
            return null;
        });
        // Lets 200 ms pass so the dial is moving when the test is ended.
        pass(200);
        onMain(() -> new SpeedProbe(speed).invoke()); // the test ends on the way
        pass(1000);
        // After another second the sweep must be 0, not left partway towards 180.
        assertEquals(0f, onMain(() -> speed.arcView.sweepAngle), 0.01f);
    }

    @Test
    public void netbiosQueryReadsTheTrimmedNameAndFailsWhenNobodyAnswers() throws Exception {
        // Port 0 picks a free port on loopback, and that port is handed to `NetworkInfoHelper`
        // through the property.
        try (DatagramSocket device = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            System.setProperty(NetworkInfoHelper.NETBIOS_PORT_PROPERTY, String.valueOf(device.getLocalPort()));
            // Answers one query with a 90-byte reply holding the name bytes at offset 57 and zeros
            // elsewhere.
            Thread answer = new Thread(() -> {
                try {
                    DatagramPacket query = new DatagramPacket(new byte[64], 64);
                    device.receive(query);
                    byte[] reply = new byte[90];
                    byte[] name = "  LIVINGROOM-TV ".getBytes("US-ASCII");
                    // Only 15 of the 16 bytes are copied, so the reply holds "  LIVINGROOM-TV",
                    // and the expected value shows the leading spaces trimmed.
                    System.arraycopy(name, 0, reply, 57, 15);
                    device.send(new DatagramPacket(reply, reply.length, query.getSocketAddress()));
                } catch (Exception ignored) {
                    // the query then times out
                }
            });
            answer.start();
            assertEquals("LIVINGROOM-TV", new NetbiosNameQuery("192.0.2.20").queryName());
            // Joining first means the socket has no more answers, so the second query must time
            // out.
            answer.join();
            assertThrows(SocketTimeoutException.class, () -> new NetbiosNameQuery("192.0.2.20").queryName());
        }
    }

    @Test
    public void vendorIsLookedUpByTheMacPrefix() {
        // A known prefix gives a vendor name, while an unknown prefix and an address too short to
        // hold a prefix both give "".
        assertEquals("Google", NetworkInfoHelper.INSTANCE.getVendorName("00:1a:11:22:33:44"));
        assertEquals("", NetworkInfoHelper.INSTANCE.getVendorName("02:00:00:22:33:44"));
        assertEquals("", NetworkInfoHelper.INSTANCE.getVendorName("00:1a"));
    }

    /**
     * Throws `ClassCastException` if the view is not a `TextView`.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
