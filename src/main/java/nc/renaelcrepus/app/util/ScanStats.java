package nc.renaelcrepus.app.util;

// Where the size found by the last space scan is kept.
public final class ScanStats {
    public static final ScanStats INSTANCE = new ScanStats();
    public static final String storeName = "space_scan";
    public static final String lastScanSizeKey = "last_scan_size";

    private ScanStats() {
    }
}
