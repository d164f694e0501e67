/*
 * Toggles the owner's dropdown only when a gesture ends with ACTION_UP. If the owner reports a
 * recent dismissal, its dismissed flag is cleared first, so toggleDropdown sees it reset.
 */
package nc.renaelcrepus.app.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

// touch listener that notifies owner when user interacts with dropdown
public class DropdownTouchListener implements View.OnTouchListener {
    public final DropdownController owner;
    public final AutoCompleteTextView textView;

    public DropdownTouchListener(DropdownController emitter, AutoCompleteTextView tv) {
        owner = emitter;
        textView = tv;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (owner.isRecentlyDismissed()) {
                owner.dropdownDismissed = false;
            }
            DropdownController.toggleDropdown(owner, textView);
        }
        // Returning false leaves the event unconsumed, so the text view still handles the touch
        // itself.
        return false;
    }
}
