/*
 * Handles the end of the scan progress animation. Only when the activity is alive and progress is
 * exactly 100 does it fade the spinner's stroke and open the result page.
 */
package nc.renaelcrepus.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;
import com.oh.app.modules.antivirus.view.SpinningView;

public final class ScanCompleteListener extends AnimatorListenerAdapter {
    public final AntiVirusScanActivity activity;


    @Override
    public void onAnimationEnd(Animator animator) {
        AntiVirusScanActivity current = this.activity;
        if (current.isAlive) {
            // Animator.cancel also calls onAnimationEnd, so a cancelled run that stopped below 100
            // does not open the result page.
            if (current.progress == 100) {
                SpinningView spinner = current.virusSpinner;
                if (spinner == null) {
                    // virusSpinner must be set before this point; otherwise the
                    // uninitialized-property call is made.
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                spinner.fadeOutStroke();
                current = this.activity;
                current.openResultPage();
            }

        }
    }

    public ScanCompleteListener(AntiVirusScanActivity activity) {
        super();
        this.activity = activity;
    }

}
