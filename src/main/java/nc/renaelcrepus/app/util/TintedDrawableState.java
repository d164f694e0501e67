/*
 * Drawable constant state that holds a wrapped drawable's state plus a tint list and tint mode,
 * from which new TintedDrawable instances are built.
 */
package nc.renaelcrepus.app.util;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class TintedDrawableState extends Drawable.ConstantState {

    public int changingConfigurations;
    public Drawable.ConstantState drawableState;

    public ColorStateList tintList = null;
    public PorterDuff.Mode tintMode = TintedDrawableBase.DEFAULT_TINT_MODE;

    /**
     * A null state leaves the defaults: no tint list and the base class's default tint mode.
     * Otherwise the fields are copied by reference, so copies share the wrapped state and tint
     * list.
     */
    public TintedDrawableState(TintedDrawableState state) {
      if (state != null) {
        changingConfigurations = state.changingConfigurations;
        drawableState = state.drawableState;
        tintList = state.tintList;
        tintMode = state.tintMode;
      }
    }

    @Override
    public int getChangingConfigurations() {
      // Combines this state's own change flags with the wrapped state's flags by bitwise OR.
      return changingConfigurations
          | (drawableState != null ? drawableState.getChangingConfigurations() : 0);
    }

    @Override
    public Drawable newDrawable() {
      return new TintedDrawable(this, null);
    }

    @Override
    public Drawable newDrawable(Resources res) {
      return new TintedDrawable(this, res);
    }
  }
