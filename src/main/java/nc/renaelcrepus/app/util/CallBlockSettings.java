package nc.renaelcrepus.app.util;

import com.oh.app.modules.callassistant.data.BlackListData;

import java.util.List;

// The call assistant's blocking strategy, kept in BlockedCallStore's preferences: block every call,
// end calls from numbers not in the contacts, show the call report.
public final class CallBlockSettings {
    public static final CallBlockSettings INSTANCE = new CallBlockSettings();

    public static final String PREF_NAME = BlockedCallStore.prefsName;
    public static final String KEY_BLOCK_ALL = "block_all_calls";
    public static final String KEY_IDENTIFY_NUMBER = "block_unknown_numbers";
    public static final String KEY_CALL_REPORT = BlockedCallStore.showReportKey;

    private CallBlockSettings() {
    }

    public final boolean isBlockEnabled() {
        return BlockedCallStore.INSTANCE.isEnabled();
    }

    public final List<BlackListData.Item> getBlackList() {
        return BlockedCallStore.INSTANCE.getAll();
    }
}
