package nc.renaelcrepus.app.util;

import android.view.accessibility.AccessibilityEvent;

// Starts what an accessibility event calls for.
public interface ActivityLauncher {
    void launch(AccessibilityEvent event);
}
