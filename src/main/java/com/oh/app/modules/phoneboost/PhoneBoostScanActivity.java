/*
 * Runs the phone boost scan screen. onCreate reads memory figures and the running-app list, then
 * either jumps straight to the done page or works out a percentage drop and hands off to
 * loadIconsAndStart on TaskExecutor.executor. That method gathers up to four app icons, passes
 * every app to ProcessCleaner.killProcesses, then posts startAnimations to the root view.
 * startAnimations builds background, rocket, bubble, line, icon, star, text and Lottie animations
 * on one timeline measured from its own call. The rocket set carries the step that saves boost
 * stats, opens the done page and finishes the activity.
 */
package com.oh.app.modules.phoneboost;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.phoneboost.view.BoostEmitBackgroundView;
import com.oh.app.modules.phoneboost.view.BubbleDownView;
import com.oh.app.modules.phoneboost.view.LineDownView;
import com.oh.app.modules.phoneboost.view.RocketView;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.app.util.Action;
import nc.renaelcrepus.app.util.ActionAnimatorListener;
import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.AppInfo;
import nc.renaelcrepus.app.util.AppInfoCache;
import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.BaseActivity;
import nc.renaelcrepus.app.util.BoostStats;
import nc.renaelcrepus.app.util.CommonHelpers;
import nc.renaelcrepus.app.util.LambdaBase;
import nc.renaelcrepus.app.util.MemoryUtils;
import nc.renaelcrepus.app.util.MmkvStore;
import nc.renaelcrepus.app.util.PhoneBoostState;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.ProcessCleaner;
import nc.renaelcrepus.app.util.ProgressCounter;
import nc.renaelcrepus.app.util.RandomUtils;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.TaskExecutor;
import nc.renaelcrepus.app.util.ValueTransform;
import nc.renaelcrepus.app.util.Unit;

/**
 * The static update helpers below are the per-frame callbacks that startAnimations, animateIconIn
 * and animateStarIn attach to their ValueAnimators.
 */
public final class PhoneBoostScanActivity extends BaseActivity {

    /**
     * The set holding the icon, star, description, count and Lottie-exit animators. It is the only
     * one of the screen's sets that onStop cancels; the background, rocket and bubble sets are
     * kept on their views' own fields.
     */
    public AnimatorSet animatorSet;
    /**
     * Assigned in onCreate before the early-exit branch, so every later read that throws on null
     * only does so if onCreate never reached that assignment.
     */
    public LottieAnimationView lottieView;

    /**
     * Called from onCreate on TaskExecutor.executor. The icon lookup and the process calls for the
     * whole list happen here, off the path that posts the animation work. The icons list is filled
     * here and read later by startAnimations.
     */
    public static final void loadIconsAndStart(List<AppInfo> psInfo, ArrayList<Drawable> icons, ViewGroup rootView,
            PhoneBoostScanActivity activity, int startPercentage, int endPercentage, ProgressCounter progressCounter,
            TextView textView) {
        Preconditions.checkNotNullParameter(icons, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(progressCounter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each app is looked up in AppInfoCache's icon map by package name. A missing icon is
        // skipped, but the app still reaches killProcesses.
        for (AppInfo appInfo : psInfo) {
            Drawable drawable = (Drawable) AppInfoCache.instance.getAllIcons().get(appInfo.packageName);
            // at most four icons are shown
            if (drawable != null && icons.size() < 4) {
                icons.add(drawable);
            }
            // Runs for every app in the list, whether or not its icon was taken, so apps past the
            // fourth icon are still passed on.
            ProcessCleaner.killProcesses(appInfo);
        }
        // View.post queues startAnimations on the UI thread once the root view is attached. That
        // is also why rootView.getHeight() and the Lottie view's height are usable as distances in
        // startAnimations.
        rootView.post(() -> startAnimations(activity, icons, rootView, startPercentage, endPercentage, progressCounter,
                textView));
    }

    /**
     * All timings below are start delays relative to this call. Background colour runs 1440–2000
     * ms, rocket 0–3720 ms, count 900–3000 ms, and description exit 3370–3620 ms. The icons, stars
     * and Lottie fall in between.
     */
    public static final void startAnimations(PhoneBoostScanActivity activity, ArrayList<Drawable> icons,
            ViewGroup rootView, int startPercentage, int endPercentage, ProgressCounter progressCounter,
            TextView textView) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(icons, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(progressCounter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Taken before any animation starts, so the duration reported by ScanDoneAction covers the
        // whole animated scan.
        final long startedAt = System.currentTimeMillis();
        BoostEmitBackgroundView backgroundView = (BoostEmitBackgroundView) activity.findViewById(R.id.scan_background_view);
        // Adapts rootView.setBackgroundColor to the ValueTransform shape that
        // BoostEmitBackgroundView's colour-step helpers accept, so those helpers paint the root
        // view rather than the background view itself.
        final class BackgroundColorSetter extends LambdaBase implements ValueTransform<Integer, Unit> {
            @Override
            public Unit apply(Integer color) {
                int intValue = color.intValue();
                rootView.setBackgroundColor(intValue);
                return Unit.INSTANCE;
            }

            public BackgroundColorSetter() {
                super(1);
            }
        }
        ValueTransform<Integer, Unit> colorSetter = new BackgroundColorSetter();
        if (backgroundView == null) {
            throw null;
        }
        Preconditions.checkNotNullParameter(colorSetter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LinearInterpolator backgroundInterpolator = new LinearInterpolator();
        // The background view's dark and light colours are captured once here, and both colour
        // steps read from this same array.
        int[] colors = {backgroundView.hasGarbageColorDark, backgroundView.hasGarbageColorLight};
        ValueAnimator firstColorAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        firstColorAnimator.setDuration(280L);
        firstColorAnimator.setInterpolator(backgroundInterpolator);
        // Each frame hands the colours, the view, the colour setter and the animator to the
        // background view's first colour step. The second animator below does the same for the
        // next step.
        firstColorAnimator.addUpdateListener(animation -> BoostEmitBackgroundView.updateHasToMidGarbage(colors,
                backgroundView, colorSetter::apply, animation));
        ValueAnimator secondColorAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        secondColorAnimator.setDuration(280L);
        secondColorAnimator.setInterpolator(backgroundInterpolator);
        secondColorAnimator.addUpdateListener(animation -> BoostEmitBackgroundView.updateMidToNoGarbage(colors,
                backgroundView, colorSetter::apply, animation));
        // Played in sequence after a 1440 ms delay: 1440 + 280 + 280 means the background finishes
        // changing at 2000 ms. The set is stored on the background view's field.
        AnimatorSet backgroundAnimatorSet = new AnimatorSet();
        backgroundView.animatorSet = backgroundAnimatorSet;
        backgroundAnimatorSet.setStartDelay(1440L);
        backgroundAnimatorSet.playSequentially(firstColorAnimator, secondColorAnimator);
        backgroundAnimatorSet.start();
        // The rocket view must exist in the layout. Its animator set drives the end of the whole
        // scan.
        RocketView rocketView = (RocketView) activity.findViewById(R.id.rocket_view);
        // Runs through the ActionAnimatorListener on the rocket set. If the activity is already
        // finishing, for example after the home button, nothing is stored and no done page opens.
        final class ScanDoneAction extends LambdaBase implements Action<Unit> {
            @Override
            public Unit invoke() {
                if (!activity.isFinishing()) {
                    PhoneBoostState phoneBoostState = PhoneBoostState.INSTANCE;
                    long currentTimeMillis = System.currentTimeMillis();
                    if (phoneBoostState == null) {
                        throw null;
                    }
                    // Saves the current time under the phone boost store's last-boost-time key,
                    // then saves the value from BoostStats.count() under its boost-count key.
                    MmkvStore.FACTORY.create(PhoneBoostState.storeName).putLong(PhoneBoostState.lastBoostTimeKey,
                            currentTimeMillis);
                    PhoneBoostState phoneBoostState2 = PhoneBoostState.INSTANCE;
                    int boostCount = BoostStats.count();
                    if (phoneBoostState2 == null) {
                        throw null;
                    }
                    MmkvStore.FACTORY.create(PhoneBoostState.storeName).putInt(PhoneBoostState.boostCountKey,
                            boostCount);
                    DonePageUtils.DoneParam donePageParam = new DonePageUtils.DoneParam();
                    String string = activity.getString(R.string.phone_boost_title);
                    Preconditions.checkNotNullExpressionValue(string,
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    donePageParam.withTitle(string);
                    String string2 = activity.getString(R.string.phone_boost_result_content_desc);
                    CommonHelpers.applyContent(new byte[]{}, new byte[]{}, string2, donePageParam, string2);
                    // The done page receives the summed memory figure from onCreate as its id.
                    // This is the same total that set the end percentage.
                    donePageParam.id = progressCounter.total;
                    DonePageUtils.INSTANCE.launchPreDonePage(activity, donePageParam,
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    activity.finish();
                    // Measured after finish() is requested, from startedAt, and passed to
                    // ArrayUtils.reportDuration before the analytics event.
                    long duration = System.currentTimeMillis() - startedAt;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    ArrayUtils.reportDuration(duration);
                    Analytics.logEvent();
                }
                return Unit.INSTANCE;
            }

            public ScanDoneAction() {
                super(0);
            }
        }
        ScanDoneAction scanDoneAction = new ScanDoneAction();
        if (rocketView == null) {
            throw null;
        }
        Preconditions.checkNotNullParameter(scanDoneAction, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // 0 is View.VISIBLE. The rocket is shown as soon as its animations are set up.
        rocketView.setVisibility(0);
        LinearInterpolator interpolator = new LinearInterpolator();
        // Moves the rocket from 350 dp to 50 dp over the first 440 ms. The next steps continue
        // from each previous end value: 50→100, 100→70, 70→50, 50→100 dp.
        ValueAnimator launchAnimator = ValueAnimator.ofFloat(ArrayUtils.dp(350), ArrayUtils.dp(50));
        launchAnimator.setInterpolator(interpolator);
        launchAnimator.setDuration(440L);
        launchAnimator.addUpdateListener(animation -> RocketView.applyLaunchOffset(rocketView, animation));
        // The two numbers given to createAnimator chain end to end: 440+480=920, 920+240=1160,
        // 1160+640=1800 and 1800+1570=3370. 3370 is also where outAnimator begins and where the
        // description starts to exit.
        ValueAnimator sinkAnimator = CommonHelpers.createAnimator(new float[]{ArrayUtils.dp(50), ArrayUtils.dp(100)},
                interpolator, 440L, 480L);
        sinkAnimator.addUpdateListener(animation -> RocketView.applySinkOffset(rocketView, animation));
        ValueAnimator hoverAnimator = CommonHelpers.createAnimator(new float[]{ArrayUtils.dp(100), ArrayUtils.dp(70)},
                interpolator, 920L, 240L);
        hoverAnimator.addUpdateListener(animation -> RocketView.applyHoverOffset(rocketView, animation));
        ValueAnimator riseAnimator = CommonHelpers.createAnimator(new float[]{ArrayUtils.dp(70), ArrayUtils.dp(50)},
                interpolator, 1160L, 640L);
        riseAnimator.addUpdateListener(animation -> RocketView.applyRiseOffset(rocketView, animation));
        ValueAnimator downAnimator = CommonHelpers.createAnimator(new float[]{ArrayUtils.dp(50), ArrayUtils.dp(100)},
                interpolator, 1800L, 1570L);
        downAnimator.addUpdateListener(animation -> RocketView.applyOffsetY(rocketView, animation));
        // A 0→1 progress value for the rocket from 3370 ms, 350 ms long. The rocket set, and so
        // the scan, therefore ends at 3720 ms.
        ValueAnimator outAnimator = CommonHelpers.createAnimator(new float[]{0.0F, 1.0F}, interpolator, 3370L, 350L);
        outAnimator.addUpdateListener(animation -> RocketView.applyProgress(rocketView, animation));
        // Keyframes 0,1,0,1 give two flame pulses per 320 ms run. setRepeatCount(5) adds five
        // repeats, so six runs end at 560 + 6 × 320 = 2480 ms, well inside the rocket set.
        ValueAnimator fireAnimator = CommonHelpers.createAnimator(new float[]{0.0F, 1.0F, 0.0F, 1.0F}, interpolator,
                560L, 320L);
        fireAnimator.setRepeatCount(5);
        fireAnimator.addUpdateListener(animation -> RocketView.applyFireScale(rocketView, animation));
        AnimatorSet rocketAnimatorSet = new AnimatorSet();
        rocketView.animatorSet = rocketAnimatorSet;
        // The listener wraps ScanDoneAction. This is where the done page and finish() are reached
        // in the normal flow, after the longest child of this set.
        rocketAnimatorSet.addListener(new ActionAnimatorListener(scanDoneAction));
        // playTogether starts every child at once, so each child's own start delay sets where it
        // falls on the timeline.
        rocketAnimatorSet.playTogether(launchAnimator, sinkAnimator, hoverAnimator, riseAnimator, downAnimator,
                outAnimator, fireAnimator);
        rocketAnimatorSet.start();
        BubbleDownView bubbleDownView = (BubbleDownView) activity.findViewById(R.id.bubble_view);
        // Bubble 0 keeps the values it already has. Every later bubble is placed from the view's
        // running offsetX and offsetY, so each bubble starts from where the previous one landed.
        int bubbleCount = bubbleDownView.bubbleCount;
        int nextBubble;
        // every bubble but the first gets a new random position and start delay
        for (int index = 1; index < bubbleCount; index = nextBubble) {
            nextBubble = index + 1;
            bubbleDownView.bubbles.get(index).color = -1;
            BubbleDownView.BubbleParticle bubbleX = bubbleDownView.bubbles.get(index);
            float radius = bubbleDownView.bubbles.get(index).radius;
            float baseX = bubbleDownView.offsetX + bubbleDownView.width / 4;
            float randomX = bubbleDownView.random.nextFloat();
            int width = bubbleDownView.width;
            float quarter = 4;
            // x steps at least a quarter width past the last bubble, plus a random share of
            // another quarter. It then wraps by width − 2r and is shifted by r to keep the bubble
            // inside. Example: width 400, r 10, offsetX 100, random 0.5 gives (50 + 200) % 380 +
            // 10 = 260.
            bubbleX.x = (randomX * width / quarter + baseX) % (width - bubbleDownView.bubbles.get(index).radius * 2)
                    + radius;
            // Carrying x forward spreads successive bubbles across the width instead of letting
            // them cluster.
            bubbleDownView.offsetX = bubbleDownView.bubbles.get(index).x;
            BubbleDownView.BubbleParticle bubbleStart = bubbleDownView.bubbles.get(index);
            int height = bubbleDownView.height;
            float baseStartY = bubbleDownView.offsetY + height / 4;
            float randomStartY = bubbleDownView.random.nextFloat();
            float startHeight = bubbleDownView.height;
            // The modulo keeps the term below height, and adding height puts startY between height
            // and 2 × height. Example: height 800, offsetY 0, random 0.5 gives (100 + 200) % 800 +
            // 800 = 1100.
            bubbleStart.startY = (randomStartY * startHeight / quarter + baseStartY) % startHeight + height;
            BubbleDownView.BubbleParticle bubbleTarget = bubbleDownView.bubbles.get(index);
            float baseTargetY = bubbleDownView.offsetY + bubbleDownView.height / 4;
            float randomTargetY = bubbleDownView.random.nextFloat();
            float targetHeight = bubbleDownView.height;
            // targetY has no height added, so it stays below height. offsetY then follows the
            // target, not the start.
            bubbleTarget.targetY = (randomTargetY * targetHeight / quarter + baseTargetY) % targetHeight;
            bubbleDownView.offsetY = bubbleDownView.bubbles.get(index).targetY;
            // A random fraction of 3000 ms, used below as this bubble's start delay so the bubbles
            // do not move together.
            bubbleDownView.bubbles.get(index).delay = (long) (bubbleDownView.random.nextFloat() * 3000);
        }
        ArrayList<Animator> bubbleAnimators = new ArrayList<>();
        // All bubbles, including bubble 0, get an animator. Each has its own random duration of
        // 4400 ms plus a random fraction of 2000 ms, and its own delay.
        for (BubbleDownView.BubbleParticle bubble : bubbleDownView.bubbles) {
            ValueAnimator bubbleAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            bubbleAnimator.setDuration((long) (bubbleDownView.random.nextFloat() * 2000 + 4400));
            bubbleAnimator.setStartDelay(bubble.delay);
            bubbleAnimator.setInterpolator(new LinearInterpolator());
            bubbleAnimator.addUpdateListener(animation -> BubbleDownView.updateBubble(bubble, bubbleDownView, animation));
            bubbleAnimators.add(bubbleAnimator);
        }
        AnimatorSet bubblesAnimatorSet = new AnimatorSet();
        // Kept on the bubble view's field. The bubbles run alongside, but apart from, the
        // activity's own set.
        bubbleDownView.animatorSet = bubblesAnimatorSet;
        bubblesAnimatorSet.playTogether(bubbleAnimators);
        bubblesAnimatorSet.start();
        ((LineDownView) activity.findViewById(R.id.line_down_view)).animateLines();
        // Shared list that animateIconIn, animateStarIn and the text and Lottie animators below
        // all add to. It becomes the activity's animatorSet at the end.
        ArrayList<Animator> animators = new ArrayList<>();
        int size = icons.size();
        int nextIcon;
        // Index picks a fixed slot. Icon delays are 0, 670, 1000 and 330 ms, and icons start above
        // their final place by 0.75, 0.5, 0.6 and 0.9 of the root height. The matching star delays
        // are 1700, 2150, 2550 and 2100 ms.
        for (int index = 0; index < size; index = nextIcon) {
            nextIcon = index + 1;
            AppCompatImageView starView;
            long starDelay;
            if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        if (index != 3) {
                            // Only four icon and star slots exist. loadIconsAndStart stops at four
                            // icons, so later indices only reach this skip.
                            continue;
                        }
                        AppCompatImageView iconView = (AppCompatImageView) activity.findViewById(R.id.icon_view_4);
                        starView = (AppCompatImageView) activity.findViewById(R.id.star_view_4);
                        Preconditions.checkNotNullExpressionValue(iconView,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        Drawable icon = icons.get(3);
                        Preconditions.checkNotNullExpressionValue(icon,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        activity.animateIconIn(iconView, icon, 330L, -rootView.getHeight() * 0.9F, animators);
                        Preconditions.checkNotNullExpressionValue(starView,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        starDelay = 2100L;
                    } else {
                        AppCompatImageView iconView = (AppCompatImageView) activity.findViewById(R.id.icon_view_3);
                        starView = (AppCompatImageView) activity.findViewById(R.id.star_view_3);
                        Preconditions.checkNotNullExpressionValue(iconView,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        Drawable icon = icons.get(2);
                        Preconditions.checkNotNullExpressionValue(icon,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        activity.animateIconIn(iconView, icon, 1000L, -rootView.getHeight() * 0.6F, animators);
                        Preconditions.checkNotNullExpressionValue(starView,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        starDelay = 2550L;
                    }
                } else {
                    AppCompatImageView iconView = (AppCompatImageView) activity.findViewById(R.id.icon_view_2);
                    starView = (AppCompatImageView) activity.findViewById(R.id.star_view_2);
                    Preconditions.checkNotNullExpressionValue(iconView,
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Drawable icon = icons.get(1);
                    Preconditions.checkNotNullExpressionValue(icon,
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    activity.animateIconIn(iconView, icon, 670L, -rootView.getHeight() * 0.5F, animators);
                    Preconditions.checkNotNullExpressionValue(starView,
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    starDelay = 2150L;
                }
            } else {
                AppCompatImageView iconView = (AppCompatImageView) activity.findViewById(R.id.icon_view_1);
                starView = (AppCompatImageView) activity.findViewById(R.id.star_view_1);
                Preconditions.checkNotNullExpressionValue(iconView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Drawable icon = icons.get(0);
                Preconditions.checkNotNullExpressionValue(icon, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Example for slot 1 with delay 0: the icon fades and scales in over 0–500 ms,
                // slides down over 0–750 ms, shakes from 1250 ms and shrinks away over 1580–1750
                // ms. Its star then appears at 1700 ms.
                activity.animateIconIn(iconView, icon, 0L, -rootView.getHeight() * 0.75F, animators);
                Preconditions.checkNotNullExpressionValue(starView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                starDelay = 1700L;
            }
            // The star timing comes from the same branch as the icon, so starView and starDelay
            // are always set before this call.
            activity.animateStarIn(starView, starDelay, animators);
        }
        // The description group grows from 0.8 to 1 with no start delay and becomes visible when
        // that starts. It shrinks, fades and drops away from 3370 ms over 250 ms.
        ViewGroup descLayout = (ViewGroup) activity.findViewById(R.id.desc_layout);
        ValueAnimator cleanDataContentAnimator = ValueAnimator.ofFloat(0.8F, 1.0F);
        cleanDataContentAnimator.setDuration(500L);
        Preconditions.checkNotNullExpressionValue(cleanDataContentAnimator, "");
        cleanDataContentAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNullExpressionValue(descLayout, StringDecoder.decode(new byte[]{}, new byte[]{}));
                descLayout.setVisibility(0);
            }
        });
        cleanDataContentAnimator.addUpdateListener(animation -> updateGroupEntrance(descLayout, animation));
        ValueAnimator descExitAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        descExitAnimator.setStartDelay(3370L);
        descExitAnimator.setDuration(250L);
        descExitAnimator.addUpdateListener(animation -> updateGroupExit(descLayout, rootView, animation));
        // Until 500 ms the number label shows the percentage drop set in onCreate. After that it
        // shows the starting percentage, which countAnimator then counts down from.
        rootView.postDelayed(() -> showCount(textView, startPercentage), 500L);
        // Counts whole numbers from the start to the end percentage over 900–3000 ms. For example,
        // 75→65 shows each step in between.
        ValueAnimator countAnimator = ValueAnimator.ofInt(startPercentage, endPercentage);
        countAnimator.setStartDelay(900L);
        countAnimator.setDuration(2100L);
        Preconditions.checkNotNullExpressionValue(countAnimator, "");
        // Only onAnimationStart does work: when the count begins, desc_label's text is replaced.
        countAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((TextView) activity.findViewById(R.id.desc_label))
                        .setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        countAnimator.addUpdateListener(animation -> updateCount(textView, animation));
        animators.add(cleanDataContentAnimator);
        animators.add(descExitAnimator);
        animators.add(countAnimator);
        ImageView lottieImageView = activity.lottieView;
        if (lottieImageView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The Lottie view is made visible and started 450 ms in, outside any animator set, so the
        // master set's cancel does not stop this delayed post.
        lottieImageView.postDelayed(() -> showLottieView(activity), 450L);
        float[] fArr = new float[2];
        fArr[0] = 0.0F;
        ImageView lottieImageView2 = activity.lottieView;
        if (lottieImageView2 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The height is read once, when startAnimations runs. The exit slides the Lottie view down
        // by that many pixels; if the height were 0, it would only fade.
        fArr[1] = lottieImageView2.getHeight();
        // From 3250 ms over 230 ms, the Lottie view moves from 0 to its height while
        // updateLottieExit fades it out.
        ValueAnimator lottieExitAnimator = ValueAnimator.ofFloat(fArr);
        lottieExitAnimator.setStartDelay(3250L);
        lottieExitAnimator.setDuration(230L);
        lottieExitAnimator.addUpdateListener(animation -> updateLottieExit(activity, animation));
        animators.add(lottieExitAnimator);
        // Stored on the activity before start so that onStop can cancel this set.
        AnimatorSet animatorSet2 = new AnimatorSet();
        activity.animatorSet = animatorSet2;
        animatorSet2.playTogether(animators);
        animatorSet2.start();
    }

    /**
     * Order matters: the intent is read for analytics, the layout and Lottie view are set up, and
     * memory is checked. Only then is background work started.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This block only reads intent extras and logs analytics events. A missing extra is
        // compared as "", and nothing later in onCreate reads these values.
        String fromWhere = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String trigger = "";
        if (Preconditions.areEqual(fromWhere == null ? "" : fromWhere,
                StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            String triggerExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (triggerExtra != null) {
                trigger = triggerExtra;
            }
            if (Preconditions.areEqual(trigger, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Analytics.logEvent();
            } else if (Preconditions.areEqual(trigger, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Analytics.logEvent();
            }
        }
        setContentView(R.layout.activity_phone_boost_emit);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        final ViewGroup rootView = (ViewGroup) findViewById(R.id.root_view);
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarShadow();
        StatusBarTint.Companion companion = StatusBarTint.Companion;
        // Top padding equal to the status bar height keeps content below the now-transparent
        // status bar.
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

        View findViewById = findViewById(R.id.lottie_animation_view);
        Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Assigned before the early return below, so onStop always finds the Lottie view set once
        // onCreate has reached this line.
        this.lottieView = (LottieAnimationView) findViewById;
        // Index 0 is used as the total and index 0 minus index 1 as the amount in use. Both are
        // only used in the same unit, as a ratio.
        long[] readMemInfo = MemoryUtils.readMemInfo();
        final long ramTotal = readMemInfo[0];
        final long ramAppUsed = readMemInfo[0] - readMemInfo[1];
        final List<AppInfo> psInfo = ProcessCleaner.getRunningApps();
        // With no running apps or a zero memory figure, no percentage can be worked out; a zero
        // total would divide by zero below. The done page opens at once and the activity finishes
        // without animating.
        if (psInfo.isEmpty() || ramTotal == 0L || ramAppUsed == 0L) {
            DonePageUtils.DoneParam donePageParam = new DonePageUtils.DoneParam();
            String string = getString(R.string.phone_boost_title);
            Preconditions.checkNotNullExpressionValue(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
            donePageParam.withTitle(string);
            String string2 = getString(R.string.phone_boost_result_content_desc);
            CommonHelpers.applyContent(new byte[]{}, new byte[]{}, string2, donePageParam, string2);
            DonePageUtils.INSTANCE.launchPreDonePage(this, donePageParam,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            finish();
            return;
        }
        ProgressCounter progressCounter = new ProgressCounter();
        // Sums each running app's memory field into the counter, which is then used as the amount
        // to be freed.
        for (AppInfo appInfo : psInfo) {
            long total = progressCounter.total;
            progressCounter.total = appInfo.memory + total;
        }
        // If the apps report no memory, the amount is made up from a random nextInt(5) plus 5
        // percent of the amount in use. For example, if nextInt returns 2 and ramAppUsed is 3000,
        // the total is 7 × 3000 / 100 = 210.
        if (progressCounter.total == 0L) {
            progressCounter.total = (RandomUtils.INSTANCE.nextInt(5) + 5) * ramAppUsed / 100;
        }
        long hundred = 100;
        // Multiplying by 100 before dividing keeps precision in long arithmetic. Example: used
        // 3000, total 4000 and freed 400 give 3000 × 100 / 4000 = 75, and the end value 2600 × 100
        // / 4000 = 65.
        final int currentPercentage = (int) (ramAppUsed * hundred / ramTotal);
        final int endPercentage = (int) ((ramAppUsed - progressCounter.total) * hundred / ramTotal);
        final TextView textView = (TextView) findViewById(R.id.number_label);
        // Shows the drop first, for example 75 − 65 = 10, before startAnimations replaces it with
        // the starting percentage at 500 ms.
        textView.setText(String.valueOf(currentPercentage - endPercentage));
        final ArrayList<Drawable> icons = new ArrayList<>();
        TaskExecutor taskExecutor = TaskExecutor.INSTANCE;
        // loadIconsAndStart takes the app list and icon gathering off onCreate. It posts back to
        // the root view for the animation work.
        TaskExecutor.executor.execute(() -> loadIconsAndStart(psInfo, icons, rootView, this, currentPercentage,
                endPercentage, progressCounter, textView));
    }

    /**
     * Multiplies the animated value by a fixed distance. With the 1→0 slide and distance −0.75 ×
     * 800 = −600, the icon starts 600 px up and ends in place.
     */
    public static final void updateTranslationY(AppCompatImageView view, float distance, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        view.setTranslationY((Float) animatedValue * distance);
    }

    /**
     * Used for the star's 0.6→1 step. The same animated value drives both axes, so the star keeps
     * its proportions.
     */
    public static final void updateScaleBounce(AppCompatImageView view, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        view.setScaleX((Float) animatedValue);
        Object animatedValue2 = valueAnimator.getAnimatedValue();
        if (animatedValue2 == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        view.setScaleY((Float) animatedValue2);
    }

    /**
     * Uses the animation fraction rather than the value: scale follows it from 0 to 1, while alpha
     * runs from 0.3 at the start to 1.0 at the end.
     */
    public static final void updateScaleAndAlpha(AppCompatImageView view, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        view.setScaleX(valueAnimator.getAnimatedFraction());
        view.setScaleY(valueAnimator.getAnimatedFraction());
        view.setAlpha(valueAnimator.getAnimatedFraction() * 0.7F + 0.3F);
    }

    /**
     * Used for the star's 1→0.6 shrink, scaling both axes by the same value.
     */
    public static final void updateScaleWobble(AppCompatImageView view, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        view.setScaleX((Float) animatedValue);
        Object animatedValue2 = valueAnimator.getAnimatedValue();
        if (animatedValue2 == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        view.setScaleY((Float) animatedValue2);
    }

    /**
     * Moves the view up to 1 dp right and 5 dp up as the fraction rises. The offset stays at its
     * end value, since nothing resets it afterwards.
     */
    public static final void updateShake(AppCompatImageView view, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        float shakeX = ArrayUtils.dp(1);
        view.setTranslationX(valueAnimator.getAnimatedFraction() * shakeX);
        float shakeY = ArrayUtils.dp(-5);
        view.setTranslationY(valueAnimator.getAnimatedFraction() * shakeY);
    }

    /**
     * Sets alpha straight from the animated value. animateStarIn uses it to run a star from 1 to 0
     * over 50 ms.
     */
    public static final void updateAlpha(AppCompatImageView view, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        view.setAlpha(((Float) animatedValue).floatValue());
    }

    /**
     * Reads an Integer, so it only fits animators made with ofInt, such as countAnimator.
     */
    public static final void updateCount(TextView view, ValueAnimator valueAnimator) {
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        view.setText(String.valueOf(((Integer) animatedValue).intValue()));
    }

    /**
     * Scale follows the 0.8→1 value, and the group rises from 30 dp below its place to 0 as the
     * fraction goes from 0 to 1.
     */
    public static final void updateGroupEntrance(ViewGroup group, ValueAnimator valueAnimator) {
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        group.setScaleX((Float) animatedValue);
        Object animatedValue2 = valueAnimator.getAnimatedValue();
        if (animatedValue2 == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        group.setScaleY((Float) animatedValue2);
        float offset = ArrayUtils.dp(30);
        group.setTranslationY((1 - valueAnimator.getAnimatedFraction()) * offset);
    }

    /**
     * Used for the star's first 0→1 appearance, scaling both axes together.
     */
    public static final void updateIconScale(AppCompatImageView view, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        view.setScaleX((Float) animatedValue);
        Object animatedValue2 = valueAnimator.getAnimatedValue();
        if (animatedValue2 == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        view.setScaleY((Float) animatedValue2);
    }

    public static final void showCount(TextView view, int num) {
        view.setText(String.valueOf(num));
    }

    /**
     * Scale and alpha both follow the 1→0 value, while the group drops by up to 0.3 of the root
     * height. For example, with a root height of 2000 it ends 600 px lower.
     */
    public static final void updateGroupExit(ViewGroup group, ViewGroup rootView, ValueAnimator valueAnimator) {
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        group.setScaleX((Float) animatedValue);
        Object animatedValue2 = valueAnimator.getAnimatedValue();
        if (animatedValue2 == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        group.setScaleY((Float) animatedValue2);
        Object animatedValue3 = valueAnimator.getAnimatedValue();
        if (animatedValue3 == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        group.setAlpha((Float) animatedValue3);
        float offset = rootView.getHeight() * 0.3F;
        group.setTranslationY(valueAnimator.getAnimatedFraction() * offset);
    }

    /**
     * Used by animateIconIn's final step, shrinking the icon, not a star, from 1 to 0 on both
     * axes.
     */
    public static final void updateStarScale(AppCompatImageView view, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        view.setScaleX((Float) animatedValue);
        Object animatedValue2 = valueAnimator.getAnimatedValue();
        if (animatedValue2 == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        view.setScaleY((Float) animatedValue2);
    }

    /**
     * Used for the star's last 1→0 shrink on both axes.
     */
    public static final void updateFadeScale(AppCompatImageView view, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        view.setScaleX((Float) animatedValue);
        Object animatedValue2 = valueAnimator.getAnimatedValue();
        if (animatedValue2 == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        view.setScaleY((Float) animatedValue2);
    }

    /**
     * Translation comes from the animated pixel value, while alpha uses 1 minus the fraction, so
     * the view fades out fully as it slides down.
     */
    public static final void updateLottieExit(PhoneBoostScanActivity activity, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ImageView lottieView2 = activity.lottieView;
        if (lottieView2 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        lottieView2.setTranslationY((Float) animatedValue);
        ImageView lottieView3 = activity.lottieView;
        if (lottieView3 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        lottieView3.setAlpha(1 - valueAnimator.getAnimatedFraction());
    }

    /**
     * Run by the 450 ms post in startAnimations. It makes the Lottie view visible and then plays
     * its animation.
     */
    public static final void showLottieView(PhoneBoostScanActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View view = activity.lottieView;
        if (view == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        view.setVisibility(0);
        LottieAnimationView lottieAnimationView = activity.lottieView;
        if (lottieAnimationView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        lottieAnimationView.playAnimation();
    }

    /**
     * The toolbar's home item finishes the screen. super still gets the item afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (CommonHelpers.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Cancels the activity's animator set and the Lottie animation when the screen stops. The sets
     * kept on the background, rocket and bubble views are not touched here.
     */
    @Override
    public void onStop() {
        super.onStop();
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        LottieAnimationView lottieAnimationView = this.lottieView;
        if (lottieAnimationView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        lottieAnimationView.cancelAnimation();
    }

    /**
     * Adds four animators to the shared list, all offset by delay: show over 0–500 ms, slide down
     * over 0–750 ms, shake over 1250–1750 ms and shrink away over 1580–1750 ms. The drawable is
     * set at once, but the view only becomes visible when the show animator starts.
     */
    public final void animateIconIn(AppCompatImageView view, Drawable drawable, long delay, float distance,
            ArrayList<Animator> arrayList) {
        view.setImageDrawable(drawable);
        ValueAnimator showIconAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        showIconAnimator.setStartDelay(delay);
        showIconAnimator.setDuration(500L);
        Preconditions.checkNotNullExpressionValue(showIconAnimator, "");
        showIconAnimator.addListener(new IconShowListener(view));
        showIconAnimator.addUpdateListener(animation -> updateScaleAndAlpha(view, animation));
        // Runs from 1 to 0 so that updateTranslationY starts the icon at the full distance and
        // brings it to rest at 0.
        ValueAnimator iconSlideDownAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        iconSlideDownAnimator.setStartDelay(delay);
        iconSlideDownAnimator.setDuration(750L);
        iconSlideDownAnimator.addUpdateListener(animation -> updateTranslationY(view, distance, animation));
        ValueAnimator waitAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        waitAnimator.setStartDelay(1250 + delay);
        waitAnimator.setDuration(500L);
        waitAnimator.addUpdateListener(animation -> updateShake(view, animation));
        // Starts before the shake ends, at delay + 1580, so the icon shrinks during the last 170
        // ms of the shake.
        ValueAnimator hideStep = ValueAnimator.ofFloat(1.0F, 0.0F);
        hideStep.setStartDelay(delay + 1580L);
        hideStep.setDuration(170L);
        hideStep.addUpdateListener(animation -> updateStarScale(view, animation));
        arrayList.add(showIconAnimator);
        arrayList.add(iconSlideDownAnimator);
        arrayList.add(waitAnimator);
        arrayList.add(hideStep);
    }

    /**
     * Adds five animators offset by delay. The star appears over 0–150 ms, shrinks to 0.6 over
     * 150–470 ms, grows back over 470–820 ms and shrinks to 0 over 820–990 ms. Alpha runs from 1
     * to 0 over 540–590 ms.
     */
    public final void animateStarIn(AppCompatImageView view, long delay, ArrayList<Animator> arrayList) {
        ValueAnimator showStarAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        showStarAnimator.setStartDelay(delay);
        showStarAnimator.setDuration(150L);
        Preconditions.checkNotNullExpressionValue(showStarAnimator, "");
        // StarShowListener makes the star visible when this first animator starts, not before its
        // delay.
        showStarAnimator.addListener(new StarShowListener(view));
        showStarAnimator.addUpdateListener(animation -> updateIconScale(view, animation));
        ValueAnimator star1ScaleUpAnimator = ValueAnimator.ofFloat(1.0F, 0.6F);
        star1ScaleUpAnimator.setStartDelay(150 + delay);
        star1ScaleUpAnimator.setDuration(320L);
        star1ScaleUpAnimator.addUpdateListener(animation -> updateScaleWobble(view, animation));
        ValueAnimator star1ScaleDownAnimator = ValueAnimator.ofFloat(0.6F, 1.0F);
        star1ScaleDownAnimator.setStartDelay(470L + delay);
        star1ScaleDownAnimator.setDuration(350L);
        star1ScaleDownAnimator.addUpdateListener(animation -> updateScaleBounce(view, animation));
        ValueAnimator hideStar1Animator = ValueAnimator.ofFloat(1.0F, 0.0F);
        hideStar1Animator.setStartDelay(820L + delay);
        hideStar1Animator.setDuration(170L);
        hideStar1Animator.addUpdateListener(animation -> updateFadeScale(view, animation));
        ValueAnimator star2ScaleDownAnimatior = ValueAnimator.ofFloat(1.0F, 0.0F);
        star2ScaleDownAnimatior.setStartDelay(540 + delay);
        star2ScaleDownAnimatior.setDuration(50L);
        star2ScaleDownAnimatior.addUpdateListener(animation -> updateAlpha(view, animation));
        arrayList.add(showStarAnimator);
        arrayList.add(star1ScaleUpAnimator);
        arrayList.add(star1ScaleDownAnimator);
        arrayList.add(hideStar1Animator);
        arrayList.add(star2ScaleDownAnimatior);
    }
}
