package nc.renaelcrepus.app.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.ListPopupWindow;

// A text field whose choices drop down in a list popup; choosing one puts its text in the field.
public class DropDownSpinner extends AppCompatAutoCompleteTextView {
    public final ListPopupWindow popup;

    public DropDownSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        popup.setOnItemClickListener(new DropDownItemClickListener(this));
    }

    public static void selectItem(DropDownSpinner view, Object item) {
        view.setText(view.convertSelectionToString(item), false);
    }
}
