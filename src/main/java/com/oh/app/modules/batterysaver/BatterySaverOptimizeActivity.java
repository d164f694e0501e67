/*
 * Shows a battery-saver optimization screen for a list of package names passed in the launching
 * intent. onCreate loads icons for the leading packages, hands them to a worker task that extracts
 * up to three palette colors per icon, and posts startAnimations to run once the root view is laid
 * out. The background and hexagon animations start at once, while the bottom view's animation
 * waits for color extraction through the volatile extractionDone flag and finishListener, with a
 * fallback after delayMillis that starts it with whatever colors are ready. The shared
 * AtomicReferenceArray carries colors from the worker to the UI thread.
 */
package com.oh.app.modules.batterysaver;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.batterysaver.view.FormatTimeView;
import com.oh.app.modules.batterysaver.view.OptimizeBottomView;
import com.oh.app.modules.batterysaver.view.OptimizeHexagonView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.ColorCompat;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.ExtractionFinishListener;
import nc.renaelcrepus.app.util.Hashing;
import nc.renaelcrepus.app.util.ScreenMetricsUtils;
import nc.renaelcrepus.app.util.OptimizeBottomAnimator;
import nc.renaelcrepus.app.util.Palette;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.TaskExecutor;

public final class BatterySaverOptimizeActivity extends DialogBaseActivity {
    /**
     * Intent extra key under which the caller stores the list of package names.
     */
    public static final String packageListKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Written on the UI thread and by the delayed fallback, read by the extraction worker;
     * volatile so each thread sees the latest value.
     */
    public volatile OptimizeFinishListener finishListener;
    /**
     * Set by the extraction worker once every icon has been processed; read on the UI thread and
     * by the fallback task.
     */
    public volatile boolean extractionDone;
    /**
     * The view whose background color is animated and which receives the status-bar padding.
     */
    public ViewGroup rootView;
    /**
     * How long the fallback task waits for color extraction before starting the bottom animation
     * anyway.
     */
    public final long delayMillis = 200L;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_saver_optimize);
        View viewById = findViewById(R.id.root_view);
        rootView = (ViewGroup) viewById;
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarShadow();
        ViewGroup rootView = this.rootView;
        int statusBarHeight = StatusBarTint.statusBarHeight;
        // The status bar was made transparent, so top padding equal to its height keeps content
        // from being drawn beneath it.
        rootView.setPadding(0, statusBarHeight, 0, 0);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        final ArrayList stringArrayListExtra = getIntent().getStringArrayListExtra(packageListKey);
        // With no list or an empty list, nothing beyond the toolbar is set up and no animation
        // runs.
        if (stringArrayListExtra != null && !stringArrayListExtra.isEmpty()) {
            // One color slot per package name, even though icons are loaded only for the leading
            // entries, so slots past the icon list keep the defaults.
            AtomicReferenceArray atomicReferenceArray = new AtomicReferenceArray(stringArrayListExtra.size());
            int arrayLength = atomicReferenceArray.length();
            for (int i = 0; i < arrayLength; i++) {
                // Default colors until the icon colors have been extracted
                atomicReferenceArray.set(i, new int[]{-1, -16777216, -7829368});
            }
            ArrayList arrayList = new ArrayList();
            // A list of at most ten names is used whole; a longer one is cut to a sublist of its
            // first entries.
            List subList = stringArrayListExtra.size() <= 10 ? ((List) stringArrayListExtra) : stringArrayListExtra.subList(0, 9);
            for (Object obj : subList) {
                try {
                    arrayList.add(ScreenMetricsUtils.drawableToBitmap(getPackageManager().getApplicationInfo((String) obj, 128).loadIcon(getPackageManager())));
                } catch (Exception e) {
                    // A null placeholder keeps each icon at the same index as its color slot; the
                    // extractor skips nulls, leaving the defaults.
                    arrayList.add(null);
                }
            }
            final ArrayList arrayList2 = arrayList;
            final AtomicReferenceArray atomicReferenceArray2 = atomicReferenceArray;
            // Palette extraction runs as an executor task so onCreate is not blocked by it.
            TaskExecutor.executor.execute(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    BatterySaverOptimizeActivity.extractIconColors(arrayList2, atomicReferenceArray2, BatterySaverOptimizeActivity.this);
                }
            });
            ViewGroup rootView2 = this.rootView;
            // Posting to the root view defers the animations until after layout, when the views
            // have their sizes.
            rootView2.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    BatterySaverOptimizeActivity.startAnimations(BatterySaverOptimizeActivity.this, arrayList2, atomicReferenceArray2, stringArrayListExtra);
                }
            });
        }
    }

    /* Extracts up to three dominant colors from each icon and notifies the waiting listener when done. */
    public static final void extractIconColors(ArrayList arrayList, AtomicReferenceArray atomicReferenceArray, BatterySaverOptimizeActivity batterySaverOptimizeActivity) {
        // Only indices that have an icon are processed, so color slots beyond the icon list are
        // never overwritten.
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            try {
                Bitmap bitmap = (Bitmap) arrayList.get(i);
                if (bitmap != null) {
                    Palette.Builder builder = new Palette.Builder(bitmap);
                    builder.maxColors = 3;
                    List<Palette.Swatch> list = Collections.unmodifiableList(builder.generate().swatches);
                    // The array has one entry per swatch returned, so an icon can yield fewer than
                    // three colors; a null swatch becomes -1.
                    int[] colors = new int[list.size()];
                    for (int j = 0; j < list.size(); j++) {
                        Palette.Swatch swatch = list.get(j);
                        colors[j] = swatch == null ? -1 : swatch.rgb;
                    }
                    // An icon with no swatches keeps its default colors instead of getting an
                    // empty array.
                    if (colors.length != 0) {
                        atomicReferenceArray.set(i, colors);
                    }
                }
            } catch (Exception e) {
            }
            i++;
        }
        // The flag is written before the listener is read, so the UI thread either sees the flag
        // already set or has a listener registered.
        batterySaverOptimizeActivity.extractionDone = true;
        OptimizeFinishListener optimizeFinishListener = batterySaverOptimizeActivity.finishListener;
        if (optimizeFinishListener != null) {
            optimizeFinishListener.onFinished();
        }
    }

    public static final void startAnimations(final BatterySaverOptimizeActivity batterySaverOptimizeActivity, final ArrayList arrayList, final AtomicReferenceArray atomicReferenceArray, ArrayList arrayList2) {
        final int size = arrayList2.size();
        final OptimizeBottomView optimizeBottomView = (OptimizeBottomView) batterySaverOptimizeActivity.findViewById(R.id.battery_saver_optimize_bottom_view);
        final int color = ColorCompat.getColor(batterySaverOptimizeActivity, R.color.primary_red_top);
        final int color2 = ColorCompat.getColor(batterySaverOptimizeActivity, R.color.orange);
        final int color3 = ColorCompat.getColor(batterySaverOptimizeActivity, R.color.primary_green);
        final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        // The value runs from 0 to 2 so updateBackgroundColor can use 0..1 for the first color
        // fade and 1..2 for the second.
        ValueAnimator allFloat = ValueAnimator.ofFloat(0.0f, 2.0f);
        // 2100 ms per loaded icon; with five icons the run takes 10500 ms.
        allFloat.setDuration(arrayList.size() * 2100L);
        allFloat.setInterpolator(new LinearInterpolator());
        allFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                BatterySaverOptimizeActivity.updateBackgroundColor(argbEvaluator, color, color2, color3, batterySaverOptimizeActivity, valueAnimator);
            }
        });
        View findViewById2 = batterySaverOptimizeActivity.findViewById(R.id.optimize_hexagon_view);
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat((OptimizeHexagonView) findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.0f, 1.0f);
        // Same duration as the color animator, so the hexagon progress and background fade end
        // together.
        ofFloat.setDuration(arrayList.size() * 2100L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(allFloat, ofFloat);
        animatorSet.start();
        View findViewById3 = batterySaverOptimizeActivity.findViewById(R.id.battery_saver_optimize_time_view);
        // Given the full package count, not the number of loaded icons.
        optimizeBottomView.setAnimatorListener(new OptimizeBottomAnimator((FormatTimeView) findViewById3, size, batterySaverOptimizeActivity));
        // If extraction has already finished, the bottom animation starts right away with the
        // final colors; otherwise a listener is registered and a timed fallback is queued.
        if (batterySaverOptimizeActivity.extractionDone) {
            optimizeBottomView.startOptimizeAnimation(arrayList, atomicReferenceArray, size);
        } else {
            batterySaverOptimizeActivity.finishListener = new ExtractionFinishListener(batterySaverOptimizeActivity, optimizeBottomView, arrayList, atomicReferenceArray, size);
            TaskExecutor.executor.execute(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    BatterySaverOptimizeActivity.startAfterDelay(batterySaverOptimizeActivity, optimizeBottomView, arrayList, atomicReferenceArray, size);
                }
            });
        }
        // Records that the optimization screen started its animations.
        Analytics.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /* Fades the background from red to orange in the first half, then from orange to green. */
    public static final void updateBackgroundColor(ArgbEvaluator argbEvaluator, int i, int i2, int i3, BatterySaverOptimizeActivity batterySaverOptimizeActivity, ValueAnimator valueAnimator) {
        Object evaluate;
        // Example: at fraction 0.75 the value is 1.5, so the else branch evaluates 0.5 between
        // orange and green; at fraction 0.25 the value 0.5 is halfway from red to orange.
        if (valueAnimator.getAnimatedFraction() <= 0.5d) {
            Object animatedValue = valueAnimator.getAnimatedValue();
            evaluate = argbEvaluator.evaluate(((Float) animatedValue).floatValue(), Integer.valueOf(i), Integer.valueOf(i2));
        } else {
            Object animatedValue2 = valueAnimator.getAnimatedValue();
            evaluate = argbEvaluator.evaluate(((Float) animatedValue2).floatValue() - 1, Integer.valueOf(i2), Integer.valueOf(i3));
        }
        int intValue = ((Integer) evaluate).intValue();
        ViewGroup viewGroup = batterySaverOptimizeActivity.rootView;
        viewGroup.setBackgroundColor(intValue);
    }

    /* Starts the animation with the default colors if the extraction has not finished after the delay. */
    public static final void startAfterDelay(final BatterySaverOptimizeActivity batterySaverOptimizeActivity, final OptimizeBottomView optimizeBottomView, final List arrayList, final AtomicReferenceArray atomicReferenceArray, final int i) {
        try {
            // Blocks the executor thread, not the UI thread, for the delay.
            Thread.sleep(batterySaverOptimizeActivity.delayMillis);
            if (!batterySaverOptimizeActivity.extractionDone) {
                // Clearing the listener stops a later extraction completion from calling it, so
                // the bottom animation is started only by the fallback.
                batterySaverOptimizeActivity.finishListener = null;
                batterySaverOptimizeActivity.runOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        // Runs on the UI thread with whatever the color slots hold at that moment,
                        // defaults or partly extracted colors.
                        BatterySaverOptimizeActivity.startBottomAnimation(optimizeBottomView, arrayList, atomicReferenceArray, i);
                    }
                });
            }
        } catch (InterruptedException e) {
            // An interrupted sleep is rethrown unchecked and ends the task without starting the
            // animation.
            throw sneakyThrow(e);
        }
    }

    public static final void startBottomAnimation(OptimizeBottomView optimizeBottomView, List arrayList, AtomicReferenceArray atomicReferenceArray, int i) {
        // Wrapper so the fallback's UI-thread runnable has a single static call to make.
        optimizeBottomView.startOptimizeAnimation(arrayList, atomicReferenceArray, i);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The activity finishes when the value derived from the item equals the home id; the
        // superclass handler runs in every case.
        if (Hashing.hash(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /* Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original exception propagates unchanged; the
        // RuntimeException return type only lets callers write throw before the call.
        throw (T) thrown;
    }

    /**
     * Called by extractIconColors on the thread running the extraction task, after every icon has
     * been processed and extractionDone is set.
     */
    public interface OptimizeFinishListener {
        void onFinished();
    }
}
