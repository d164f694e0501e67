/*
 * Finishes itself right after its window is first ready to draw, having added fixed window flags
 * in onCreate. A one-shot pre-draw listener asks KeyguardManager whether the keyguard is secure
 * and posts finish on the activity's Handler, delayed 1000 ms when it is and without delay
 * otherwise.
 */
package com.oh.app.common;

import android.app.KeyguardManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewTreeObserver;

import nc.renaelcrepus.app.util.BaseActivity;
import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.Constants2;
import nc.renaelcrepus.app.util.StringDecoder;

public final class KeyguardDismissActivity extends BaseActivity {

    public static final Companion Companion = new Companion(null);
    /**
     * Built with the no-argument constructor on the thread creating the activity, so the delayed
     * finish runs on that thread's looper.
     */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Requested before any content is set, as window features must be.
        requestWindowFeature(1);
        getWindow().addFlags(4195328);
        getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override // android.view.ViewTreeObserver.OnPreDrawListener
            public boolean onPreDraw() {
                // Removed first so this listener runs for a single pre-draw pass only.
                KeyguardDismissActivity.this.getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
                // Finishing is delayed when the keyguard is secure.
                boolean keyguardSecure = false;
                // If the lookup or query throws, the trace is printed and keyguardSecure stays
                // false, giving a zero delay.
                try {
                    KeyguardManager keyguardManager = (KeyguardManager) KeyguardDismissActivity.this.getSystemService(KeyguardManager.class);
                    if (keyguardManager != null) {
                        keyguardSecure = keyguardManager.isKeyguardSecure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                KeyguardDismissActivity.this.handler.postDelayed(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        finishActivity(KeyguardDismissActivity.this);
                    }
                }, keyguardSecure ? 1000L : 0L);
                // Returning true lets this first frame draw.
                return true;
            }

            public static final void finishActivity(KeyguardDismissActivity activity) {
                Checks.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.finish();
            }
        });
    }

    public static final class Companion {
        public Companion(Constants2 constants2) {
        }
    }
}
