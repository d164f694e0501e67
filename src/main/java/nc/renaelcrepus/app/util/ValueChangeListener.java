/*
 * On each animation value change, sets owner.visible only when progress equals exactly 1.0, so
 * 0.999 is not visible. It invalidates the drawable only when that flag flips.
 */
package nc.renaelcrepus.app.util;

public class ValueChangeListener implements BaseKeyframeAnimation.AnimationListener {

  public final AnimationHost owner;

  @Override
  public void onValueChanged() {
    float effectiveProgress = owner.progressAnimation.getProgress();
    boolean pb = (effectiveProgress == 1.0f);
    if(pb != owner.visible) { // redraw only when the visibility changes
      owner.visible = pb;
      owner.drawable.invalidateSelf();
    }

  }

  public ValueChangeListener(final AnimationHost drawable) {
    owner = drawable;
  }
}
