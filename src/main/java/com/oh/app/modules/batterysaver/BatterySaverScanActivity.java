/*
 * Shows a battery scan screen. It reads extras from the launching intent to record analytics, lays
 * the screen out under a transparent status bar, and plays a Lottie animation. When that animation
 * ends, the sub-root view fades out. If the activity is still started and not finishing, the
 * detail screen then opens and this one finishes. The isStarted flag, set in onStart and cleared
 * in onStop, is the state shared between the lifecycle callbacks and that animation callback, so a
 * scan that ends while the screen is in the background does not open the detail screen.
 */
package com.oh.app.modules.batterysaver;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;

import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Strings;

public final class BatterySaverScanActivity extends DialogBaseActivity {

    /**
     * Assigned in onCreate from the root layout, then padded at the top so its content starts
     * below the transparent status bar.
     */
    public ViewGroup rootView;
    /**
     * Looked up only when the animation ends, not in onCreate, and faded to full transparency
     * before navigating away.
     */
    public ViewGroup subRootView;
    public LottieAnimationView lottieView;

    /**
     * True only between onStart and onStop; the fade's end action reads it to decide whether to
     * open the detail screen.
     */
    public boolean isStarted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String fromPage = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing extra is turned into an empty string so the comparison never sees null; the
        // analytics below run only when this extra matches.
        if (Preconditions.isEqual(fromPage == null ? "" : fromPage, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            String imageId = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (imageId == null) {
                imageId = "";
            }

            // Only these two image ids record analytics; any other id, including a missing one
            // turned into an empty string, records nothing here.
            if (Preconditions.isEqual(imageId, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Analytics.trackDefault();
            } else if (Preconditions.isEqual(imageId, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Analytics.trackDefault();
            }
        }

        setContentView(R.layout.activity_battery_saver_scan);

        View view = findViewById(R.id.root_view);
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        rootView = (ViewGroup) view;

        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarShadow();
        if (rootView == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The top padding equals the status bar height, because the bar was made transparent just
        // above and would otherwise overlap the layout.
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);

        view = findViewById(R.id.lottie_view);
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        lottieView = (LottieAnimationView) view;
        if (lottieView == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Navigation is tied to the end of the animation, not a timer, so the detail screen
        // appears once the scan animation stops; Animator also calls onAnimationEnd after a
        // cancel.
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                View view = findViewById(R.id.sub_root_view);
                Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
                subRootView = (ViewGroup) view;
                if (subRootView == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // Fades the sub-root out over 180 ms. The end action checks state again because
                // the activity may have been stopped or finished during the fade.
                subRootView.animate().alpha(0f).setDuration(180L).withEndAction(() -> {
                    if (!isFinishing() && isStarted) {
                        startActivity(new Intent(BatterySaverScanActivity.this,
                                BatterySaverDetailActivity.class));
                        // Fades the incoming screen in with no exit animation for this one, then
                        // finish removes the scan screen from the back stack.
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.none);
                        finish();
                    }
                }).start();
            }
        });
        Analytics.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button closes this screen; every item, home included, still goes on to the
        // superclass.
        if (Strings.itemId(new byte[]{}, new byte[]{}, item)
                == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared here so an animation that ends while the screen is hidden does not navigate.
        isStarted = false;
    }
}
