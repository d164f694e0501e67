/*
 * Runs the automatic junk clean: it shows the stored junk size, gets a permission if it is
 * missing, then hands the cleaning to TaskExecutor while an animation of about four seconds plays
 * on the UI thread. startCleaning submits runCleanTask, which first posts startScanAnimations to
 * rootView and then cleans package data and deletes files gathered from JunkScanManager. Last, it
 * stores a count and the cleaned size. The animation counts the size down, moves circles and app
 * icons, fades the texts, then opens the done page and finishes. onCreate sets rootView and the
 * three TextViews, which the static helpers read, so it must run before any of them.
 */
package com.oh.app.modules.junkclean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.junkclean.view.CircleView;
import com.oh.app.modules.junkclean.view.FanScanView;
import com.oh.app.modules.junkclean.view.JunkScanBackgroundView;
import com.oh.app.modules.junkclean.view.TwoHexagonBorderView;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import nc.renaelcrepus.app.util.AppInfoCache;
import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.CachedValueReader;
import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.CircleFadeInListener;
import nc.renaelcrepus.app.util.CircleFadeListener;
import nc.renaelcrepus.app.util.CircleHideListener;
import nc.renaelcrepus.app.util.CircleShowListener;
import nc.renaelcrepus.app.util.CirclePathListener;
import nc.renaelcrepus.app.util.CirclePathListenerTwo;
import nc.renaelcrepus.app.util.CirclePathListenerThree;
import nc.renaelcrepus.app.util.CleanManager;
import nc.renaelcrepus.app.util.CleanState;
import nc.renaelcrepus.app.util.CollectionUtils;
import nc.renaelcrepus.app.util.CubicBezierEvaluator;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.FanScanAnimListener;
import nc.renaelcrepus.app.util.FanScanAnimatorListener;
import nc.renaelcrepus.app.util.FileDeleter;
import nc.renaelcrepus.app.util.FileSizeFormatter;
import nc.renaelcrepus.app.util.Hashing;
import nc.renaelcrepus.app.util.JunkScanManager;
import nc.renaelcrepus.app.util.LambdaBase;
import nc.renaelcrepus.app.util.MmkvStore;
import nc.renaelcrepus.app.util.PermissionUtils;
import nc.renaelcrepus.app.util.PointHolder;
import nc.renaelcrepus.app.util.QuadraticBezierEvaluator;
import nc.renaelcrepus.app.util.ScaleHolder;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.StringUtils;
import nc.renaelcrepus.app.util.TaskExecutor;
import nc.renaelcrepus.app.util.TwoHexagonEndListener;
import nc.renaelcrepus.app.util.TwoHexagonStartListener;
import nc.renaelcrepus.app.util.ValueTransform;
import nc.renaelcrepus.app.util.Unit;

/**
 * Its instance fields are filled in onCreate and read by the static animation helpers, which take
 * the activity as a parameter instead of using this.
 */
public final class JunkCleanAutoCleanActivity extends DialogBaseActivity {

    /**
     * Faded out together with sizeText and unitText by fadeOutTexts in the last 80 ms of the
     * timeline.
     */
    public TextView cleaningText;

    /**
     * Receives each background color from the scan gradient, and is the view runCleanTask posts
     * the animation build to, so it must be set before startCleaning runs.
     */
    public ViewGroup rootView;

    /**
     * Holds only the main set built at the end of startScanAnimations, so onStop can cancel it; it
     * stays null until that posted runnable runs.
     */
    public AnimatorSet animatorSet;

    /**
     * Holds the unit part of the split size text, which is index 1 of the split.
     */
    public TextView unitText;

    /**
     * Holds the numeric part of the split size text, which is index 0 of the split.
     */
    public TextView sizeText;

    public final String simpleName = JunkCleanAutoCleanActivity.class.getSimpleName();

    /**
     * Shared length in ms of all seven circle animators, so the circles finish between 1040 ms and
     * 2040 ms depending on their start delays.
     */
    public final long animDuration = 1040;

    /**
     * Shared by the seven circle animators, so their fraction, and with it their scale and alpha,
     * changes slowly at first and faster near the end.
     */
    public final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();

    /**
     * Used by createIconAnimator, so icons move at an even pace along their curves.
     */
    public final LinearInterpolator linearInterpolator = new LinearInterpolator();

    /**
     * Shows the animated share of junkSize, formatting it again on every frame so the unit is
     * recomputed as the value shrinks. Example: junkSize 4,000,000 bytes at animated value 0.25
     * formats 1,000,000 bytes. The formatted text must split on a space into at least two parts,
     * because index 1 is read as the unit.
     */
    public static final void updateJunkSizeText(long junkSize, JunkCleanAutoCleanActivity activity, ValueAnimator animator) {
        FileSizeFormatter formatter = FileSizeFormatter.INSTANCE;
        float size = junkSize;
        List<String> split = StringUtils.split(formatter.formatSize((long) ((Float) animator.getAnimatedValue() * size), true), new String[]{" "}, false, 0, 6);
        activity.sizeText.setText(split.get(0));
        activity.unitText.setText(split.get(1));
    }

    /**
     * Builds and starts every scan animation at once; all delays count from this call. It reads
     * view positions through getX and getY, so it runs from the runnable posted on rootView, on
     * the UI thread. The hexagon, fan and background sets each start on their own, and everything
     * else joins one set stored in activity.animatorSet.
     */
    public static final void startScanAnimations(JunkCleanAutoCleanActivity activity, long junkSize) {
        TwoHexagonBorderView twoHexagonBorderView = (TwoHexagonBorderView) activity.findViewById(R.id.two_hexagon_border_view);
        LinearInterpolator linearInterpolator2 = new LinearInterpolator();
        // The hexagon border gets three animators on one linear interpolator: alpha from 0 to 0.8,
        // rotation progress from 0 to 1, and a value from 180 dp down to 0 fed to updateFade. Each
        // animator gets its own pair of timing numbers through Hashing.createAnimator.
        ValueAnimator createAnimator = Hashing.createAnimator(new float[]{0.0f, 0.8f}, linearInterpolator2, 130L, 220L);
        createAnimator.addListener(new TwoHexagonStartListener(twoHexagonBorderView));
        createAnimator.addUpdateListener(animation -> TwoHexagonBorderView.updateAlpha(twoHexagonBorderView, animation));
        ValueAnimator createAnimator2 = Hashing.createAnimator(new float[]{0.0f, 1.0f}, linearInterpolator2, 130L, 3110L);
        createAnimator2.addUpdateListener(animation -> TwoHexagonBorderView.updateRotation(twoHexagonBorderView, animation));
        ValueAnimator createAnimator3 = Hashing.createAnimator(new float[]{CollectionUtils.dpToPx(180), 0.0f}, linearInterpolator2, 3760L, 240L);
        createAnimator3.addListener(new TwoHexagonEndListener(twoHexagonBorderView));
        createAnimator3.addUpdateListener(animation -> TwoHexagonBorderView.updateFade(twoHexagonBorderView, animation));
        AnimatorSet hexagonSet = new AnimatorSet();
        // Stored on the view rather than the activity, so the cancel in onStop does not reach this
        // set.
        twoHexagonBorderView.animatorSet = hexagonSet;
        hexagonSet.playTogether(createAnimator, createAnimator2, createAnimator3);
        hexagonSet.start();

        FanScanView fanScanView = (FanScanView) activity.findViewById(R.id.fan_view);
        LinearInterpolator linearInterpolator3 = new LinearInterpolator();
        // No interpolator is set, so this 200 ms scale-and-alpha step uses ValueAnimator's default
        // easing, unlike the linear fan animators that follow.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.setDuration(200L);
        ofFloat.addListener(new FanScanAnimListener(fanScanView));
        ofFloat.addUpdateListener(animation -> FanScanView.updateScaleAndAlpha(fanScanView, animation));
        ValueAnimator ofFloat2 = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat2.setInterpolator(linearInterpolator3);
        // The 3000 ms rotation matches the 3000 ms size countdown.
        ofFloat2.setDuration(3000L);
        ofFloat2.addUpdateListener(animation -> FanScanView.updateRotation(fanScanView, animation));
        ValueAnimator createAnimator4 = Hashing.createAnimator(new float[]{0.0f, 1.0f}, linearInterpolator3, 3190L, 310L);
        createAnimator4.addListener(new FanScanAnimatorListener(fanScanView));
        createAnimator4.addUpdateListener(animation -> FanScanView.updateCoverAlpha(fanScanView, animation));
        ValueAnimator createAnimator5 = Hashing.createAnimator(new float[]{1.0f, 0.0f}, linearInterpolator3, 3480L, 440L);
        createAnimator5.addUpdateListener(animation -> FanScanView.updateCoverScale(fanScanView, animation));
        ValueAnimator createAnimator6 = Hashing.createAnimator(new float[]{1.0f, 0.0f}, linearInterpolator3, 3840L, 120L);
        createAnimator6.addUpdateListener(animation -> FanScanView.applyScaleAndAlpha(fanScanView, animation));
        AnimatorSet fanSet = new AnimatorSet();
        fanScanView.animatorSet = fanSet;
        fanSet.playTogether(ofFloat, ofFloat2, createAnimator4, createAnimator5, createAnimator6);
        fanSet.start();

        JunkScanBackgroundView junkScanBackgroundView = (JunkScanBackgroundView) activity.findViewById(R.id.junk_scan_background_view);
        // Applies each interpolated background color to the root view.
        final class ColorTransform extends LambdaBase implements ValueTransform<Integer, Unit> {
            /**
             * Unboxing the Integer means a null color would throw. Unit is returned because
             * painting rootView produces no result.
             */
            @Override
            public Object apply(Integer o) {
                int color = o;
                activity.rootView.setBackgroundColor(color);
                return Unit.INSTANCE;
            }

            public ColorTransform() {
                super(1);
            }
        }
        ValueTransform colorTransform = new ColorTransform();
        LinearInterpolator linearInterpolator4 = new LinearInterpolator();
        // Two-color gradient between the view's dark and light colors: the first 280 ms phase runs
        // it in reverse and the second runs it forward. Each color is passed through
        // colorTransform to rootView.
        int[] colors = {junkScanBackgroundView.noGarbageColorDark, junkScanBackgroundView.noGarbageColorLight};
        ValueAnimator ofFloat3 = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat3.setDuration(280L);
        ofFloat3.setInterpolator(linearInterpolator4);
        ofFloat3.addUpdateListener(animation -> JunkScanBackgroundView.updateGradientColorsReverse(colors, junkScanBackgroundView, colorTransform, animation));
        ValueAnimator ofFloat4 = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat4.setDuration(280L);
        ofFloat4.setInterpolator(linearInterpolator4);
        ofFloat4.addUpdateListener(animation -> JunkScanBackgroundView.updateGradientColors(colors, junkScanBackgroundView, colorTransform, animation));
        AnimatorSet backgroundSet = new AnimatorSet();
        junkScanBackgroundView.animatorSet = backgroundSet;
        // With the 960 ms delay and two 280 ms phases played in sequence, the background shifts
        // between 960 ms and 1520 ms.
        backgroundSet.setStartDelay(960L);
        backgroundSet.playSequentially(ofFloat3, ofFloat4);
        backgroundSet.start();

        // Counts the size text from the full value (1.0) down to zero over 3000 ms with the
        // default interpolator.
        ValueAnimator ofFloat5 = ValueAnimator.ofFloat(1.0f, 0.0f);
        ofFloat5.setDuration(3000L);
        // The full size is split once, before any frame, and that split decides which text updater
        // is attached.
        List<String> split = StringUtils.split(FileSizeFormatter.INSTANCE.formatSize(junkSize, true), new String[]{" "}, false, 0, 6);
        // Large numbers count down as integers, small ones (and an empty zero size) keep the formatted size.
        if (!split.get(0).isEmpty() && Float.parseFloat(split.get(0)) > 100.0f) {
            ofFloat5.addUpdateListener(animation -> updateLargeSizeText(activity, split, animation));
        } else {
            ofFloat5.addUpdateListener(animation -> updateJunkSizeText(junkSize, activity, animation));
        }
        // Starts at 3920 ms and lasts 80 ms, so the texts are gone at 4000 ms. Its end listener is
        // the only step that leaves the screen.
        ValueAnimator ofFloat6 = ValueAnimator.ofFloat(1.0f, 0.0f);
        ofFloat6.setStartDelay(3920L);
        ofFloat6.setDuration(80L);
        ofFloat6.addUpdateListener(animation -> fadeOutTexts(activity, animation));
        ofFloat6.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The done page opens only if the activity is not already finishing, for example
                // after the toolbar home button. Its timing comes from this animator alone, not
                // from runCleanTask finishing.
                if (!activity.isFinishing()) {
                    DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
                    String string = activity.getString(R.string.junk_clean_main_toolbar_title);
                    doneParam.withTitle(string);
                    String string2 = activity.getString(R.string.junk_clean_result_has_clean_junk);
                    Hashing.applyParam(new byte[]{}, new byte[]{}, string2, doneParam, string2);
                    // The cleaned byte count travels to the done page in the id field.
                    doneParam.id = junkSize;
                    DonePageUtils.INSTANCE.launchPreDonePage(activity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The pre-done page is launched before finish, so the new screen is requested
                    // while this activity is still alive.
                    activity.finish();
                    Analytics.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        new ArrayList<>();
        // Every animator in this list is played together in activity.animatorSet, so each one's
        // own start delay sets its place on the timeline.
        ArrayList<Animator> arrayList = new ArrayList<>();
        arrayList.add(ofFloat5);
        arrayList.add(ofFloat6);

        CircleView circleView = (CircleView) activity.findViewById(R.id.circle_view_1);
        // Alpha 0 together with VISIBLE keeps the circle unseen until its first frame, which sets
        // its alpha to 0.2.
        circleView.setAlpha(0.0f);
        circleView.setVisibility(0);
        // Circle 1 moves from its current position to 161 dp right and 97 dp up.
        // QuadraticBezierEvaluator is built with the point 48 dp right and 70 dp up.
        float x = circleView.getX() + CollectionUtils.dpToPx(48);
        float y = circleView.getY() - CollectionUtils.dpToPx(70);
        PointF pointF = new PointF(x, y);
        Object[] objArr2 = new Object[2];
        objArr2[0] = new PointF(circleView.getX(), circleView.getY());
        float x3 = circleView.getX() + CollectionUtils.dpToPx(161);
        float y3 = circleView.getY() - CollectionUtils.dpToPx(97);
        objArr2[1] = new PointF(x3, y3);
        // The start and end PointFs come from objArr2, and each PointF the evaluator yields is
        // applied by updateFirstCircle.
        ValueAnimator ofObject = ObjectAnimator.ofObject(new QuadraticBezierEvaluator(pointF), objArr2);
        ofObject.setDuration(activity.animDuration);
        ofObject.setInterpolator(activity.accelerateInterpolator);
        // Each circle gets its own ScaleHolder, and the path circles also get a PointHolder. The
        // update listener writes the current scale and point into them.
        ScaleHolder scaleHolder = new ScaleHolder();
        PointHolder pointHolder = new PointHolder<>();
        ofObject.addUpdateListener(animation -> updateFirstCircle(pointHolder, circleView, scaleHolder, animation));
        ofObject.addListener(new CirclePathListener(circleView));
        arrayList.add(ofObject);

        CircleView circleView2 = (CircleView) activity.findViewById(R.id.circle_view_2);
        circleView2.setAlpha(0.0f);
        circleView2.setVisibility(0);
        // Circle 2 moves from its position to 130 dp left and 55 dp down, with evaluator points 70
        // dp left/10 dp down and 90 dp left/30 dp down. Circles 1 and 2 run from 0 to 1040 ms.
        float x4 = circleView2.getX() - CollectionUtils.dpToPx(70);
        float y4 = circleView2.getY() + CollectionUtils.dpToPx(10);
        PointF pointF2 = new PointF(x4, y4);
        float x5 = circleView2.getX() - CollectionUtils.dpToPx(90);
        float y5 = circleView2.getY() + CollectionUtils.dpToPx(30);
        PointF pointF3 = new PointF(x5, y5);
        Object[] objArr4 = new Object[2];
        objArr4[0] = new PointF(circleView2.getX(), circleView2.getY());
        float x7 = circleView2.getX() - CollectionUtils.dpToPx(130);
        float y7 = circleView2.getY() + CollectionUtils.dpToPx(55);
        objArr4[1] = new PointF(x7, y7);
        ValueAnimator ofObject2 = ObjectAnimator.ofObject(new CubicBezierEvaluator(pointF2, pointF3), objArr4);
        ofObject2.setDuration(activity.animDuration);
        ofObject2.setInterpolator(activity.accelerateInterpolator);
        ScaleHolder scaleHolder2 = new ScaleHolder();
        PointHolder pointHolder2 = new PointHolder<>();
        ofObject2.addUpdateListener(animation -> updateSecondCircle(pointHolder2, circleView2, scaleHolder2, animation));
        ofObject2.addListener(new CirclePathListenerTwo(circleView2));
        arrayList.add(ofObject2);

        CircleView circleView3 = (CircleView) activity.findViewById(R.id.circle_view_3);
        circleView3.setAlpha(0.0f);
        circleView3.setVisibility(0);
        // Circle 3 ends 115 dp right and 60 dp down, with evaluator points 30 dp right/30 dp down
        // and 120 dp right/30 dp down. Its 240 ms delay places it at 240 to 1280 ms.
        float x8 = circleView3.getX() + CollectionUtils.dpToPx(30);
        float y8 = circleView3.getY() + CollectionUtils.dpToPx(30);
        PointF pointF4 = new PointF(x8, y8);
        float x9 = circleView3.getX() + CollectionUtils.dpToPx(120);
        float y9 = circleView3.getY() + CollectionUtils.dpToPx(30);
        PointF pointF5 = new PointF(x9, y9);
        Object[] objArr6 = new Object[2];
        objArr6[0] = new PointF(circleView3.getX(), circleView3.getY());
        float x11 = circleView3.getX() + CollectionUtils.dpToPx(115);
        float y11 = circleView3.getY() + CollectionUtils.dpToPx(60);
        objArr6[1] = new PointF(x11, y11);
        ValueAnimator ofObject3 = ObjectAnimator.ofObject(new CubicBezierEvaluator(pointF4, pointF5), objArr6);
        ofObject3.setDuration(activity.animDuration);
        ofObject3.setStartDelay(240L);
        ofObject3.setInterpolator(activity.accelerateInterpolator);
        ScaleHolder scaleHolder3 = new ScaleHolder();
        PointHolder pointHolder3 = new PointHolder<>();
        ofObject3.addUpdateListener(animation -> updateThirdCircle(pointHolder3, circleView3, scaleHolder3, animation));
        ofObject3.addListener(new CirclePathListenerThree(circleView3));
        arrayList.add(ofObject3);

        CircleView circleView4 = (CircleView) activity.findViewById(R.id.circle_view_4);
        circleView4.setAlpha(0.0f);
        circleView4.setVisibility(0);
        // Circles 4 to 7 follow no path. They translate by the fraction times fixed dp offsets
        // from their layout spot. Circles 4 and 5 start at 560 ms and circles 6 and 7 at 1000 ms.
        ValueAnimator ofFloat7 = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat7.setDuration(activity.animDuration);
        ofFloat7.setStartDelay(560L);
        ofFloat7.setInterpolator(activity.accelerateInterpolator);
        ScaleHolder scaleHolder4 = new ScaleHolder();
        ofFloat7.addUpdateListener(animation -> updateFourthCircle(circleView4, scaleHolder4, animation));
        ofFloat7.addListener(new CircleFadeInListener(circleView4));
        arrayList.add(ofFloat7);

        CircleView circleView5 = (CircleView) activity.findViewById(R.id.circle_view_5);
        circleView5.setAlpha(0.0f);
        circleView5.setVisibility(0);
        ValueAnimator ofFloat8 = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat8.setDuration(activity.animDuration);
        ofFloat8.setStartDelay(560L);
        ofFloat8.setInterpolator(activity.accelerateInterpolator);
        ScaleHolder scaleHolder5 = new ScaleHolder();
        ofFloat8.addUpdateListener(animation -> updateFifthCircle(circleView5, scaleHolder5, animation));
        ofFloat8.addListener(new CircleHideListener(circleView5));
        arrayList.add(ofFloat8);

        CircleView circleView6 = (CircleView) activity.findViewById(R.id.circle_view_6);
        circleView6.setAlpha(0.0f);
        circleView6.setVisibility(0);
        ValueAnimator ofFloat9 = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat9.setDuration(activity.animDuration);
        ofFloat9.setStartDelay(1000L);
        ofFloat9.setInterpolator(activity.accelerateInterpolator);
        ScaleHolder scaleHolder6 = new ScaleHolder();
        ofFloat9.addUpdateListener(animation -> updateSixthCircle(circleView6, scaleHolder6, animation));
        ofFloat9.addListener(new CircleShowListener(circleView6));
        arrayList.add(ofFloat9);

        CircleView circleView7 = (CircleView) activity.findViewById(R.id.circle_view_7);
        circleView7.setAlpha(0.0f);
        circleView7.setVisibility(0);
        ValueAnimator ofFloat10 = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat10.setDuration(activity.animDuration);
        ofFloat10.setStartDelay(1000L);
        ofFloat10.setInterpolator(activity.accelerateInterpolator);
        ScaleHolder scaleHolder7 = new ScaleHolder();
        ofFloat10.addUpdateListener(animation -> updateSeventhCircle(circleView7, scaleHolder7, animation));
        ofFloat10.addListener(new CircleFadeListener(circleView7));
        arrayList.add(ofFloat10);

        // Collect distinct icons of the apps that have junk.
        HashSet<Drawable> hashSet = new HashSet<>();
        // Icons are looked up by each junk item's appName, and items without an icon are skipped.
        // The HashSet drops repeats of the same Drawable object, so a shared icon appears once.
        HashMap<String, Drawable> allIcons = AppInfoCache.instance.getAllIcons();
        Iterator iterator = CleanState.INSTANCE.getJunkItems().iterator();
        while (iterator.hasNext()) {
            Drawable icon = allIcons.get(((AppJunkInfo) iterator.next()).appName);
            if (icon == null) {
                continue;
            }
            hashSet.add(icon);
        }
        ImageView[] imageViews = {(ImageView) activity.findViewById(R.id.icon_image_0),
                (ImageView) activity.findViewById(R.id.icon_image_1), (ImageView) activity.findViewById(R.id.icon_image_2),
                (ImageView) activity.findViewById(R.id.icon_image_3), (ImageView) activity.findViewById(R.id.icon_image_4),
                (ImageView) activity.findViewById(R.id.icon_image_5), (ImageView) activity.findViewById(R.id.icon_image_6),
                (ImageView) activity.findViewById(R.id.icon_image_7)};
        // Capped at the eight image slots. For example, 11 distinct icons still fill only slots 0
        // to 7, and 3 icons use slots 0 to 2 while slots 3 to 7 are left as laid out. HashSet
        // order is unspecified, so which icon lands in which slot is not fixed.
        int size = hashSet.size() <= 8 ? hashSet.size() : 8;
        Drawable[] drawables = hashSet.toArray(new Drawable[0]);
        for (int i = 0; i < size; i++) {
            ImageView imageView;
            Drawable drawable;
            PointF endPoint;
            PointF control1;
            PointF control2;
            long delay;
            // Each slot has its own end point and two control points, all dp offsets from the
            // slot's current position, plus a start delay. Slots 0 and 1 start at once, and slots
            // 2 to 7 start 200 ms apart from 400 ms to 1400 ms.
            switch (i) {
                case 1:
                    imageView = imageViews[1];
                    drawable = drawables[1];
                    endPoint = new PointF(imageView.getX() - CollectionUtils.dpToPx(240), imageView.getY() + CollectionUtils.dpToPx(260));
                    control1 = new PointF(imageView.getX() - CollectionUtils.dpToPx(100), imageView.getY() - CollectionUtils.dpToPx(20));
                    control2 = new PointF(imageView.getX() - CollectionUtils.dpToPx(350), imageView.getY() + CollectionUtils.dpToPx(180));
                    delay = 0L;
                    break;
                case 2:
                    imageView = imageViews[2];
                    drawable = drawables[2];
                    endPoint = new PointF(imageView.getX() - CollectionUtils.dpToPx(300), imageView.getY() - CollectionUtils.dpToPx(360));
                    control1 = new PointF(imageView.getX() - CollectionUtils.dpToPx(40), imageView.getY() - CollectionUtils.dpToPx(60));
                    control2 = new PointF(imageView.getX() - CollectionUtils.dpToPx(350), imageView.getY() - CollectionUtils.dpToPx(180));
                    delay = 400L;
                    break;
                case 3:
                    imageView = imageViews[3];
                    drawable = drawables[3];
                    endPoint = new PointF(imageView.getX() + CollectionUtils.dpToPx(200), imageView.getY() + CollectionUtils.dpToPx(300));
                    control1 = new PointF(imageView.getX() + CollectionUtils.dpToPx(140), imageView.getY() - CollectionUtils.dpToPx(60));
                    control2 = new PointF(imageView.getX() + CollectionUtils.dpToPx(350), imageView.getY() + CollectionUtils.dpToPx(180));
                    delay = 600L;
                    break;
                case 4:
                    imageView = imageViews[4];
                    drawable = drawables[4];
                    endPoint = new PointF(imageView.getX() - CollectionUtils.dpToPx(200), imageView.getY() - CollectionUtils.dpToPx(400));
                    control1 = new PointF(imageView.getX() - CollectionUtils.dpToPx(140), imageView.getY());
                    control2 = new PointF(imageView.getX() - CollectionUtils.dpToPx(90), imageView.getY() - CollectionUtils.dpToPx(180));
                    delay = 800L;
                    break;
                case 5:
                    imageView = imageViews[5];
                    drawable = drawables[5];
                    endPoint = new PointF(imageView.getX() + CollectionUtils.dpToPx(200), imageView.getY() - CollectionUtils.dpToPx(400));
                    control1 = new PointF(imageView.getX() - CollectionUtils.dpToPx(40), imageView.getY() - CollectionUtils.dpToPx(60));
                    control2 = new PointF(imageView.getX() + CollectionUtils.dpToPx(50), imageView.getY() - CollectionUtils.dpToPx(320));
                    delay = 1000L;
                    break;
                case 6:
                    imageView = imageViews[6];
                    drawable = drawables[6];
                    endPoint = new PointF(imageView.getX() + CollectionUtils.dpToPx(100), imageView.getY() - CollectionUtils.dpToPx(450));
                    control1 = new PointF(imageView.getX() + CollectionUtils.dpToPx(200), imageView.getY() - CollectionUtils.dpToPx(200));
                    control2 = new PointF(imageView.getX() + CollectionUtils.dpToPx(200), imageView.getY() - CollectionUtils.dpToPx(290));
                    delay = 1200L;
                    break;
                case 7:
                    imageView = imageViews[7];
                    drawable = drawables[7];
                    endPoint = new PointF(imageView.getX() - CollectionUtils.dpToPx(300), imageView.getY() + CollectionUtils.dpToPx(300));
                    control1 = new PointF(imageView.getX() - CollectionUtils.dpToPx(150), imageView.getY() + CollectionUtils.dpToPx(30));
                    control2 = new PointF(imageView.getX() - CollectionUtils.dpToPx(370), imageView.getY() + CollectionUtils.dpToPx(230));
                    delay = 1400L;
                    break;
                case 0:
                default:
                    imageView = imageViews[0];
                    drawable = drawables[0];
                    endPoint = new PointF(imageView.getX() + CollectionUtils.dpToPx(70), imageView.getY() - CollectionUtils.dpToPx(260));
                    control1 = new PointF(imageView.getX() - CollectionUtils.dpToPx(40), imageView.getY() - CollectionUtils.dpToPx(20));
                    control2 = new PointF(imageView.getX() - CollectionUtils.dpToPx(70), imageView.getY() - CollectionUtils.dpToPx(210));
                    delay = 0L;
                    break;
            }
            // Each icon animator runs 1000 ms after its delay, so slot 7 ends at 2400 ms.
            arrayList.add(activity.createIconAnimator(delay, imageView, drawable, endPoint, control1, control2));
        }
        AnimatorSet animatorSet2 = new AnimatorSet();
        // Only this set is kept on the activity. It holds the countdown, the text fade with its
        // done-page listener, the circles and the icons.
        activity.animatorSet = animatorSet2;
        animatorSet2.playTogether(arrayList);
        animatorSet2.start();
    }

    /**
     * Runs on the executor thread chosen by startCleaning. The animation build is posted to
     * rootView first, so the UI thread starts it without waiting for the cleaning below. Package
     * names go to CleanManager.cleanPath and file paths to FileDeleter, and then a count and
     * junkSize are saved.
     */
    public static final void runCleanTask(JunkCleanAutoCleanActivity activity, long junkSize) {
        ViewGroup viewGroup = activity.rootView;
        viewGroup.post(() -> startScanAnimations(activity, junkSize));
        // Package names whose app data gets cleaned.
        ArrayList<String> arrayList = new ArrayList<>();
        // Names come from three sources in this order: junk items, cache items and storage items.
        // junkItems and storageItems are copied into new ArrayLists, so this pass iterates a
        // snapshot. A name found in more than one source is not deduplicated and is cleaned again.
        ArrayList<AppJunkInfo> arrayList2 = new ArrayList<>(JunkScanManager.junkItems);
        ArrayList<String> arrayList3 = new ArrayList<>(CollectionUtils.limitedCapacity(arrayList2, 10));
        for (AppJunkInfo appJunkInfo : arrayList2) {
            arrayList3.add(appJunkInfo.appName);
        }
        arrayList.addAll(arrayList3);
        List<AppJunkInfo> junkCacheItems = JunkScanManager.INSTANCE.getJunkCacheItems();
        ArrayList<String> arrayList4 = new ArrayList<>(CollectionUtils.limitedCapacity(junkCacheItems, 10));
        for (AppJunkInfo appJunkInfo : junkCacheItems) {
            arrayList4.add(appJunkInfo.appName);
        }
        arrayList.addAll(arrayList4);
        ArrayList<AppStorageInfo> storageItems = new ArrayList<>(JunkScanManager.storageItems);
        ArrayList<String> arrayList5 = new ArrayList<>(CollectionUtils.limitedCapacity(storageItems, 10));
        for (AppStorageInfo appStorageInfo : storageItems) {
            arrayList5.add(appStorageInfo.name);
        }
        arrayList.addAll(arrayList5);

        // File paths that get deleted.
        ArrayList<String> arrayList6 = new ArrayList<>();
        // Paths come from a second getJunkCacheItems call and from a copy of processItems.
        List<AppJunkInfo> junkCacheItems2 = JunkScanManager.INSTANCE.getJunkCacheItems();
        ArrayList<String> arrayList7 = new ArrayList<>(CollectionUtils.limitedCapacity(junkCacheItems2, 10));
        for (AppJunkInfo appJunkInfo : junkCacheItems2) {
            arrayList7.add(appJunkInfo.path);
        }
        arrayList6.addAll(arrayList7);
        ArrayList<AppJunkInfo> processItems = new ArrayList<>(JunkScanManager.processItems);
        ArrayList<String> arrayList8 = new ArrayList<>(CollectionUtils.limitedCapacity(processItems, 10));
        for (AppJunkInfo appJunkInfo : processItems) {
            arrayList8.add(appJunkInfo.path);
        }
        arrayList6.addAll(arrayList8);

        // One CleanManager handles every name. release runs only after at least one name was
        // passed to cleanPath.
        CleanManager cleanManager = new CleanManager(null);
        for (String packageName : arrayList) {
            Checks.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName);
            cleanManager.cleanPath(packageName);
        }
        if (!arrayList.isEmpty()) {
            cleanManager.release();
        }
        for (String path : arrayList6) {
            // Empty paths are skipped, so a File built from an empty string never reaches the
            // deleter.
            if (path.length() == 0) {
                continue;
            }
            Checks.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), path);
            FileDeleter.INSTANCE.delete(new File(path));
        }
        // Stores the value read from CachedValueReader under JUNK_COUNT_KEY and records junkSize
        // as cleaned. Both happen even when every list was empty.
        int readCachedValue = CachedValueReader.readCachedValue();
        MmkvStore.FACTORY.getStore(CleanState.storeName).putInt(CleanState.JUNK_COUNT_KEY, readCachedValue);
        CleanState.INSTANCE.saveCleanedSize(junkSize);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String stringExtra2 = "";
        // A missing first extra is compared as an empty string. Only on a match does the second
        // extra, also defaulting to empty, choose one of two logging branches. These checks only
        // log and change nothing the screen does.
        if (Checks.areEqual(stringExtra == null ? "" : stringExtra, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            String extra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (extra != null) {
                stringExtra2 = extra;
            }
            if (Checks.areEqual(stringExtra2, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String str = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Analytics.logEvent();
            } else if (Checks.areEqual(stringExtra2, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String str2 = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Analytics.logEvent();
            }
        }
        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.activity_junk_clean_auto_clean);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        View findViewById = findViewById(R.id.root_view);
        this.rootView = (ViewGroup) findViewById;
        StatusBarTint with = StatusBarTint.Companion.with(this);
        // With a transparent status bar, the top padding on rootView pushes the content below the
        // bar's height.
        with.makeStatusBarTransparent();
        with.setStatusBarShadow();
        StatusBarTint.Companion companion = StatusBarTint.Companion;
        ViewGroup viewGroup = this.rootView;
        viewGroup.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        View findViewById2 = findViewById(R.id.size_text);
        this.sizeText = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.unit_text);
        this.unitText = (TextView) findViewById3;
        View findViewById4 = findViewById(R.id.cleaning_text);
        this.cleaningText = (TextView) findViewById4;
        FileSizeFormatter fileSizeFormatter = FileSizeFormatter.INSTANCE;
        // Shows the stored junk size before any cleaning, formatting 0 when no value is stored.
        // The split needs a unit at index 1.
        List<String> split = StringUtils.split(fileSizeFormatter.formatSize(MmkvStore.FACTORY.getStore(CleanState.storeName).getLong(CleanState.JUNK_SIZE_KEY, 0L), true), new String[]{" "}, false, 0, 6);
        this.sizeText.setText(split.get(0));
        this.unitText.setText(split.get(1));
        // A result of 0 equals PackageManager.PERMISSION_GRANTED, and cleaning starts at once.
        // Otherwise, on API 23 and above, the permission is requested with code 0 and
        // onRequestPermissionsResult continues. Below API 23 without the grant, nothing starts
        // here.
        if (PermissionUtils.checkSelfPermission(this, StringDecoder.decode(new byte[]{}, new byte[]{})) == 0) {
            startCleaning();
        } else if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, 0);
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Intent intent = getIntent();
        CollectionUtils.checkIntent(intent);
        Analytics.logEvent();
    }

    public final void startCleaning() {
        // junkSize is read once and captured in the task, so the same value drives cleaning, the
        // countdown and the done page.
        long junkSize = MmkvStore.FACTORY.getStore(CleanState.storeName).getLong(CleanState.JUNK_SIZE_KEY, 0L);
        TaskExecutor taskExecutor = TaskExecutor.INSTANCE;
        TaskExecutor.executor.execute(() -> runCleanTask(this, junkSize));
        Analytics.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Moves by the fraction times (63.7 dp, -36 dp) from its layout spot. At fraction 0.5 it sits
     * 31.85 dp right and 18 dp up, with scale (1-0.5)*0.7+0.3 = 0.65 and alpha 0.4. It ends at
     * scale 0.3 and alpha 0.8.
     */
    public static final void updateSixthCircle(CircleView view, ScaleHolder scaleHolder, ValueAnimator animator) {
        float distanceX = CollectionUtils.floatDpToPx(63.7F);
        view.setTranslationX(animator.getAnimatedFraction() * distanceX);
        float distanceY = CollectionUtils.dpToPx(-36);
        view.setTranslationY(animator.getAnimatedFraction() * distanceY);
        view.setScaleX(scaleHolder.value = (float) ((1 - animator.getAnimatedFraction()) * 0.7 + 0.3));
        view.setScaleY(scaleHolder.value);
        view.setAlpha(animator.getAnimatedFraction() * 0.8F);
    }

    /**
     * Same scale and alpha curve as the sixth circle, with offsets of -24 dp and -67 dp. At
     * fraction 1 it sits 24 dp left and 67 dp up at scale 0.3.
     */
    public static final void updateFifthCircle(CircleView view, ScaleHolder scaleHolder, ValueAnimator animator) {
        float distanceX = CollectionUtils.dpToPx(-24);
        view.setTranslationX(animator.getAnimatedFraction() * distanceX);
        float distanceY = CollectionUtils.dpToPx(-67);
        view.setTranslationY(animator.getAnimatedFraction() * distanceY);
        view.setScaleX(scaleHolder.value = (float) ((1 - animator.getAnimatedFraction()) * 0.7 + 0.3));
        view.setScaleY(scaleHolder.value);
        view.setAlpha(animator.getAnimatedFraction() * 0.8F);
    }

    /**
     * Places the view at the evaluator's point each frame. Scale shrinks from 1 to 0.3 while alpha
     * rises from 0.2 to 0.58; at fraction 0.5 these are 0.65 and 0.39.
     */
    public static final void updateFirstCircle(PointHolder pointHolder, CircleView view, ScaleHolder scaleHolder, ValueAnimator animator) {
        Object animatedValue = animator.getAnimatedValue();
        view.setX(((PointF) (pointHolder.value = (PointF) animatedValue)).x);
        view.setY(((PointF) pointHolder.value).y);
        view.setScaleX(scaleHolder.value = (float) ((1 - animator.getAnimatedFraction()) * 0.7 + 0.3));
        view.setScaleY(scaleHolder.value);
        view.setAlpha(animator.getAnimatedFraction() * 0.38F + 0.2F);
    }

    /**
     * Alpha and scale share one value. Examples: fraction 0.1 gives 0.5, 0.5 gives 1, 0.875 gives
     * 1-(0.125*4) = 0.5, and 1 gives 0, so the icon ends invisible.
     */
    public static final void updateIconPosition(ImageView view, ValueAnimator animator) {
        PointF point = (PointF) animator.getAnimatedValue();
        view.setX(point.x);
        view.setY(point.y);
        // Grow in during the first fifth, shrink out during the last quarter.
        float scale;
        if (animator.getAnimatedFraction() < 0.2) {
            scale = animator.getAnimatedFraction() * 5;
        } else if (animator.getAnimatedFraction() >= 0.75) {
            scale = 1 - (animator.getAnimatedFraction() - 0.75F) * 4;
        } else {
            scale = 1.0F;
        }
        view.setAlpha(scale);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    /**
     * Parses the leading number on each frame and shows the animated value times that number, cut
     * to an int, while the unit stays that of the full size. Example: "512" and "MB" at value 0.3
     * show 153 MB.
     */
    public static final void updateLargeSizeText(JunkCleanAutoCleanActivity activity, List<String> split, ValueAnimator animator) {
        TextView textView = activity.sizeText;
        float parseFloat = Float.parseFloat(split.get(0));
        textView.setText(String.valueOf((int) (((Float) animator.getAnimatedValue()).floatValue() * parseFloat)));
        activity.unitText.setText(split.get(1));
    }

    /**
     * Same mapping as the first circle, along circle 3's cubic curve.
     */
    public static final void updateThirdCircle(PointHolder pointHolder, CircleView view, ScaleHolder scaleHolder, ValueAnimator animator) {
        Object animatedValue = animator.getAnimatedValue();
        view.setX(((PointF) (pointHolder.value = (PointF) animatedValue)).x);
        view.setY(((PointF) pointHolder.value).y);
        view.setScaleX(scaleHolder.value = (float) ((1 - animator.getAnimatedFraction()) * 0.7 + 0.3));
        view.setScaleY(scaleHolder.value);
        view.setAlpha(animator.getAnimatedFraction() * 0.38F + 0.2F);
    }

    /**
     * Offsets of -10 dp and -45 dp, so circle 4 drifts almost straight up while shrinking to 0.3
     * and fading in to 0.8.
     */
    public static final void updateFourthCircle(CircleView view, ScaleHolder scaleHolder, ValueAnimator animator) {
        float distanceX = CollectionUtils.dpToPx(-10);
        view.setTranslationX(animator.getAnimatedFraction() * distanceX);
        float distanceY = CollectionUtils.dpToPx(-45);
        view.setTranslationY(animator.getAnimatedFraction() * distanceY);
        view.setScaleX(scaleHolder.value = (float) ((1 - animator.getAnimatedFraction()) * 0.7 + 0.3));
        view.setScaleY(scaleHolder.value);
        view.setAlpha(animator.getAnimatedFraction() * 0.8F);
    }

    /**
     * All three texts take the same animated value, 1 down to 0 over 80 ms, so they vanish
     * together.
     */
    public static final void fadeOutTexts(JunkCleanAutoCleanActivity activity, ValueAnimator animator) {
        activity.sizeText.setAlpha((Float) animator.getAnimatedValue());
        activity.unitText.setAlpha((Float) animator.getAnimatedValue());
        activity.cleaningText.setAlpha((Float) animator.getAnimatedValue());
    }

    /**
     * Same mapping as the first circle, along circle 2's cubic curve.
     */
    public static final void updateSecondCircle(PointHolder pointHolder, CircleView view, ScaleHolder scaleHolder, ValueAnimator animator) {
        Object animatedValue = animator.getAnimatedValue();
        view.setX(((PointF) (pointHolder.value = (PointF) animatedValue)).x);
        view.setY(((PointF) pointHolder.value).y);
        view.setScaleX(scaleHolder.value = (float) ((1 - animator.getAnimatedFraction()) * 0.7 + 0.3));
        view.setScaleY(scaleHolder.value);
        view.setAlpha(animator.getAnimatedFraction() * 0.38F + 0.2F);
    }

    /**
     * Differs from circles 4 to 6 in its scale range: 1 down to 0.4, for example 0.7 at fraction
     * 0.5. It moves diagonally 54 dp left and 54 dp up.
     */
    public static final void updateSeventhCircle(CircleView view, ScaleHolder scaleHolder, ValueAnimator animator) {
        float distanceX = CollectionUtils.dpToPx(-54);
        view.setTranslationX(animator.getAnimatedFraction() * distanceX);
        float distanceY = CollectionUtils.dpToPx(-54);
        view.setTranslationY(animator.getAnimatedFraction() * distanceY);
        view.setScaleX(scaleHolder.value = (float) ((1 - animator.getAnimatedFraction()) * 0.6 + 0.4));
        view.setScaleY(scaleHolder.value);
        view.setAlpha(animator.getAnimatedFraction() * 0.8F);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's home button finishes the activity. Any other item goes to the superclass.
        if (Hashing.getItemId(new byte[]{}, new byte[]{}, menuItem) != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Cleaning starts for each returned entry that matches the decoded permission name with a
        // result of 0 (granted). The request code is not checked.
        for (int j = 0; j < strArr.length; j++) {
            if (Checks.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), strArr[j]) && iArr[j] == 0) {
                startCleaning();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers a stop before the posted startScanAnimations has set this field.
        AnimatorSet animatorSet2 = this.animatorSet;
        if (animatorSet2 != null) {
            animatorSet2.cancel();
        }
    }

    /**
     * Shows the slot with its drawable, then moves it from the slot's current position to pointF
     * along the evaluator built with pointF2 and pointF3, linearly over 1000 ms after a delay of
     * j.
     */
    public final Animator createIconAnimator(long j, ImageView imageView, Drawable drawable, PointF pointF, PointF pointF2, PointF pointF3) {
        imageView.setVisibility(0);
        imageView.setImageDrawable(drawable);
        ValueAnimator ofObject = ObjectAnimator.ofObject(new CubicBezierEvaluator(pointF2, pointF3), new PointF(imageView.getX(), imageView.getY()), pointF);
        ofObject.setInterpolator(this.linearInterpolator);
        ofObject.setStartDelay(j);
        ofObject.setDuration(1000);
        ofObject.addListener(new ShowOnStartListener(imageView));
        ofObject.addUpdateListener(animation -> updateIconPosition(imageView, animation));
        return ofObject;
    }
}
