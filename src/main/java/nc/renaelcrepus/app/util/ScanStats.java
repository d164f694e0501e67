package nc.renaelcrepus.app.util;

// Where the size found by the last space scan is kept.
public final class ScanStats {
    public static final ScanStats INSTANCE = new ScanStats();
    public static final String storeName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String lastScanSizeKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    private ScanStats() {
    }
}
