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

import java.io.InputStream;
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
    public static final NetworkInfoHelper INSTANCE = new NetworkInfoHelper();
    public static final CopyOnWriteArrayList<StringQuad> entries = new CopyOnWriteArrayList<>();
    public static String cachedValue = "";
    public static long lastUpdateTime = 0;
    public static CopyOnWriteArrayList<Long> timestamps = new CopyOnWriteArrayList<>();

    public int classifyHost(StringQuad entry) {
        RuntimeChecks.checkNotNullParam(entry, StringDecoder.decode(new byte[] {
        }, new byte[] {
        }));
        if (StringOps.equals(entry.fourth, StringDecoder.decode(new byte[] {
        }, new byte[] {
        }), true)) {
            return 1;
        }
        if (StringOps.equals(entry.fourth, StringDecoder.decode(new byte[] {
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
        RuntimeChecks.checkNotNullParam(call, StringDecoder.decode(new byte[] {
        }, new byte[] {
        }));
        try {
            HttpResponse response = call.execute();
            try {
                int code = response.code;
                if (200 <= code && code < 300) {
                    HttpResponseBody body = response.body;
                    if (body != null) {
                        body.close();
                    }
                }
            } catch (Throwable inner) {
                KtUtils.closeFinally(response, inner);
                throw inner;
            }
            KtUtils.closeFinally(response, null);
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
            HttpResponse response = call.execute();
            try {
                int code = response.code;
                if (200 <= code && code < 300) {
                    HttpResponseBody body = response.body;
                    if (body != null) {
                        body.close();
                    }
                }
            } catch (Throwable inner) {
                KtUtils.closeFinally(response, inner);
                throw inner;
            }
            KtUtils.closeFinally(response, null);
        } catch (Throwable th) {
            RuntimeChecks.logValue(StringDecoder.decode(new byte[] {
            }, new byte[] {
            }), th.getMessage());
        }
    }

    public boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.appContext.getSystemService(StringDecoder.decode(new byte[] {
        }, new byte[] {
        }));
        if (cm == null) {
            return false;
        }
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
            Object systemService = BaseApplication.instance.getApplicationContext().getSystemService(StringDecoder.decode(new byte[] {
            }, new byte[] {
            }));
            if (systemService == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[] {
                }, new byte[] {
                }));
            }
            LocationManager lm = (LocationManager) systemService;
            if (!lm.getProviders(true).isEmpty()) {
                z = true;
            } else {
                z = false;
            }
            return z;
        } catch (Throwable e) {
            return false;
        }
    }

    public static final Set<String> preferredKeys = KtUtils.setOf(new String[] {
    });
    public static final Set<String> ignoredKeys = KtUtils.setOf(new String[] {
    });
    public static final Set<String> blockedNames = KtUtils.setOf(new String[] {
    });

    public static Properties manufactureMap = new Properties();
    public static final WifiManager wifiManager;

    static {
        Object systemService = BaseApplication.getInstance().getApplicationContext().getSystemService(StringDecoder.decode(new byte[] {
        }, new byte[] {
        }));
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
        return WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 101);
    }

    public String getWifiSecurity() {
        String desc;
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        for (WifiConfiguration config : wifiManager.getConfiguredNetworks()) {
            if (RuntimeChecks.areEqual(wifiManager.getConnectionInfo().getSSID(), config.SSID)) {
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
        StringBuilder builder = new StringBuilder().append(wifiManager.getConnectionInfo().getLinkSpeed());
        return DecodeHelper.appendDecoded(new byte[] {
        }, new byte[] {
        }, builder);
    }

    public String getSsid() {
        String ssid = wifiManager.getConnectionInfo().getSSID();
        RuntimeChecks.checkNotNullExpressionValue(ssid, StringDecoder.decode(new byte[] {
        }, new byte[] {
        }));
        return StringOps.replace(ssid, StringDecoder.decode(new byte[] {
        }, new byte[] {
        }), "", false, 4);
    }

    public String getVendorName(String mac) {
        String str;
        String result;
        RuntimeChecks.logValue(StringDecoder.decode(new byte[] {
        }, new byte[] {
        }), mac);
        if (TextUtils.isEmpty(mac) || mac.length() < 8) {
            return "";
        }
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
            String key = prefix + mid + suffix;
            RuntimeChecks.logValue(StringDecoder.decode(new byte[] {
            }, new byte[] {
            }), key);
            RuntimeChecks.logValue(StringDecoder.decode(new byte[] {
            }, new byte[] {
            }), manufactureMap);
            String property = manufactureMap.getProperty(key.toUpperCase(Locale.ROOT));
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
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address)) {
                        result = address.getHostAddress();
                    }
                }
            }
        } catch (Throwable th) {
        }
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
