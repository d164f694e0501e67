/*
 * Drives the CenterView breathing loop. On start it tells breathListener, and on end it schedules
 * startBreath again after 3.1 seconds. breathEnabled is refreshed at both ends, so it is off while
 * the view is scanning.
 */
package nc.renaelcrepus.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.main.home.ant.center.clean.CenterView;

public final class AntCenterViewAnimListener extends AnimatorListenerAdapter {
  public final CenterView centerView;

  public AntCenterViewAnimListener(CenterView centerView) {
    super();
    this.centerView = centerView;
  }

  public static final void restartAnimation(CenterView centerView) {
    Preconditions.checkNotNull(centerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // Checked when the delayed restart runs, not when the animation ends, so a press during the
    // delay skips that round.
    if (!centerView.pressed) {
      centerView.startBreath();
    }
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    this.centerView.breathEnabled = !this.centerView.scanning;
    // Clearing every pending callback first leaves at most one restart queued, however often the
    // animation ends.
    this.centerView.handler.removeCallbacksAndMessages((Object) null);
    this.centerView.handler.postDelayed(() -> restartAnimation(centerView), 3100L);
  }

  @Override
  public void onAnimationStart(Animator animation) {
    this.centerView.breathEnabled = !this.centerView.scanning;
    if (this.centerView.breathListener != null) {
      this.centerView.breathListener.onBreath();
    }
  }
}
