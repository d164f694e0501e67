package nc.renaelcrepus.app.util;

// Keeps the CPU cooler's last scan and last cooling times in the store CheckStateStore reads.
public final class CooldownStore {

    private CooldownStore() {
    }

    // The time the last scan found apps to stop.
    public static void recordTime(long time) {
        MmkvStore.FACTORY.create(CheckStateStore.STORE_NAME).putLong(CheckStateStore.KEY_SCAN_TIME, time);
    }

    // The time the CPU was last cooled.
    public static void saveTime(long time) {
        MmkvStore.FACTORY.create(CheckStateStore.STORE_NAME).putLong(CheckStateStore.KEY_COOL_TIME, time);
    }
}
