/*
 * Drives a round, pressable button that "breathes" by scaling itself. The constructor starts the
 * view at scale 0.6672 and builds a 660 ms animator over 0..3300 whose updates set the scale
 * through applyBreathScale; it runs only after startBreath is called. A touch on the inner
 * ll_button layout cancels the breathing and shrinks the view to 1.068. Release or cancel scales
 * it back to 1.116 and schedules a breath restart 3100 ms later. A release inside the bounds, at
 * most once per second, notifies the ActionListener 120 ms later. Detaching cancels the animator
 * and the pending restart.
 */
package com.oh.app.main.home.ant.center.clean;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import nc.renaelcrepus.app.util.Animations;
import nc.renaelcrepus.app.util.AntCenterViewAnimListener;
import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.Hashing;
import nc.renaelcrepus.app.util.ViewAnimator;
import nc.renaelcrepus.app.util.StringDecoder;

public final class CenterView extends ConstraintLayout {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Created on the constructing thread's looper; it only carries the delayed breath restart, so
     * clearing it never drops the view-posted scaleUp or notifyAction runnables.
     */
    public final Handler handler = new Handler();
    public ValueAnimator breathAnimator;
    public LinearLayout buttonLayout;
    public CenterView.ActionListener actionListener;
    public CenterView.BreathListener breathListener;
    /**
     * Starts true and no setter is shown; when false, animator updates change nothing.
     */
    public boolean breathEnabled = true;
    /**
     * Wall-clock time in ms of the last ACTION_DOWN, used to keep the press-down scale on screen
     * for up to 100 ms.
     */
    public long pressTime;
    /**
     * Wall-clock time in ms of the last accepted click, used for the one-second debounce.
     */
    public long lastClickTime;
    public boolean scanning;
    /**
     * When true, each animator update holds the scale at 1.116 instead of following the curve.
     */
    public boolean quietBreath;

    /**
     * Set on DOWN and cleared on UP or CANCEL, so repeated DOWNs do not restart the press
     * animation, and restartBreath can skip while a finger is down.
     */
    public boolean pressed;

    public CenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Checks.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LayoutInflater.from(context).inflate(R.layout.ant_main_home_clean_center_view, this, true);
        View findViewById = findViewById(R.id.ll_button);
        Checks.checkNotNullExpression(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.buttonLayout = (LinearLayout) findViewById;
        this.buttonLayout.setOnTouchListener((view, event) -> handleTouch(this, view, event));
        // The view starts smaller than any scale the breath curve produces (its minimum is 1.092),
        // so it changes size visibly once breathing or a press begins.
        this.setScaleX(0.6672F);
        this.setScaleY(0.6672F);
        // With a 660 ms duration, the value advances 5 units per ms over 0..3300; applyBreathScale
        // turns it into a scale.
        ValueAnimator v = ValueAnimator.ofInt(0, 3300);
        Checks.checkNotNullExpression(v, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.breathAnimator = v;
        this.breathAnimator.addUpdateListener(animation -> applyBreathScale(this, animation));
        this.breathAnimator.setDuration(660L);
        Hashing.applyRepeat(this.breathAnimator);
        this.breathAnimator.addListener(new AntCenterViewAnimListener(this));
    }

    public static final boolean handleTouch(CenterView CenterView, View view, MotionEvent motionEvent) {
        Checks.checkNotNullParameter(CenterView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null event is still reported as handled.
        if (motionEvent != null) {
            Checks.checkValue(StringDecoder.decode(new byte[]{}, new byte[]{}), motionEvent);
            // Action codes 0, 1 and 3 are ACTION_DOWN, ACTION_UP and ACTION_CANCEL; moves and
            // other actions fall through and are only consumed.
            switch (motionEvent.getAction()) {
                case 0:
                    CenterView.pressTime = System.currentTimeMillis();
                    if (!CenterView.pressed) {
                        CenterView.pressed = true;
                        // Cancelling first stops the breath update listener from overwriting the
                        // press scale.
                        CenterView.breathAnimator.cancel();
                        Checks.checkValue(StringDecoder.decode(new byte[]{}, new byte[]{}), 1.0680001F);
                        // X and Y are animated by two separate 100 ms animators, both ending at
                        // 1.068.
                        ViewAnimator z1 = Animations.animate(CenterView);
                        z1.setDuration(100L);
                        z1.scaleX(1.0680001F);
                        z1.start();
                        ViewAnimator z2 = Animations.animate(CenterView);
                        z2.setDuration(100L);
                        z2.scaleY(1.0680001F);
                        z2.start();
                    }
                    break;
                case 1:
                case 3:
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    if (CenterView.pressed) {
                        CenterView.pressed = false;
                        // Lets the press-down scale run for at least 100 ms before scaling back up
                        long l = 100 - (System.currentTimeMillis() - CenterView.pressTime);
                        // Example: a release 30 ms after DOWN gives l = 70 and a 70 ms delay; a
                        // release 150 ms after gives l = -50 and a delay of 0; l = 100, a release
                        // in the same ms, also falls outside 1..99 and gives 0.
                        CenterView.postDelayed(
                                () -> scaleUp(CenterView),
                                (1L <= l && l < 100L) ? l : 0L);
                        // Clearing earlier restarts means repeated taps push the restart back, so
                        // breathing resumes 3100 ms after the last release.
                        CenterView.handler.removeCallbacksAndMessages(null);
                        CenterView.handler.postDelayed(
                                () -> restartBreath(CenterView),
                                3100L);
                    }
                    // Only ACTION_UP counts as a click, not CANCEL. The event's coordinates come
                    // from the touched button layout but are bounded by this view's width and
                    // height. Example: releases at 0 ms and 800 ms give one click; a release at
                    // 1200 ms gives a second.
                    if (System.currentTimeMillis() - CenterView.lastClickTime > 1000
                            && motionEvent.getAction() == MotionEvent.ACTION_UP
                            && 0 <= motionEvent.getX()
                            && motionEvent.getX() <= CenterView.getWidth()
                            && 0 <= motionEvent.getY()
                            && motionEvent.getY() <= CenterView.getHeight()
                    ) {
                        CenterView.lastClickTime = System.currentTimeMillis();
                        // The callback runs 120 ms later, after the 100 ms scale-up has had time
                        // to finish.
                        CenterView.postDelayed(
                                () -> notifyAction(CenterView),
                                120L);
                    }
                    break;
            }
        }
        // Consuming every event keeps the UP or CANCEL coming to this listener after a DOWN.
        return true;
    }

    /**
     * Returns to 1.116 over 100 ms; the breath curve starts and ends at the same value, so
     * restarting it causes no jump.
     */
    public static final void scaleUp(CenterView CenterView) {
        Checks.checkNotNullParameter(CenterView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ViewAnimator animation = Animations.animate(CenterView);
        animation.setDuration(100L);
        animation.scaleX(1.116F);
        animation.start();
        ViewAnimator animation2 = Animations.animate(CenterView);
        animation2.setDuration(100L);
        animation2.scaleY(1.116F);
        animation2.start();
    }

    /**
     * Does nothing if no ActionListener has been set.
     */
    public static final void notifyAction(CenterView CenterView) {
        Checks.checkNotNullParameter(CenterView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ActionListener actionListener = CenterView.actionListener;
        if (actionListener != null) {
            actionListener.onAction();
        }

    }

    // Maps the animator's 0..3300 value onto a piecewise linear scale curve
    public static final void applyBreathScale(CenterView CenterView, ValueAnimator valueAnimator) {
        // The curve shrinks from 1.116 to 1.092 over 0..1100, grows to 1.212 by 1800, then returns
        // to 1.116 at 3300; example: 1450 gives 1.092 + 350 * 0.12 / 700 = 1.152.
        float scale;
        Checks.checkNotNullParameter(CenterView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (CenterView.breathEnabled) {
            if (CenterView.quietBreath) {
                CenterView.setScaleX(1.116F);
                CenterView.setScaleY(1.116F);
            } else {
                Object s = valueAnimator.getAnimatedValue();
                if (s == null) {
                    // The animated value is cast to Integer, so a null value is rejected first
                    // with its own NullPointerException.
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    int n1 = ((Integer) s);
                    if (n1 <= 1100) {
                        scale = 1.116F + ((float) n1 * -0.02399993F) / 1100;
                    } else if (n1 <= 1800) {
                        scale = 1.0920001F + (((float) (n1 - 1100) * 0.119999886F) / 700);
                    } else {
                        scale = 1.212F + (((float) ((n1 - 1800)) * -0.095999956F) / 1500);
                    }

                    CenterView.setScaleX(scale);
                    CenterView.setScaleY(scale);
                }
            }

        }
    }

    /**
     * Runs from the handler 3100 ms after a release; if a new press is in progress, breathing
     * stays stopped until a later release schedules another restart.
     */
    public static final void restartBreath(CenterView CenterView) {
        Checks.checkNotNullParameter(CenterView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!CenterView.pressed) {
            CenterView.startBreath();
        }
    }

    public void setActionListener(CenterView.ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setBreathListener(CenterView.BreathListener breathListener) {
        this.breathListener = breathListener;
    }

    /**
     * Takes effect at the next animator update; the animator keeps running in both modes.
     */
    public void setQuietBreath(boolean quietBreath) {
        this.quietBreath = quietBreath;
    }

    public void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    /**
     * The isStarted guard makes repeated calls harmless and avoids resetting a cycle that is
     * already running.
     */
    public void startBreath() {
        if (!this.breathAnimator.isStarted()) {
            this.breathAnimator.start();
        }
    }

    // The breath and its pending restart end with the view; the home page starts it again on resume.
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.breathAnimator.cancel();
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Invoked through notifyAction after a debounced release inside the bounds.
     */
    public interface ActionListener {
        void onAction();
    }

    public interface BreathListener {
        void onBreath();
    }
}
