package nc.renaelcrepus.app.util;

import android.content.res.Resources;

// The tinted wrapper that a TintedDrawableState makes.
public class TintedDrawable extends TintedDrawableBase {
    public TintedDrawable(TintedDrawableState state, Resources res) {
        super(state, res);
    }
}
