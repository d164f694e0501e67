package nc.renaelcrepus.app.util;

// Wi-Fi security's stored state: the time of the last scan.
public final class PrefKeys {
    public static final PrefKeys INSTANCE = new PrefKeys();

    public static final String STORE_NAME = "wifi_security";
    public static final String LAST_SCAN_KEY = "last_scan_time";
    public static final String LAST_WIFI_CHECK_KEY = LAST_SCAN_KEY;

    private PrefKeys() {
    }

    public final void setLastScanTime(long time) {
        MmkvStore.FACTORY.create(STORE_NAME).putLong(LAST_SCAN_KEY, time);
    }
}
