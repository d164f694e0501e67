package nc.renaelcrepus.app.util;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

// The values a transition captured for one view (keyed by property name).
public class ViewValues {
    public final View view;
    public final Map<String, Object> values = new HashMap<>();

    public ViewValues(View view) {
        this.view = view;
    }
}
