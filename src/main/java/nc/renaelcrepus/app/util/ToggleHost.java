package nc.renaelcrepus.app.util;

import android.view.View;
import android.widget.Checkable;

// A screen with a toggle: its action button is enabled while its selection is valid.
public abstract class ToggleHost {
    public View actionButton;
    public Selection selection;
    public Checkable toggleView;

    public interface Selection {
        boolean isValid();
    }

    public abstract void updateToggle(Checkable toggle);

    public abstract void refresh();
}
