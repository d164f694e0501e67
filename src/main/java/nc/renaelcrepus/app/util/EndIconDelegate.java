/*
 * Base for behaviour attached to a Material TextInputLayout's end icon. The constructor caches the
 * layout, its context and the end icon button found by resource id. Subclasses wire behaviour in
 * setUp and may override three hooks whose defaults ignore focus, accept every mode and report the
 * icon disabled.
 */
package nc.renaelcrepus.app.util;

import com.google.android.material.R;

import android.content.Context;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

public abstract class EndIconDelegate {
    public EndIconDelegate(TextInputLayout endIconLayout) {
        this.textInputLayout = endIconLayout;
        this.context = endIconLayout.getContext();
        // The lookup can yield null if the layout has no end icon view.
        this.endIconView = endIconLayout.findViewById(R.id.text_input_end_icon);
    }

    public TextInputLayout textInputLayout;
    public Context context;
    public CheckableImageButton endIconView;

    public abstract void setUp();

    public void onFocusChanged(boolean hasFocus) {
    }

    public boolean isValidMode(int mode) {
        return true;
    }

    public boolean isEndIconEnabled() {
        return false;
    }
}
