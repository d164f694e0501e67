/*
 * Gives access to an OnBackPressedDispatcher, alongside whatever IdProvider supplies.
 */
package nc.renaelcrepus.app.util;

import androidx.activity.OnBackPressedDispatcher;

public interface BackPressedOwner extends IdProvider {
    OnBackPressedDispatcher getBackPressedDispatcher();
}
