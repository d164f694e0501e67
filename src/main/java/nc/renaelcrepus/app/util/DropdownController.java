package nc.renaelcrepus.app.util;

import android.os.SystemClock;
import android.widget.AutoCompleteTextView;

// Opens and closes the drop-down of a text field; a tap right after the drop-down was dismissed doesn't reopen it.
public class DropdownController {
    public boolean dropdownDismissed;
    public long dismissedTime = Long.MAX_VALUE;

    public boolean isRecentlyDismissed() {
        long sinceDismissed = SystemClock.uptimeMillis() - dismissedTime;
        return sinceDismissed >= 0 && sinceDismissed <= 300;
    }

    public static void toggleDropdown(DropdownController controller, AutoCompleteTextView textView) {
        if (controller.isRecentlyDismissed()) {
            controller.dropdownDismissed = false;
        }
        if (!controller.dropdownDismissed) {
            if (textView.isPopupShowing()) {
                textView.dismissDropDown();
            } else {
                textView.requestFocus();
                textView.showDropDown();
            }
        } else {
            controller.dropdownDismissed = false;
        }
    }
}
