/*
 * Inflates the tools layout and pads its header by the status bar height so the header sits below
 * the bar. It then hands the view to a ToolsPage, along with the host activity captured in
 * onAttach. onDone logs an analytics event.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.oh.app.R;

// The main screen's tools page: a grid of the app's tools (ToolsPage builds and binds it).
public final class ToolsFragment extends Fragment implements CompletionCallback {
    public DialogBaseActivity activity;
    public ToolsPage page;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a DialogBaseActivity, or this cast throws ClassCastException. onAttach
        // runs before onCreateView, so activity is already set when the page is built.
        this.activity = (DialogBaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_tools, container, false);
        view.findViewById(R.id.header_container).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        this.page = new ToolsPage(this.activity, view);
        return view;
    }

    @Override
    public void onDone() {
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
