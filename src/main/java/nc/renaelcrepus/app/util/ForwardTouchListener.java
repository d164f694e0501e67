/*
 * Shared stateless touch listener that hands every touch to MainActivity.blockTouch.
 */
package nc.renaelcrepus.app.util;

import android.view.MotionEvent;
import android.view.View;

import com.oh.app.main.MainActivity;

public final class ForwardTouchListener implements View.OnTouchListener {

    public static final ForwardTouchListener INSTANCE = new ForwardTouchListener();

  private ForwardTouchListener() {}

  @Override
  public final boolean onTouch(View v, MotionEvent event) {

    MainActivity.blockTouch(v, event);
    // Returning true consumes the event, so the view's own touch handling never sees it.
    return true;
  }
}
