/*
 * Shows a short completion animation and then hands off to the done page. onCreate reads a
 * DoneParam and a source-page string from the launching intent. It fills the toolbar title and
 * subtitle, puts the check mark, hexagons and stars in hidden starting states, and picks one of
 * three counter modes for FormatScaleView or hides it. The first onWindowFocusChanged call starts
 * the counter, check-mark and star animations and schedules the first hexagon pulse cycle.
 * RepeatAnimationListener chains cycles 1 to 3; after the third, the center container slides out,
 * the done page opens with the same DoneParam and source page, and this activity finishes.
 */
package com.oh.app.modules.donepage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.view.FormatScaleView;

import android.view.animation.PathInterpolator;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.ScreenMetricsUtils;
import nc.renaelcrepus.app.util.MenuItemHelper;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.ViewAnimator;
import nc.renaelcrepus.app.util.ViewAnimatorFactory;

public final class DonePagePreActivity extends DialogBaseActivity {
    /**
     * Set once in onCreate, either from the intent extra or as a default DoneParam when the extra
     * is absent, so later reads find it non-null. The counter callbacks and the slide-out end
     * action read it again.
     */
    public DonePageUtils.DoneParam doneParam;
    /**
     * Created on the looper of the thread that constructs the activity. It carries the delayed
     * first cycle and each cycle's delayed second-hexagon start, and onDestroy removes all of
     * them.
     */
    public final Handler handler = new Handler();
    public FormatScaleView formatSizeView;
    public View centerContainer;
    public AppCompatImageView checkMarkIconView;
    public AppCompatImageView hexagonView1;
    public AppCompatImageView hexagonView2;
    public AppCompatImageView starView1;
    public AppCompatImageView starView2;
    /**
     * Passed unchanged to launchDonePage after the third cycle; it stays empty when the intent has
     * no such extra.
     */
    public String sourcePage = "";
    /**
     * Makes onWindowFocusChanged start the animations on its first call only, whether that call
     * reports gaining or losing focus.
     */
    public boolean animationStarted;
    /**
     * Run and then cleared by onResume.
     */
    public Runnable pendingRunnable;

    static {
        // The decoded value is discarded.
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_done_page_pre);
        // The status bar is made transparent so the layout draws under it. The root view's top
        // padding of statusBarHeight, set below, keeps the content from sitting behind the bar.
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarShadow();
        View rootView = this.findViewById(R.id.root_view);
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        View toolbar = this.findViewById(R.id.toolbar);
        Preconditions.checkNotNullExpressionValue(toolbar, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Toolbar toolbar1 = (Toolbar) toolbar;
        // The toolbar becomes the action bar, and the home-as-up arrow enabled on it is what
        // onOptionsItemSelected handles.
        this.setSupportActionBar(toolbar1);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // A missing extra falls back to a default DoneParam, so the rest of onCreate never works
        // with null.
        DonePageUtils.DoneParam doneParam = this.getIntent().getParcelableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (doneParam == null) {
            doneParam = new DonePageUtils.DoneParam();
        }

        this.doneParam = doneParam;
        // A missing string extra becomes the empty string, so sourcePage is never null.
        String string = this.getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (string == null) {
            string = "";
        }

        this.sourcePage = string;
        DonePageUtils.DoneParam doneParam1 = this.doneParam;
        if (doneParam1 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        toolbar1.setTitle(doneParam1.title);
        View descLabel = this.findViewById(R.id.desc_label);
        Preconditions.checkNotNullExpressionValue(descLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView textView = (TextView) descLabel;
        DonePageUtils.DoneParam doneParam2 = this.doneParam;
        if (doneParam2 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        textView.setText(doneParam2.subtitle);
        doneParam2 = this.doneParam;
        if (doneParam2 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // Only when both id and type are -1 is the subtitle enlarged to 24; the one-argument
        // setTextSize treats the value as scaled pixels.
        if (doneParam2.id == -1L) {
            if (doneParam2 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            if (doneParam2.type == -1) {
                textView.setTextSize(24.0F);
            }
        }

        View centerContainer = this.findViewById(R.id.center_container);
        Preconditions.checkNotNullExpressionValue(centerContainer, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.centerContainer = centerContainer;
        centerContainer = this.findViewById(R.id.check_mark_icon_view);
        Preconditions.checkNotNullExpressionValue(centerContainer, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.checkMarkIconView = (AppCompatImageView) centerContainer;
        // These views start hidden: the check mark at alpha 0 and 30% scale, the hexagons at alpha
        // 0, and the stars at scale 0. The animations in onWindowFocusChanged and playCycle grow
        // them from these values, so changing them changes where each animation begins.
        this.checkMarkIconView.setAlpha(0.0F);
        centerContainer = this.checkMarkIconView;
        if (centerContainer == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        centerContainer.setScaleX(0.3F);
        centerContainer = this.checkMarkIconView;
        if (centerContainer == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        centerContainer.setScaleY(0.3F);
        centerContainer = this.findViewById(R.id.hexagon_view_1);
        Preconditions.checkNotNullExpressionValue(centerContainer, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.hexagonView1 = (AppCompatImageView) centerContainer;
        this.hexagonView1.setAlpha(0.0F);
        centerContainer = this.findViewById(R.id.hexagon_view_2);
        Preconditions.checkNotNullExpressionValue(centerContainer, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.hexagonView2 = (AppCompatImageView) centerContainer;
        this.hexagonView2.setAlpha(0.0F);
        centerContainer = this.findViewById(R.id.star_view_1);
        Preconditions.checkNotNullExpressionValue(centerContainer, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.starView1 = (AppCompatImageView) centerContainer;
        this.starView1.setScaleX(0.0F);
        centerContainer = this.starView1;
        if (centerContainer == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        centerContainer.setScaleY(0.0F);
        centerContainer = this.findViewById(R.id.star_view_2);
        Preconditions.checkNotNullExpressionValue(centerContainer, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.starView2 = (AppCompatImageView) centerContainer;
        this.starView2.setScaleX(0.0F);
        centerContainer = this.starView2;
        if (centerContainer == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        centerContainer.setScaleY(0.0F);
        centerContainer = this.findViewById(R.id.format_size_view);
        Preconditions.checkNotNullExpressionValue(centerContainer, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FormatScaleView sizeView = (FormatScaleView) centerContainer;
        this.formatSizeView = sizeView;
        // The counter mode is the first non-negative field in the order id, type, duration, and
        // the view is zeroed to match. onWindowFocusChanged tests the same order, so the two must
        // stay in step. For example, id -1 and type 5 gives degree mode starting at 0. If all
        // three are negative, the view is hidden (8 is View.GONE) and no counter animation runs.
        DonePageUtils.DoneParam doneParam3 = this.doneParam;
        if (doneParam3 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        if (doneParam3.id >= 0L) {
            if (sizeView == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            sizeView.setSize(0L);
        } else {
            if (doneParam3 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            if (doneParam3.type >= 0) {
                if (sizeView == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                sizeView.setDegree(0);
            } else {
                if (doneParam3 == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                if (doneParam3.duration >= 0L) {
                    if (sizeView == null) {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }

                    sizeView.setSaveTime(0L);
                } else {
                    if (sizeView == null) {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }

                    sizeView.setVisibility(8);
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes can arrive many times, and the flag keeps this block to one run per
        // activity instance.
        if (!this.animationStarted) {
            this.animationStarted = true;
            DonePageUtils.DoneParam donePageUtils = this.doneParam;
            if (donePageUtils == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            int count;
            ValueAnimator valueAnimator;
            // Size mode: the float fraction from 0 to 1 over 1000 ms is multiplied by id and
            // truncated to long. For example, id 2000 at fraction 0.5 shows 1000, and at the end
            // the view shows exactly id.
            if (donePageUtils.id >= 0L) {
                valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                valueAnimator.setDuration(1000L);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public final void onAnimationUpdate(ValueAnimator animator) {
                        FormatScaleView sizeView = formatSizeView;
                        if (sizeView == null) {
                            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }

                        DonePageUtils.DoneParam param = doneParam;
                        if (param == null) {
                            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }

                        float size = (float) param.id;
                        Object animatedValue = animator.getAnimatedValue();
                        // The null check comes before the unboxing cast; ofFloat makes
                        // getAnimatedValue return a Float here.
                        if (animatedValue == null) {
                            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        } else {
                            sizeView.setSize((long) (((Float) animatedValue).floatValue() * size));
                        }
                    }
                });
                valueAnimator.start();
            } else {
                // Degree mode animates an integer directly from 0 to type. For example, type 5
                // steps through 0 to 5 within 1000 ms.
                count = donePageUtils.type;
                if (count >= 0) {
                    valueAnimator = ValueAnimator.ofInt(0, count);
                    valueAnimator.setDuration(1000L);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public final void onAnimationUpdate(ValueAnimator animator) {
                            FormatScaleView sizeView = formatSizeView;
                            if (sizeView == null) {
                                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }

                            Object animatedValue = animator.getAnimatedValue();
                            if (animatedValue == null) {
                                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            } else {
                                sizeView.setDegree(((Integer) animatedValue).intValue());
                            }
                        }
                    });
                    valueAnimator.start();
                } else if (donePageUtils.duration >= 0L) {
                    valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                    valueAnimator.setDuration(1000L);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public final void onAnimationUpdate(ValueAnimator animator) {
                            FormatScaleView sizeView = formatSizeView;
                            if (sizeView == null) {
                                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }

                            Object animatedValue = animator.getAnimatedValue();
                            if (animatedValue == null) {
                                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            } else {
                                float value = ((Float) animatedValue).floatValue();
                                DonePageUtils.DoneParam param = doneParam;
                                if (param == null) {
                                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }

                                sizeView.setSaveTime((long) (value * param.duration));
                            }
                        }
                    });
                    valueAnimator.start();
                }
            }

            AppCompatImageView checkMarkView = this.checkMarkIconView;
            if (checkMarkView == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            // The check mark grows from 0.3 to 1.03 while fading in over 340 ms. The end action
            // then settles it back to 1.0 over 140 ms, which gives a small overshoot that ends at
            // 480 ms.
            ViewAnimator viewAnimator = ViewAnimatorFactory.animate(checkMarkView);
            viewAnimator.scaleX(1.03F);
            viewAnimator.scaleY(1.03F);
            viewAnimator.alpha(1.0F);
            viewAnimator.duration(340L);
            viewAnimator.withEndAction(new Runnable() {
                @Override
                public final void run() {
                    AppCompatImageView checkMarkView = checkMarkIconView;
                    if (checkMarkView == null) {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }

                    ViewAnimator settleAnimator = ViewAnimatorFactory.animate(checkMarkView);
                    settleAnimator.scaleX(1.0F);
                    settleAnimator.scaleY(1.0F);
                    settleAnimator.duration(140L);
                    settleAnimator.start();
                }
            });
            viewAnimator.start();
            AppCompatImageView star1 = this.starView1;
            if (star1 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            // The stars pop in one after the other, measured from this point: the first over 160
            // to 400 ms, the second over 360 to 520 ms.
            viewAnimator = ViewAnimatorFactory.animate(star1);
            viewAnimator.scaleX(1.0F);
            viewAnimator.scaleY(1.0F);
            viewAnimator.duration(240L);
            viewAnimator.startDelay(160L);
            viewAnimator.start();
            AppCompatImageView star2 = this.starView2;
            if (star2 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            viewAnimator = ViewAnimatorFactory.animate(star2);
            viewAnimator.scaleX(1.0F);
            viewAnimator.scaleY(1.0F);
            viewAnimator.duration(160L);
            viewAnimator.startDelay(360L);
            viewAnimator.start();
            Runnable firstCycle = new Runnable() {
                @Override
                public final void run() {
                    playCycle(1);
                }
            };
            // The first hexagon cycle starts 280 ms later through the handler, so a destroy before
            // then removes it and no cycle ever runs.
            this.handler.postDelayed(firstCycle, 280L);
        }

    }

    // Pulses both hexagons once; RepeatAnimationListener repeats this until the third cycle has ended.
    public final void playCycle(int cycle) {
        // Each pulse runs a value from 1 to 0 over 1080 ms. Scale is 1 + 0.6 × fraction and alpha
        // is 0.5 × value, so a hexagon swells from 1.0 to 1.6 while fading from 0.5 to 0. At
        // fraction 0.5 it is at 1.3 scale and 0.25 alpha.
        ValueAnimator hexagonAnimator1 = ValueAnimator.ofFloat(1.0F, 0.0F);
        hexagonAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animator) {
                ImageView hexagonView = hexagonView1;
                if (hexagonView == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                hexagonView.setScaleX(1.0F + 0.6F * animator.getAnimatedFraction());
                hexagonView = hexagonView1;
                if (hexagonView == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                hexagonView.setScaleY(1.0F + 0.6F * animator.getAnimatedFraction());
                hexagonView = hexagonView1;
                if (hexagonView == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                Object animatedValue = animator.getAnimatedValue();
                if (animatedValue == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    hexagonView.setAlpha(0.5F * ((Float) animatedValue).floatValue());
                }
            }
        });
        hexagonAnimator1.setDuration(1080L);
        // The second animator is final so the restart runnable below can reach it. It alone
        // carries RepeatAnimationListener, so its end, not the first hexagon's, decides whether
        // the next cycle or the slide-out follows.
        final ValueAnimator hexagonAnimator2 = ValueAnimator.ofFloat(1.0F, 0.0F);
        hexagonAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animator) {
                ImageView hexagonView = hexagonView2;
                if (hexagonView == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                hexagonView.setScaleX(1.0F + 0.6F * animator.getAnimatedFraction());
                hexagonView = hexagonView2;
                if (hexagonView == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                hexagonView.setScaleY(1.0F + 0.6F * animator.getAnimatedFraction());
                hexagonView = hexagonView2;
                if (hexagonView == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                Object animatedValue = animator.getAnimatedValue();
                if (animatedValue == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    hexagonView.setAlpha(0.5F * ((Float) animatedValue).floatValue());
                }
            }
        });
        hexagonAnimator2.setDuration(1080L);
        hexagonAnimator2.addListener(new RepeatAnimationListener(cycle, this));
        // The second pulse begins 500 ms after the first one starts, and cancel before start makes
        // it run from its beginning. With the first cycle at 280 ms, the second hexagon ends at
        // 1860, 3440 and 5020 ms, when cycle 2, cycle 3 and then the slide-out begin. The first
        // hexagon finishes 1080 ms into its cycle, before its next pulse starts. If onDestroy
        // clears the handler before the 500 ms pass, the second pulse never starts and the chain
        // stops.
        hexagonAnimator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                Runnable restart = new Runnable() {
                    @Override
                    public final void run() {
                        ValueAnimator delayedAnimator = hexagonAnimator2;
                        delayedAnimator.cancel();
                        delayedAnimator.start();
                    }
                };
                handler.postDelayed(restart, 500L);
            }
        });
        hexagonAnimator1.start();
    }

    /**
     * Static entry point that RepeatAnimationListener uses to run the cycle with the given number.
     */
    public static final void startCycle(DonePagePreActivity activity, int cycle) {
        activity.playCycle(cycle);
    }

    /**
     * Runs after the third cycle. It does nothing if the activity is already finishing; otherwise
     * it fades the center container to alpha 0 while moving it up 44 dp, converted to pixels, over
     * 160 ms on a cubic Bézier curve with control points (0.4, 0) and (0, 1).
     */
    public static final void slideOutCenterContainer(final DonePagePreActivity activity) {
        if (!activity.isFinishing()) {
            View container = activity.centerContainer;
            if (container == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            ViewAnimator viewAnimator = ViewAnimatorFactory.animate(container);
            viewAnimator.alpha(0.0F);
            viewAnimator.translationY(-ScreenMetricsUtils.dpToPx(44.0F));
            viewAnimator.duration(160L);
            viewAnimator.interpolator(new PathInterpolator(0.4F, 0.0F, 0.0F, 1.0F));
            viewAnimator.withEndAction(new Runnable() {
                @Override
                public final void run() {
                    // Checked again because the activity can be finished during the 160 ms slide,
                    // for example through the up arrow. Only while it is still running is the done
                    // page launched with the same DoneParam and sourcePage, and this activity
                    // finished right after so back navigation skips it.
                    if (!activity.isFinishing()) {
                        DonePageUtils utils = DonePageUtils.INSTANCE;
                        DonePageUtils.DoneParam param = activity.doneParam;
                        if (param == null) {
                            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }

                        utils.launchDonePage(activity, param, activity.sourcePage);
                        activity.finish();
                    }
                }
            });
            viewAnimator.start();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, closes the activity; super is still called
        // for every item, including this one.
        if (MenuItemHelper.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending post on this handler, which are the delayed first cycle and any
        // queued second-hexagon starts.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Whatever runnable is held runs once and is then cleared, so a later resume does not run
        // it again.
        Runnable runnable = this.pendingRunnable;
        if (runnable != null) {
            runnable.run();
        }

        this.pendingRunnable = null;
    }

}
