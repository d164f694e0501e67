package nc.renaelcrepus.app.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;

// The CPU cooler's state: the apps found by the last scan with the ones checked for stopping,
// and the stored times of the last scan and the last cooling.
// Several names stand for the same list, set or check; the callers use them interchangeably.
public final class CheckStateStore {
    public static final CheckStateStore INSTANCE = new CheckStateStore();

    // the apps found by the last scan, and the keys (package names) of the checked ones
    public static final ArrayList<CpuDetailItem> checkedItems = new ArrayList<>();
    public static final ArrayList<CpuDetailItem> items = checkedItems;
    public static final LinkedHashSet<String> checkedKeys = new LinkedHashSet<>();
    public static final LinkedHashSet<String> selectedPackages = checkedKeys;

    // where the cooler's times are kept (CooldownStore writes them)
    public static final String STORE_NAME = "cpu_cooler";
    public static final String KEY_SCAN_TIME = "scan_time";
    public static final String KEY_COOL_TIME = "cool_time";

    // how long a scan result and a cooling stay current
    private static final long VALID_MILLIS = 5 * 60 * 1000L;

    // told the number of checked apps whenever a check changes
    private static ValueTransform<Integer, Unit> observer;

    private CheckStateStore() {
    }

    private static long storedTime(String key) {
        return MmkvStore.FACTORY.create(STORE_NAME).getLong(key, 0L);
    }

    public static ArrayList<CpuDetailItem> initData() {
        return new ArrayList<>(checkedItems);
    }

    public static boolean isChecked(String key) {
        return checkedKeys.contains(key);
    }

    public static void setChecked(String key, boolean checked) {
        if (checked) {
            checkedKeys.add(key);
        } else {
            checkedKeys.remove(key);
        }
        ValueTransform<Integer, Unit> current = observer;
        if (current != null) {
            current.apply(checkedKeys.size());
        }
    }

    public static void observe(ValueTransform<Integer, Unit> listener) {
        observer = listener;
        listener.apply(checkedKeys.size());
    }

    // The CPU has not been cooled a short while ago: cooling is worth offering.
    public final boolean isCoolerActive() {
        return System.currentTimeMillis() - storedTime(KEY_COOL_TIME) > VALID_MILLIS;
    }

    public static boolean isCpuHot() {
        return INSTANCE.isCoolerActive();
    }

    public static boolean isChecked() {
        return isCpuHot();
    }

    public static boolean isDone() {
        return isCpuHot();
    }

    // The last scan found apps to stop.
    public static boolean isAllowed() {
        return INSTANCE.getTempCount() > 0;
    }

    // The last scan's result is too old to show: scan again.
    public final boolean isHot() {
        return System.currentTimeMillis() - storedTime(KEY_SCAN_TIME) > VALID_MILLIS;
    }

    public final int getTempCount() {
        return checkedItems.size();
    }
}
