/*
 * Single-method contract for showing a ManagedFragment with a FragmentManager the caller supplies.
 */
package nc.renaelcrepus.app.util;

import androidx.fragment.app.FragmentManager;

public interface DialogLauncher {
    void show(FragmentManager fragmentManager, ManagedFragment fragment);
}
