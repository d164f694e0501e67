/*
 * Wraps a new drawable made from the state's inner constant state and gives it the state's tint
 * list and mode. getConstantState returns that same state, so a drawable cloned from it is wrapped
 * and tinted the same way.
 */
package nc.renaelcrepus.app.util;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

// A drawable that wraps another one and tints it with the tint its state keeps.
public class TintedDrawableBase extends DrawableWrapper {
    public static final PorterDuff.Mode DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;

    public final TintedDrawableState state;

    public TintedDrawableBase(TintedDrawableState state, Resources res) {
        // Without an inner state the wrapper holds no drawable, and no tint is applied.
        super(state.drawableState != null ? state.drawableState.newDrawable(res) : null);
        this.state = state;
        Drawable wrapped = getDrawable();
        if (wrapped != null && state.tintList != null) {
            wrapped.setTintList(state.tintList);
            wrapped.setTintMode(state.tintMode);
        }
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }
}
