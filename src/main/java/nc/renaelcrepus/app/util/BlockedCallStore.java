package nc.renaelcrepus.app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.oh.app.modules.callassistant.data.BlackListData;
import com.oh.app.modules.callassistant.data.BlockedData;

import java.util.ArrayList;
import java.util.List;

// The call assistant's store: whether it is on, the blacklist of numbers, and the history of blocked calls.
// Several names stand for the same store, key or check; the callers use them interchangeably.
public final class BlockedCallStore {
    public static final BlockedCallStore INSTANCE = new BlockedCallStore();
    public static final BlockedCallStore instance = INSTANCE;

    public static final String prefsName = "call_assistant";
    public static final String PREFS_NAME = prefsName;
    public static final String name = prefsName;

    // the history of blocked calls (BlockedData)
    public static final String itemsKey = "blocked_calls";
    public static final String key = itemsKey;

    // whether a report is shown after a call
    public static final String showReportKey = "call_report_enabled";
    public static final String KEY_CALL_REPORT_ENABLED = showReportKey;

    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_BLACKLIST = "blacklist";

    private BlockedCallStore() {
    }

    private static MmkvStore store() {
        return MmkvStore.FACTORY.create(prefsName);
    }

    public final boolean isEnabled() {
        return store().getBoolean(KEY_ENABLED, false);
    }

    public final void setEnabled(boolean enabled) {
        store().putBoolean(KEY_ENABLED, enabled);
    }

    public final void setAssistantEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public final boolean isBlockingEnabled() {
        return isEnabled();
    }

    public final boolean hasBlockedCalls() {
        return isEnabled();
    }

    // The permissions the call assistant needs that are not granted yet; every caller, whatever flag it passes,
    // takes the answer as what is still missing.
    public final ArrayList<String> getMissingPermissions(Context context, boolean onlyMissing) {
        ArrayList<String> needed = new ArrayList<>();
        needed.add(Manifest.permission.READ_PHONE_STATE);
        needed.add(Manifest.permission.READ_CALL_LOG);
        needed.add(Manifest.permission.CALL_PHONE);
        if (Build.VERSION.SDK_INT >= 28) {
            needed.add(Manifest.permission.ANSWER_PHONE_CALLS);
        }
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : needed) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    public final ArrayList<String> getPermissions(Context context, boolean onlyMissing) {
        return getMissingPermissions(context, onlyMissing);
    }

    public final ArrayList<String> getBlockedCalls(Context context, boolean onlyMissing) {
        return getMissingPermissions(context, onlyMissing);
    }

    // The history of blocked calls, newest first.
    public final List<BlockedData.Item> getItems() {
        BlockedData data = store().getParcelable(itemsKey, BlockedData.class, new BlockedData());
        return new ArrayList<>(data.items);
    }

    // The blacklist.
    public final synchronized List<BlackListData.Item> getAll() {
        BlackListData data = store().getParcelable(KEY_BLACKLIST, BlackListData.class, new BlackListData());
        return new ArrayList<>(data.items);
    }

    // Adds numbers to the blacklist; a number already there keeps its entry.
    public final synchronized void addAll(List<BlackListData.Item> items) {
        MmkvStore store = store();
        BlackListData data = store.getParcelable(KEY_BLACKLIST, BlackListData.class, new BlackListData());
        for (BlackListData.Item item : items) {
            boolean listed = false;
            for (BlackListData.Item old : data.items) {
                if (old.number.equals(item.number)) {
                    listed = true;
                    break;
                }
            }
            if (!listed) {
                data.items.add(item);
            }
        }
        store.putParcelable(KEY_BLACKLIST, data);
    }

    public final void block(List<BlackListData.Item> items) {
        addAll(items);
    }

    // Removes numbers from the blacklist.
    public final synchronized void unblock(List<String> numbers) {
        MmkvStore store = store();
        BlackListData data = store.getParcelable(KEY_BLACKLIST, BlackListData.class, new BlackListData());
        boolean changed = false;
        for (int i = data.items.size() - 1; i >= 0; i--) {
            if (numbers.contains(data.items.get(i).number)) {
                data.items.remove(i);
                changed = true;
            }
        }
        if (changed) {
            store.putParcelable(KEY_BLACKLIST, data);
        }
    }

    public final boolean isLetter(char c) {
        return Character.isLetter(c);
    }
}
