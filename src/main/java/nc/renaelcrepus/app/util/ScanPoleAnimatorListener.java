/*
 * Keeps particles appearing while the scan pole repeats: each repeat revives at most one particle,
 * the first one not alive, and does nothing once scanning stops or when all are alive.
 */
package nc.renaelcrepus.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.modules.junkclean.view.ScanPoleView;

import java.util.Random;

// On each repeat of the scan pole's animation, while the scan runs, brings one idle particle to life.
public final class ScanPoleAnimatorListener extends AnimatorListenerAdapter {
    public final ScanPoleView view;
    public final Random random = new Random();

    public ScanPoleAnimatorListener(ScanPoleView view) {
        this.view = view;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (!view.scanning) {
            return;
        }
        for (ScanPoleView.Particle particle : view.particles) {
            if (!particle.alive) {
                particle.alive = true;
                particle.life = 1f;
                // A random direction from 0 to 2π, alpha from 100 to 255, and scale from 0.3 up to
                // 1.
                particle.angle = (float) (random.nextFloat() * 2 * Math.PI);
                particle.alpha = 100 + random.nextInt(156);
                particle.scale = 0.3f + random.nextFloat() * 0.7f;
                break;
            }
        }
    }
}
