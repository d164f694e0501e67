/*
 * Shows three switches, each mirroring one boolean in the call-block settings store. A switch
 * starts from the stored value or its default and writes every toggle straight back. With nothing
 * stored, blocking all calls and blocking unknown numbers start off and the call report starts on.
 */
package nc.renaelcrepus.app.util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.oh.app.R;

// The call assistant's second page: the switches of the blocking strategy (see CallBlockSettings).
public final class BlockStrategyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.call_assistant_fragment_block_strategy, container, false);
        MmkvStore store = MmkvStore.FACTORY.create(CallBlockSettings.PREF_NAME);
        bindSwitch(view.findViewById(R.id.block_all_switch), store, CallBlockSettings.KEY_BLOCK_ALL, false);
        bindSwitch(view.findViewById(R.id.block_unknown_switch), store, CallBlockSettings.KEY_IDENTIFY_NUMBER, false);
        bindSwitch(view.findViewById(R.id.call_report_switch), store, CallBlockSettings.KEY_CALL_REPORT, true);
        return view;
    }

    private static void bindSwitch(SwitchCompat switchView, MmkvStore store, String key, boolean defaultValue) {
        // The state is set before the listener is attached, so the initial value is not written
        // back to the store.
        switchView.setChecked(store.getBoolean(key, defaultValue));
        switchView.setOnCheckedChangeListener((button, checked) -> store.putBoolean(key, checked));
    }
}
