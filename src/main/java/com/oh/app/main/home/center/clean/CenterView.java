/*
 * Draws a pressable centre badge that loops a scale "breathing" animation and can switch between
 * red and green looks. The constructor inflates the layout, binds the five child views, sets a
 * starting scale and builds a 660 ms integer animator whose frames go to updateScale. Touch
 * handling cancels that animator on press and shrinks the view, then on release scales it back up
 * and schedules a breathing restart 3100 ms later through the shared handler. A release inside the
 * bounds, at most once per second, reaches the action listener after 120 ms. The flags pressed,
 * breathing and quietBreath tie touch handling, updateScale and resumeBreathing together, and
 * startBreathing must be called to begin the loop.
 */
package com.oh.app.main.home.center.clean;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import nc.renaelcrepus.app.util.CenterViewAnimListener;
import nc.renaelcrepus.app.util.ColorCompat;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Strings;
import nc.renaelcrepus.app.util.ViewAnimator;
import nc.renaelcrepus.app.util.ViewAnimatorFactory;

public final class CenterView extends ConstraintLayout {
    public static final String DEFAULT_MESSAGE = StringDecoder.decode(new byte[]{}, new byte[]{});

    public AppCompatImageView backgroundUpImageView;
    public AppCompatImageView backgroundImageView;
    public ColorIconView littleIconView;
    public TextView titleLabel;
    public TextView subtitleLabel;
    /**
     * Drives the breathing curve. It is assigned in the constructor, so the null branches
     * elsewhere only fail fast.
     */
    public ValueAnimator animator;
    /**
     * The no-argument Handler binds to the looper of the constructing thread. It only carries the
     * pending breathing restart, so clearing it drops nothing else.
     */
    public final Handler handler = new Handler();

    /**
     * Time of the latest ACTION_DOWN in milliseconds, used on release to work out how much of the
     * 100 ms press shrink is left.
     */
    public long pressTime;
    /**
     * Time of the last accepted click, used to drop clicks that come within 1000 ms of it.
     */
    public long lastClickTime;
    /**
     * updateScale changes the scale only while this is true.
     */
    public boolean breathing = true;
    public boolean pressed;
    public boolean scanning;
    /**
     * When true, animator frames pin the scale at 1.116 instead of following the curve.
     */
    public boolean quietBreath;

    public ActionListener actionListener;
    public BreathListener breathListener;

    public CenterView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // attachToRoot is true, so the inflated children become children of this layout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.main_home_clean_center_view, this, true);
        View findViewById = findViewById(R.id.background_up_image_view);
        Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.backgroundUpImageView = (AppCompatImageView) findViewById;
        View findViewById2 = findViewById(R.id.background_image_view);
        Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.backgroundImageView = (AppCompatImageView) findViewById2;
        View findViewById3 = findViewById(R.id.little_icon_view);
        Preconditions.checkNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.littleIconView = (ColorIconView) findViewById3;
        View findViewById4 = findViewById(R.id.title_label);
        Preconditions.checkNotNull(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.titleLabel = (TextView) findViewById4;
        View findViewById5 = findViewById(R.id.subtitle_label);
        Preconditions.checkNotNull(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.subtitleLabel = (TextView) findViewById5;
        // The starting scale lasts until the first animator frame or touch animation sets another.
        setScaleX(0.6672f);
        setScaleY(0.6672f);
        // The range 0..3300 is the timeline that updateScale splits at 1100 and 1800. Over 660 ms
        // that is 5 units per millisecond.
        ValueAnimator ofInt = ValueAnimator.ofInt(0, 3300);
        Preconditions.checkNotNull(ofInt, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.animator = ofInt;
        ofInt.addUpdateListener(animation -> CenterView.updateScale(CenterView.this, animation));
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.setDuration(660);
            ValueAnimator valueAnimator2 = this.animator;
            if (valueAnimator2 != null) {
                Strings.repeatForever(valueAnimator2);
                ValueAnimator valueAnimator3 = this.animator;
                if (valueAnimator3 != null) {
                    valueAnimator3.addListener(new CenterViewAnimListener(this));
                    return;
                } else {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Returns the view to the 1.116 resting scale in 100 ms, using one animator per axis. This
     * matches the curve's value at 0 and 3300 and the quiet-breath scale.
     */
    public static final void scaleUp(CenterView centerView) {
        Preconditions.checkParameterNotNull(centerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ViewAnimator animate = ViewAnimatorFactory.animate(centerView);
        animate.setDuration(100L);
        animate.scaleX(1.116f);
        animate.start();
        ViewAnimator animate2 = ViewAnimatorFactory.animate(centerView);
        animate2.setDuration(100L);
        animate2.scaleY(1.116f);
        animate2.start();
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // A null event is consumed and does nothing.
        if (motionEvent == null) {
            return true;
        }
        Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), motionEvent);
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN. A repeated down while already pressed only refreshes pressTime.
        if (action == 0) {
            this.pressTime = System.currentTimeMillis();
            if (!this.pressed) {
                this.pressed = true;
                ValueAnimator valueAnimator = this.animator;
                if (valueAnimator != null) {
                    // Cancelling first stops animator frames from overwriting the 100 ms shrink to
                    // 1.068.
                    valueAnimator.cancel();
                    Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), 1.0680001f);
                    ViewAnimator animate = ViewAnimatorFactory.animate(this);
                    animate.setDuration(100L);
                    animate.scaleX(1.0680001f);
                    animate.start();
                    ViewAnimator animate2 = ViewAnimatorFactory.animate(this);
                    animate2.setDuration(100L);
                    animate2.scaleY(1.0680001f);
                    animate2.start();
                } else {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
        } else if (action == 1 || action == 3) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            if (this.pressed) {
                this.pressed = false;
                // The delay is what remains of the 100 ms shrink. A release 40 ms after the press
                // gives 100 - 40 = 60 ms. A release after 100 ms or more gives 0 or less, so the
                // scale-up is posted with no delay.
                long currentTimeMillis = (long) 100 - (System.currentTimeMillis() - this.pressTime);
                postDelayed(() -> scaleUp(this), 1 <= currentTimeMillis && currentTimeMillis < 100 ? currentTimeMillis : 0);
                // Clearing earlier restarts means each new release pushes the restart to 3100 ms
                // after the latest one.
                this.handler.removeCallbacksAndMessages(null);
                this.handler.postDelayed(() -> resumeBreathing(this), (long) 3100);
            }
            // This check runs even when no press was recorded. It needs an ACTION_UP inside the
            // view's own coordinates and more than 1000 ms since the last click. For example, a
            // second tap 800 ms after the first is ignored.
            if (System.currentTimeMillis() - this.lastClickTime > 1000 && motionEvent.getAction() == 1 && motionEvent.getX() >= 0.0f && motionEvent.getX() <= ((float) getWidth()) && motionEvent.getY() >= 0.0f && motionEvent.getY() <= ((float) getHeight())) {
                this.lastClickTime = System.currentTimeMillis();
                // The listener runs from the view's message queue 120 ms later, after the scale-up
                // has already been posted.
                postDelayed(() -> notifyActionListener(this), 120);
            }
        }
        // Every event is consumed, so the view keeps receiving the rest of each gesture.
        return true;
    }

    /**
     * Does nothing when no action listener has been set.
     */
    public static final void notifyActionListener(CenterView centerView) {
        Preconditions.checkParameterNotNull(centerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ActionListener actionListener2 = centerView.actionListener;
        if (actionListener2 != null) {
            actionListener2.onAction();
        }
    }

    /**
     * Runs on every animator frame. While breathing is false, frames leave the scale untouched.
     */
    public static final void updateScale(CenterView centerView, ValueAnimator valueAnimator) {
        float f;
        Preconditions.checkParameterNotNull(centerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (centerView.breathing) {
            if (centerView.quietBreath) {
                centerView.setScaleX(1.116f);
                centerView.setScaleY(1.116f);
                return;
            }
            Object animatedValue = valueAnimator.getAnimatedValue();
            if (animatedValue != null) {
                int intValue = ((Integer) animatedValue).intValue();
                // Piecewise breathing curve: shrink, swell, then settle back to the start scale.
                if (intValue <= 1100) {
                    // At 0 this gives 1.116, and at 1100 it gives 1.116 - 0.024 = 1.092: a 220 ms
                    // shrink.
                    f = (((float) intValue) * -0.02399993f) / 1100.0f + 1.116f;
                } else {
                    if (1100 < intValue ? intValue <= 1800 : false) {
                        // At 1100 this gives 1.092, and at 1800 it gives 1.092 + 0.12 = 1.212: a
                        // 140 ms swell.
                        f = ((((float) intValue) - 1100.0f) * 0.119999886f) / 700.0f + 1.0920001f;
                    } else {
                        // At 1800 this gives 1.212, and at 3300 it gives 1.212 - 0.096 = 1.116: a
                        // 300 ms settle. The last frame meets the first, so each repeat joins
                        // without a jump.
                        f = ((((float) intValue) - 1800.0f) * -0.095999956f) / 1500.0f + 1.212f;
                    }
                }
                centerView.setScaleX(f);
                centerView.setScaleY(f);
                return;
            }
            // A frame without an animated value throws instead of leaving the scale unchanged.
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The change shows on the next animator frame. While the animator is cancelled by a press, the
     * scale does not change.
     */
    public final void setQuietBreath(boolean quietBreath) {
        this.quietBreath = quietBreath;
    }

    public final void setActionListener(ActionListener actionListener2) {
        this.actionListener = actionListener2;
    }

    public final void setBreathListener(BreathListener breathListener2) {
        this.breathListener = breathListener2;
    }

    /**
     * The animator is started only when it is not already started, so a call mid-cycle does not
     * jump back to value 0.
     */
    public final void startBreathing() {
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else if (!valueAnimator.isStarted()) {
            ValueAnimator valueAnimator2 = this.animator;
            if (valueAnimator2 != null) {
                valueAnimator2.start();
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
    }

    /**
     * If a new press began during the 3100 ms wait, the restart is skipped, and that press's
     * release schedules its own.
     */
    public static final void resumeBreathing(CenterView centerView) {
        Preconditions.checkParameterNotNull(centerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!centerView.pressed) {
            centerView.startBreathing();
        }
    }

    /**
     * true selects the red colours and drawables, false the green ones. With animated true, the
     * icon colour moves over 160 ms with a linear interpolator; otherwise it is set at once. Text
     * colours and images always change immediately.
     */
    public final void applyColorScheme(boolean red, boolean animated) {
        ColorIconView colorIconView = this.littleIconView;
        if (colorIconView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        int color;
        if (red) {
            color = colorIconView.redColor;
        } else {
            color = colorIconView.greenColor;
        }
        if (animated) {
            ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
            ofFloat.setDuration(160L);
            ofFloat.setInterpolator(new LinearInterpolator());
            // Copied into an effectively final local because the lambda cannot capture color,
            // which is assigned in two branches.
            int targetColor = color;
            ofFloat.addUpdateListener(animation -> ColorIconView.onColorAnimationUpdate(colorIconView, targetColor, animation));
            ofFloat.start();
        } else {
            // The colour is written to both the icon's stored current colour and its paint.
            // postInvalidate queues the redraw on the UI thread.
            colorIconView.currentColor = color;
            colorIconView.paint.setColor(color);
            colorIconView.postInvalidate();
        }
        TextView textView = this.titleLabel;
        TextView subtitleView;
        Context context;
        int subtitleColor;
        if (red) {
            if (textView == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            textView.setTextColor(ColorCompat.getColor(getContext(), R.color.main_scan_view_title_red));
            subtitleView = this.subtitleLabel;
            if (subtitleView == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            context = getContext();
            subtitleColor = R.color.main_scan_view_subtitle_red;
        } else {
            if (textView == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            textView.setTextColor(ColorCompat.getColor(getContext(), R.color.main_scan_view_title_green));
            subtitleView = this.subtitleLabel;
            if (subtitleView == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            context = getContext();
            subtitleColor = R.color.main_scan_view_subtitle_green;
        }
        subtitleView.setTextColor(ColorCompat.getColor(context, subtitleColor));
        AppCompatImageView appCompatImageView2;
        int i;
        if (red) {
            AppCompatImageView appCompatImageView = this.backgroundUpImageView;
            if (appCompatImageView == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            appCompatImageView.setImageResource(R.drawable.main_center_hexagon_red);
            appCompatImageView2 = this.backgroundImageView;
            if (appCompatImageView2 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            i = R.drawable.main_center_hexagon_red_up;
        } else {
            AppCompatImageView appCompatImageView = this.backgroundUpImageView;
            if (appCompatImageView == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            appCompatImageView.setImageResource(R.drawable.main_center_hexagon_green);
            appCompatImageView2 = this.backgroundImageView;
            if (appCompatImageView2 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            i = R.drawable.main_center_hexagon_green_up;
        }
        appCompatImageView2.setImageResource(i);
    }

    public final void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    /**
     * Called from notifyActionListener, which runs from a post on this view's queue, and only for
     * an accepted click.
     */
    public interface ActionListener {
        void onAction();
    }

    public interface BreathListener {
        void onBreath();
    }
}
