/*
 * Gathers Wi-Fi and device details for the app: connection state, signal, security, link speed,
 * SSID, local IP and MAC, plus a vendor name looked up by MAC prefix in a table loaded once at
 * class initialization. It also classifies scanned host entries by their fields and runs HTTP
 * calls whose responses are discarded or read through for a speed test. The settings that pick the
 * scan target and the speed test file come from system properties and fall back to fixed loopback
 * defaults whenever a value does not resolve to a loopback address. Static fields initialize in
 * source order, so testUrls reads the property only once, and the static block must get a
 * WifiManager or the whole class fails to initialize.
 */
package nc.renaelcrepus.app.util;

import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.oh.app.R;

import java.io.Closeable;
import java.io.InputStream;
import java.net.URI;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NetworkInfoHelper {
    public static final String DEFAULT_TEXT = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });
    /**
     * Shared instance; its fields are static, so every instance sees the same Wi-Fi manager and
     * vendor table.
     */
    public static final NetworkInfoHelper INSTANCE = new NetworkInfoHelper();
    /**
     * Copy-on-write lists let readers iterate a stable snapshot while another thread adds entries,
     * at the cost of copying the array on each write.
     */
    public static final CopyOnWriteArrayList<StringQuad> entries = new CopyOnWriteArrayList<>();
    public static String cachedValue = "";
    public static long lastUpdateTime = 0;
    /** The download speeds (bytes per second) sampled by the last speed test. */
    public static CopyOnWriteArrayList<Long> speedSamples = new CopyOnWriteArrayList<>();

    /*
     * Settings (system properties) that name what the device scan and the speed test reach. Only this machine is
     * ever reached: a value that is not a loopback address is replaced by the default.
     */
    /** The host the NetBIOS name query of each device found on the network is sent to. */
    public static final String TARGET_HOST_PROPERTY = "oh.wifi.target.host";
    /** The port of that query. */
    public static final String NETBIOS_PORT_PROPERTY = "oh.wifi.netbios.port";
    /** The file the speed test downloads (HttpClient sends it to its own server on this machine as well). */
    public static final String SPEED_TEST_URL_PROPERTY = "oh.wifi.speedtest.url";
    public static final String DEFAULT_TARGET_HOST = "127.0.0.1";
    public static final String DEFAULT_SPEED_TEST_URL = HttpClient.DEFAULT_SERVER + "/speedtest";

    /**
     * Gives 1 when fourth matches either decoded text (compared with the flag set), otherwise when
     * third is in preferredKeys; 0 when third is only in ignoredKeys; 2 for anything else. The
     * checks run in order, so a key found in both sets yields 1.
     */
    public int classifyHost(StringQuad entry) {
        RuntimeChecks.checkNotNullParam(entry, StringDecoder.decode(new byte[] {
        }, new byte[] {
        }));
        if (StringUtils.equals(entry.fourth, StringDecoder.decode(new byte[] {
        }, new byte[] {
        }), true)) {
            return 1;
        }
        if (StringUtils.equals(entry.fourth, StringDecoder.decode(new byte[] {
        }, new byte[] {
        }), true)) {
            return 1;
        }
        if (preferredKeys.contains(entry.third)) {
            return 1;
        }
        if (ignoredKeys.contains(entry.third)) {
            return 0;
        }
        return 2;
    }

    // Executes the call and closes the body of a successful response.
    public static void closeResponse(HttpCall call) {
        // Failures here and during execution go to the outer catch, which logs the message and
        // returns normally, so callers never see an exception.
        RuntimeChecks.checkNotNullParam(call, StringDecoder.decode(new byte[] {
        }, new byte[] {
        }));
        try {
            Response response = call.execute();
            try {
                int code = response.code;
                // Only a 2xx body is closed explicitly; the response itself is closed on every
                // path through closeFinally.
                if (200 <= code && code < 300) {
                    ResponseBody body = response.body;
                    if (body != null) {
                        body.close();
                    }
                }
            } catch (Throwable inner) {
                // Closing here keeps any close failure attached as suppressed to the original
                // error, which is then rethrown to the outer catch for logging.
                closeFinally(response, inner);
                throw inner;
            }
            closeFinally(response, null);
        } catch (Throwable th) {
            RuntimeChecks.logValue(StringDecoder.decode(new byte[] {
            }, new byte[] {
            }), th.getMessage());
        }
    }

    // Executes the call and closes the body of a successful response.
    public static void discardResponse(HttpCall call) {
        RuntimeChecks.checkNotNullParam(call, StringDecoder.decode(new byte[] {
        }, new byte[] {
        }));
        try {
            Response response = call.execute();
            try {
                int code = response.code;
                if (200 <= code && code < 300) {
                    ResponseBody body = response.body;
                    if (body != null) {
                        body.close();
                    }
                }
            } catch (Throwable inner) {
                closeFinally(response, inner);
                throw inner;
            }
            closeFinally(response, null);
        } catch (Throwable th) {
            RuntimeChecks.logValue(StringDecoder.decode(new byte[] {
            }, new byte[] {
            }), th.getMessage());
        }
    }

    // Executes the call and reads the body of a successful response to its end.
    public static void executeCall(HttpCall call) {
        RuntimeChecks.checkNotNullParam(call, StringDecoder.decode(new byte[] {
        }, new byte[] {
        }));
        // Try-with-resources closes the stream first and then the response, even when reading
        // fails.
        try (Response response = call.execute()) {
            int code = response.code;
            if (200 <= code && code < 300 && response.body != null) {
                try (InputStream stream = response.body.stream) {
                    byte[] buffer = new byte[8192];
                    // The loop drains the stream so the whole body is transferred; the buffer
                    // content is overwritten each pass and not kept.
                    while (stream.read(buffer) != -1) {
                        // the bytes are counted as they are read
                    }
                }
            }
        } catch (Throwable th) {
            RuntimeChecks.logValue(StringDecoder.decode(new byte[] {
            }, new byte[] {
            }), th.getMessage());
        }
    }

    // Closes the resource; a failure to close is added to the failure that ended its use.
    private static void closeFinally(Closeable resource, Throwable cause) throws java.io.IOException {
        // With no earlier failure a close error propagates to the caller; with one, it is added as
        // suppressed so the first error stays the one reported.
        if (resource == null) {
            return;
        }
        if (cause == null) {
            resource.close();
            return;
        }
        try {
            resource.close();
        } catch (Throwable closeFailure) {
            cause.addSuppressed(closeFailure);
        }
    }

    /** The address the device scan queries in place of a device's own address (see TARGET_HOST_PROPERTY). */
    public static String scanTarget(String deviceAddress) {
        String host = System.getProperty(TARGET_HOST_PROPERTY, DEFAULT_TARGET_HOST);
        return isLoopback(host) ? host : DEFAULT_TARGET_HOST;
    }

    public static int netbiosPort() {
        try {
            // A missing property gives 137, and a non-numeric value such as "abc" falls back to
            // 137 as well.
            return Integer.parseInt(System.getProperty(NETBIOS_PORT_PROPERTY, "137"));
        } catch (NumberFormatException e) {
            return 137;
        }
    }

    public static String speedTestUrl() {
        String url = System.getProperty(SPEED_TEST_URL_PROPERTY, DEFAULT_SPEED_TEST_URL);
        try {
            if (isLoopback(new URI(url).getHost())) {
                return url;
            }
        } catch (Exception ignored) {
            // not a URL: the default is used
        }
        return DEFAULT_SPEED_TEST_URL;
    }

    private static boolean isLoopback(String host) {
        try {
            // Null or empty hosts are rejected before resolution; a name is resolved through
            // InetAddress, and any lookup failure counts as not loopback.
            return host != null && !host.isEmpty() && InetAddress.getByName(host).isLoopbackAddress();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.appContext.getSystemService(ConnectivityManager.class);
        if (cm == null) {
            return false;
        }
        // On API 23 and later the active network's capabilities are checked for transport 1
        // (Wi-Fi); older releases fall back to the deprecated NetworkInfo type 1 (TYPE_WIFI),
        // which also must be connected.
        if (Build.VERSION.SDK_INT >= 23) {
            Network network = cm.getActiveNetwork();
            if (network == null) {
                return false;
            }
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            if (capabilities == null) {
                return false;
            }
            return capabilities.hasTransport(1);
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == 1;
    }

    public String getDisplayName(StringQuad entry) {
        RuntimeChecks.checkNotNullParam(entry, StringDecoder.decode(new byte[] {
        }, new byte[] {
        }));
        // Fields are expected non-null; an empty fourth falls through to third, and both empty
        // give the decoded fallback text.
        if (entry.fourth.length() > 0) {
            return entry.fourth;
        }
        if (entry.third.length() > 0) {
            return entry.third;
        }
        return StringDecoder.decode(new byte[] {
        }, new byte[] {
        });
    }

    public boolean isLocationEnabled() {
        boolean z;
        try {
            // A missing service raises the exception inside the try, so it lands in the same catch
            // and reports false.
            Object systemService = BaseApplication.instance.getApplicationContext().getSystemService(LocationManager.class);
            if (systemService == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[] {
                }, new byte[] {
                }));
            }
            LocationManager lm = (LocationManager) systemService;
            // Either the GPS or the network provider being on is enough to report location as
            // enabled.
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                z = true;
            } else {
                z = false;
            }
            return z;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Sets consulted by classifyHost; a key's presence in preferredKeys takes priority over
     * ignoredKeys.
     */
    public static final Set<String> preferredKeys = ArrayUtils.setOf(new String[] {
    });
    public static final Set<String> ignoredKeys = ArrayUtils.setOf(new String[] {
    });
    public static final Set<String> blockedNames = ArrayUtils.setOf(new String[] {
    });
    /** The files the speed test downloads. */
    public static final Set<String> testUrls = ArrayUtils.setOf(new String[] {speedTestUrl()});

    /**
     * Filled only by the static block below; if the raw resource fails to load it stays empty and
     * every vendor lookup returns an empty string.
     */
    public static Properties manufactureMap = new Properties();
    public static final WifiManager wifiManager;

    static {
        // Throwing here aborts class initialization, so no method of this class can be used
        // without a WifiManager.
        Object systemService = BaseApplication.getInstance().getApplicationContext().getSystemService(WifiManager.class);
        if (systemService == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[] {
            }, new byte[] {
            }));
        }
        wifiManager = (WifiManager) systemService;
        // Loads the MAC prefix to manufacturer table; failures leave it empty.
        try {
            InputStream stream = BaseApplication.getAppContext().getResources().openRawResource(R.raw.manufacture);
            RuntimeChecks.checkNotNullExpressionValue(stream, StringDecoder.decode(new byte[] {
            }, new byte[] {
            }));
            manufactureMap.load(stream);
        } catch (Throwable th) {
        }
    }

    public int getSignalLevel() {
        // With 101 levels the RSSI is mapped onto 0 to 100, so the result reads as a
        // percentage-like strength.
        return WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 101);
    }

    public String getWifiSecurity() {
        String desc;
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // The configured network whose SSID equals the current connection's SSID decides the
        // result; when none matches, an empty string is returned.
        for (WifiConfiguration config : wifiManager.getConfiguredNetworks()) {
            if (RuntimeChecks.areEqual(wifiManager.getConnectionInfo().getSSID(), config.SSID)) {
                // Key management bit 1 is WPA_PSK; bits 2 and 3 are WPA_EAP and IEEE8021X; with
                // none of these, a set first WEP key picks one text and an empty one the other.
                if (config.allowedKeyManagement.get(1)) {
                    desc = StringDecoder.decode(new byte[] {
                    }, new byte[] {
                    });
                } else if (config.allowedKeyManagement.get(2) || config.allowedKeyManagement.get(3)) {
                    desc = StringDecoder.decode(new byte[] {
                    }, new byte[] {
                    });
                } else {
                    desc = config.wepKeys[0] != null ? StringDecoder.decode(new byte[] {
                    }, new byte[] {
                    }) : StringDecoder.decode(new byte[] {
                    }, new byte[] {
                    });
                }
                return desc;
            }
        }
        return "";
    }

    public String getLinkSpeed() {
        // The link speed value is placed in the builder, which Strings.appendDecoded combines with
        // encoded bytes to form the returned text.
        StringBuilder builder = new StringBuilder().append(wifiManager.getConnectionInfo().getLinkSpeed());
        return Strings.appendDecoded(new byte[] {
        }, new byte[] {
        }, builder);
    }

    public String getSsid() {
        String ssid = wifiManager.getConnectionInfo().getSSID();
        RuntimeChecks.checkNotNullExpressionValue(ssid, StringDecoder.decode(new byte[] {
        }, new byte[] {
        }));
        // Removes occurrences of a decoded text from the SSID reported by the connection info.
        return StringUtils.replace(ssid, StringDecoder.decode(new byte[] {
        }, new byte[] {
        }), "", false, 4);
    }

    public String getVendorName(String mac) {
        String str;
        String result;
        RuntimeChecks.logValue(StringDecoder.decode(new byte[] {
        }, new byte[] {
        }), mac);
        // At least eight characters are needed because the key is cut from positions 0 to 8.
        if (TextUtils.isEmpty(mac) || mac.length() < 8) {
            return "";
        }
        // The lookup and re-encoding run under the instance lock, so concurrent calls on the
        // shared instance are serialized.
        synchronized (this) {
            String prefix = mac.substring(0, 2);
            RuntimeChecks.checkNotNullExpressionValue(prefix, StringDecoder.decode(new byte[] {
            }, new byte[] {
            }));
            String mid = mac.substring(3, 5);
            RuntimeChecks.checkNotNullExpressionValue(mid, StringDecoder.decode(new byte[] {
            }, new byte[] {
            }));
            String suffix = mac.substring(6, 8);
            RuntimeChecks.checkNotNullExpressionValue(suffix, StringDecoder.decode(new byte[] {
            }, new byte[] {
            }));
            // Pairs are taken around the separators at positions 2 and 5: "aa:bb:cc:dd:ee:ff"
            // gives "aabbcc", looked up as "AABBCC".
            String key = prefix + mid + suffix;
            RuntimeChecks.logValue(StringDecoder.decode(new byte[] {
            }, new byte[] {
            }), key);
            RuntimeChecks.logValue(StringDecoder.decode(new byte[] {
            }, new byte[] {
            }), manufactureMap);
            String property = manufactureMap.getProperty(key.toUpperCase(Locale.ROOT));
            // An unknown prefix yields an empty name rather than null.
            if (property == null) {
                str = "";
            } else {
                str = property;
            }
            String vendor = str;
            // Re-encodes the vendor name between two charsets.
            try {
                Charset forName = Charset.forName(StringDecoder.decode(new byte[] {
                }, new byte[] {
                }));
                RuntimeChecks.checkNotNullExpressionValue(forName, StringDecoder.decode(new byte[] {
                }, new byte[] {
                }));
                byte[] bytes = vendor.getBytes(forName);
                RuntimeChecks.checkNotNullExpressionValue(bytes, StringDecoder.decode(new byte[] {
                }, new byte[] {
                }));
                Charset forName2 = Charset.forName(StringDecoder.decode(new byte[] {
                }, new byte[] {
                }));
                RuntimeChecks.checkNotNullExpressionValue(forName2, StringDecoder.decode(new byte[] {
                }, new byte[] {
                }));
                result = new String(bytes, forName2);
            } catch (Throwable e) {
                e.printStackTrace();
                result = vendor;
            }
        }
        RuntimeChecks.logValue(StringDecoder.decode(new byte[] {
        }, new byte[] {
        }), result);
        return result;
    }

    // Returns the last non-loopback IPv4 address found on any interface.
    public String getLocalIpAddress() {
        String result = null;
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // Every matching address overwrites the previous one, so the last one
                    // enumerated wins; an enumeration failure keeps whatever was found before it.
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address)) {
                        result = address.getHostAddress();
                    }
                }
            }
        } catch (Throwable th) {
        }
        // When no non-loopback IPv4 address was found, a decoded fallback text is returned in
        // place of null.
        return result == null ? StringDecoder.decode(new byte[] {
        }, new byte[] {
        }) : result;
    }

    public String getMacAddress() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        RuntimeChecks.checkNotNullExpressionValue(wifiInfo, StringDecoder.decode(new byte[] {
        }, new byte[] {
        }));
        String macAddress = wifiInfo.getMacAddress();
        RuntimeChecks.checkNotNullExpressionValue(macAddress, StringDecoder.decode(new byte[] {
        }, new byte[] {
        }));
        return macAddress;
    }
}
