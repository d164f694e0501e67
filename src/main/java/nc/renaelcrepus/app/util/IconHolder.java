package nc.renaelcrepus.app.util;

import android.graphics.drawable.Drawable;

public interface IconHolder {

    /** @return the icon. */
    Drawable getIcon();

    /**
     * Set the icon.
     *
     * @param icon Icon to set.
     */
    void setIcon(Drawable icon);
}
