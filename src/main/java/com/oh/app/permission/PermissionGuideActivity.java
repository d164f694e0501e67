/*
 * Shows a full-screen guide for a special permission request. It reads a
 * SpecialPermissionManager.Request from the launching intent, writes the app label into the
 * request's title and optional subtitle, shows the title in a text view and plays a looping Lottie
 * animation. When a subtitle exists, the subtitle and the app label are bound into the animation's
 * text layers. The animation name sets the view's aspect ratio, and the request's flag can make
 * the animation play backwards. lottieView and touchView are set in onCreate, and onDestroy and
 * the static helpers expect them to be set.
 */
package com.oh.app.permission;

import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.RenderMode;
import com.airbnb.lottie.TextDelegate;
import com.oh.app.common.R;

import java.io.Serializable;
import java.util.LinkedHashMap;

import nc.renaelcrepus.app.util.DefaultTypefaceProvider;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.SpecialPermissionManager;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.StringUtils;
import nc.renaelcrepus.app.util.TouchFinishListener;

public final class PermissionGuideActivity extends DialogBaseActivity {

    /**
     * Set in onCreate; onDestroy and onCompositionLoaded dereference it.
     */
    public LottieAnimationView lottieView;
    public View touchView;
    /**
     * Key under which the launching intent must carry the Request; if the extra is missing,
     * onCreate throws.
     */
    public static final String EXTRA_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    public PermissionGuideActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_guide);
        // The decor view gets one set of system UI flags on API 23 and later and a different set
        // below that.
        if (Build.VERSION.SDK_INT >= 23) {
            this.getWindow().getDecorView().setSystemUiVisibility(9472);
        } else {
            this.getWindow().getDecorView().setSystemUiVisibility(1280);
        }
        this.getWindow().setStatusBarColor(0);
        View findViewById = findViewById(R.id.touch_view);
        Preconditions.checkNotNullValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        touchView = findViewById;
        findViewById = findViewById(R.id.lottie_view);
        Preconditions.checkNotNullValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        lottieView = (LottieAnimationView) findViewById;
        // User-visible label of this app; it is substituted into the title and the subtitle and is
        // bound into one animation text layer.
        String appName = getPackageManager().getApplicationLabel(getApplicationInfo()).toString();
        // The extra must be a SpecialPermissionManager.Request: null throws NullPointerException,
        // and any other type fails at the cast below.
        Serializable extra = getIntent().getSerializableExtra(EXTRA_KEY);
        String message;
        if (extra == null) {
            message = StringDecoder.decode(new byte[]{}, new byte[]{});
            throw new NullPointerException(message);
        } else {

            SpecialPermissionManager.Request req = (SpecialPermissionManager.Request) extra;
            String title = req.getTitle();
            // The title is rewritten in the request itself, with a decoded token replaced by the
            // app label, so later getTitle calls, including the one for tv_desc, return the
            // substituted text.
            req.setTitle(title == null ? null : StringUtils.replace(title, StringDecoder.decode(new byte[]{}, new byte[]{}), appName, false, 4));

            ((TextView) findViewById(R.id.tv_desc)).setText(req.getTitle());
            String animationName = req.getAnimation();
            Preconditions.checkNotEmpty(animationName);
            ConstraintLayout.LayoutParams layoutParams;
            ViewGroup.LayoutParams params;
            // The animation name only picks the view's dimension ratio: names containing a decoded
            // marker get one ratio and all others get another. The layout params are cast to
            // ConstraintLayout.LayoutParams, so the view must sit in a ConstraintLayout.
            if (StringUtils.contains(animationName, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                if (lottieView == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                params = lottieView.getLayoutParams();
                if (params == null) {
                    message = StringDecoder.decode(new byte[]{}, new byte[]{});
                    throw new NullPointerException(message);
                }
                layoutParams = (ConstraintLayout.LayoutParams) params;
                layoutParams.dimensionRatio = StringDecoder.decode(new byte[]{}, new byte[]{});

            } else {
                if (lottieView == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                params = lottieView.getLayoutParams();
                if (params == null) {
                    message = StringDecoder.decode(new byte[]{}, new byte[]{});
                    throw new NullPointerException(message);
                }
                layoutParams = (ConstraintLayout.LayoutParams) params;
                layoutParams.dimensionRatio = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            if (lottieView == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            // Set before the animation is loaded so that image references in the composition are
            // looked up in this assets folder.
            lottieView.setImageAssetsFolder(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (lottieView == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            lottieView.setAnimation(R.raw.lottie_scan); // missing art: a placeholder animation
            if (lottieView == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Runs once the composition has loaded and switches the view to software rendering
            // through onCompositionLoaded.
            lottieView.addLottieOnCompositionLoadedListener(composition -> {
                onCompositionLoaded(PermissionGuideActivity.this, composition);
            });

            if (lottieView == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            lottieView.loop(true);
            if (lottieView == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Supplies typefaces for the animation's text layers, including those filled by the
            // TextDelegate below.
            lottieView.setFontAssetDelegate(new DefaultTypefaceProvider());
            // A TextDelegate is installed only when a subtitle exists; otherwise the text layers
            // keep the text stored in the composition.
            if (req.getSubTitle() != null) {
                String subTitle = req.getSubTitle();
                String newSubTitle = subTitle == null ? null : StringUtils.replace(subTitle, StringDecoder.decode(new byte[]{}, new byte[]{}), appName, false, 4);
                req.setSubTitle(newSubTitle);
                if (lottieView == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                TextDelegate textDelegate = new TextDelegate((LottieAnimationView) lottieView);
                if (lottieView == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                lottieView.setTextDelegate(textDelegate);
                // Two text layers, addressed by decoded keys, receive the substituted subtitle and
                // the app label.
                textDelegate.setText(StringDecoder.decode(new byte[]{}, new byte[]{}), req.getSubTitle());
                textDelegate.setText(StringDecoder.decode(new byte[]{}, new byte[]{}), appName);
            }

            String flag = req.getFlag();

            // When the request's flag matches a decoded value, a speed of -1 plays the looping
            // animation in reverse.
            if (Preconditions.checkEquals(StringDecoder.decode(new byte[]{}, new byte[]{}), flag)) {
                if (lottieView == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                lottieView.setSpeed(-1.0F);
            }


            if (lottieView == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            lottieView.playAnimation();

            if (touchView == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Touches on the touch view are handled by a TouchFinishListener bound to this
            // activity.
            touchView.setOnTouchListener(new TouchFinishListener(PermissionGuideActivity.this));

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lottieView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else {
            // Stops the looping animation so it does not keep running after the activity is
            // destroyed.
            lottieView.cancelAnimation();
        }
    }

    /**
     * Composition-loaded callback that switches lottieView to software rendering; it fails if
     * lottieView was never set.
     */
    public static final void onCompositionLoaded(final PermissionGuideActivity activity, LottieComposition composition) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (activity.lottieView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else {
            activity.lottieView.setRenderMode(RenderMode.SOFTWARE);
        }
    }

    /**
     * Ends the activity on a touch: performClick keeps click handling and accessibility events for
     * the touch view, finish closes the activity, and overridePendingTransition(0, 0) removes the
     * exit animation. Returning true consumes the event, and the method fails if touchView was
     * never set.
     */
    public static final boolean onTouchFinish(final PermissionGuideActivity activity, View v, MotionEvent event) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (activity.touchView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else {
            activity.touchView.performClick();
            activity.finish();
            activity.overridePendingTransition(0, 0);
            return true;
        }
    }
}
