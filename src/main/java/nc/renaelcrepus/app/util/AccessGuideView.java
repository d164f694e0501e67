/*
 * A ConstraintLayout that inflates a layout with a close button, a percentage title and a list of
 * six progress entries, and plays a timed walkthrough the first time it becomes visible. On that
 * first visibility a ValueAnimator counts the title from 0 to 99, while separately posted
 * callbacks call showNextStep every three seconds. showNextStep marks the current entry's
 * indicator and then either completes the run or posts advanceStep, which scrolls the list and
 * moves the highlight on. All these callbacks share currentStep, percent and the items' flags, and
 * each change is pushed to the list through adapter.updateDataSet.
 */
package nc.renaelcrepus.app.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;

public final class AccessGuideView extends ConstraintLayout {

    /**
     * Entries shown by the adapter; their highlighted and showIndicator flags are changed in place
     * and then pushed with updateDataSet.
     */
    public final ArrayList<ProgressItem> items;
    public ItemAdapter<ProgressItem> adapter;
    /**
     * Highest percentage shown so far; onProgressUpdate only raises it, and the completion branch
     * of showNextStep sets it to 100.
     */
    public int percent;
    public RecyclerView recyclerView;
    /**
     * Set on the first VISIBLE notification so the animation and step scheduling run at most once
     * per instance.
     */
    public boolean hasViewed;
    public View closeView;
    /**
     * Index of the highlighted entry; after the last advance it equals items.size() and no entry
     * is highlighted.
     */
    public int currentStep;
    public TextView titleLabel;
    /**
     * Static, so it scales the title animation for every instance; the 3000 ms step delays do not
     * use it.
     */
    public static int durationFactor = 1;
    public Function0<Unit> onFinished;
    public Function0<Unit> closeAction;
    /**
     * When true, showNextStep clears it and schedules one extra call three seconds later.
     */
    public boolean replayPending;

    public AccessGuideView(Context context) {
        super(context);
        items = new ArrayList<>();
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With attachToRoot true, inflate returns this view, so the lookups below search this
        // layout's children.
        View v = LayoutInflater.from(context).inflate(com.oh.app.R.layout.acc_acquire_layout, this, true);
        View findViewById = v.findViewById(com.oh.app.R.id.close_view);
        Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        closeView = findViewById;
        View findViewById2 = v.findViewById(com.oh.app.R.id.title_label);
        Preconditions.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView textView = (TextView) findViewById2;
        titleLabel = textView;
        // The title starts at 0 percent until the animator's first update.
        textView.setText((CharSequence) context.getString(com.oh.app.R.string.acc_acquire_percent, new Object[]{0}));
        View findViewById3 = v.findViewById(com.oh.app.R.id.recycler_view);
        Preconditions.checkNotNullExpressionValue(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        recyclerView = (RecyclerView) findViewById3;
        // Clicks are only forwarded; nothing happens until setCloseAction has supplied an action.
        v.findViewById(com.oh.app.R.id.close_view).setOnClickListener(view -> onCloseClicked(this, view));
        String s = context.getString(com.oh.app.R.string.acc_acquire_desc_flow_window);
        Preconditions.checkNotNullExpressionValue(s, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Entry order here is the order the steps are revealed in.
        items.add(new ProgressItem(context, s));
        s = context.getString(com.oh.app.R.string.acc_acquire_desc_auto_start);
        Preconditions.checkNotNullExpressionValue(s, StringDecoder.decode(new byte[]{}, new byte[]{}));
        items.add(new ProgressItem(context, s));
        s = context.getString(com.oh.app.R.string.acc_acquire_desc_run_in_background);
        Preconditions.checkNotNullExpressionValue(s, StringDecoder.decode(new byte[]{}, new byte[]{}));
        items.add(new ProgressItem(context, s));
        s = context.getString(com.oh.app.R.string.acc_acquire_desc_access_notification);
        Preconditions.checkNotNullExpressionValue(s, StringDecoder.decode(new byte[]{}, new byte[]{}));
        items.add(new ProgressItem(context, s));
        s = context.getString(com.oh.app.R.string.acc_acquire_desc_post_notification);
        Preconditions.checkNotNullExpressionValue(s, StringDecoder.decode(new byte[]{}, new byte[]{}));
        items.add(new ProgressItem(context, s));
        s = context.getString(com.oh.app.R.string.acc_acquire_desc_show_on_lock);
        Preconditions.checkNotNullExpressionValue(s, StringDecoder.decode(new byte[]{}, new byte[]{}));
        items.add(new ProgressItem(context, s));
        // The first entry starts highlighted so the first advanceStep has an entry at index 0 to
        // clear.
        items.get(0).highlighted = true;
        adapter = new ItemAdapter<ProgressItem>(items, null);
        RecyclerView _this1 = recyclerView;
        if (_this1 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw (RuntimeException) (null);
        }
        // A smooth-scroll layout manager, so the smoothScrollBy calls in advanceStep animate.
        _this1.setLayoutManager(new SmoothScrollLinearLayoutManager(context));
        _this1 = recyclerView;
        if (_this1 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw (RuntimeException) (null);
        }
        ItemAdapter<ProgressItem> itemAdapter = adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw (RuntimeException) (null);
        }
        _this1.setAdapter(itemAdapter);
    }

    /**
     * True once the view has first become visible.
     */
    public final boolean getHasViewed() {
        return this.hasViewed;
    }

    /**
     * Static click handler bound in the constructor; does nothing when closeAction is null.
     */
    public static final void onCloseClicked(AccessGuideView guideView, View view) {
        Preconditions.checkNotNullParameter(guideView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Function0<Unit> action = guideView.closeAction;
        if (action != null) {
            action.invoke();
        }
    }

    /**
     * Only a change to VISIBLE (0) on an instance that has not yet been viewed starts the
     * walkthrough; other visibility values and later calls return early.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        Preconditions.checkNotNullParameter(changedView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != 0) {
            return;
        }
        if (hasViewed) {
            return;
        }
        hasViewed = true;
        // Stops at 99, so 100 is only shown by the completion branch of showNextStep.
        ValueAnimator animator = ValueAnimator.ofInt(0, 99);
        // For example, durationFactor 2 gives a 6000 ms animation.
        animator.setDuration(durationFactor * 3000L);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> onProgressUpdate(this, animation));
        animator.start();
        // Reveal one more step every three seconds
        int size = items.size();
        // Starting at 1 gives size minus 1 calls: with six entries, five calls at 3000, 6000,
        // 9000, 12000 and 15000 ms, each advancing by one step.
        for (int step = 1; step < size; step++) {
            postDelayed(() -> scheduledNextStep(this), step * 3000L);
        }
    }

    /**
     * Takes the animator's Integer value and only ever raises percent, so after the completion
     * branch sets 100 later frames still display 100; the title is rewritten on every frame.
     */
    public static final void onProgressUpdate(AccessGuideView guideView, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(guideView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue != null) {
            int value = (Integer) animatedValue;
            if (value > guideView.percent) {
                guideView.percent = value;
            }
            TextView _this = guideView.titleLabel;
            if (_this == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw (RuntimeException) (null);
            }
            _this.setText((CharSequence) guideView.getContext().getString(com.oh.app.R.string.acc_acquire_percent, new Object[]{guideView.percent}));
            return;
        }
        // A null animated value throws a NullPointerException instead of updating the title.
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Target of the delayed posts from onVisibilityChanged.
     */
    public static final void scheduledNextStep(AccessGuideView guideView) {
        Preconditions.checkNotNullParameter(guideView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        guideView.showNextStep();
    }

    public static final void advanceStep(AccessGuideView guideView) {
        Preconditions.checkNotNullParameter(guideView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RecyclerView recyclerView = guideView.recyclerView;
        if (recyclerView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw (RuntimeException) (null);
        }
        // A density of -1 marks the cached value as unset; it is filled once from the system
        // display metrics.
        if (DisplayUtils.density == -1.0F) {
            DisplayUtils.density = Resources.getSystem().getDisplayMetrics().density;
        }
        // Scrolls by 31 density-independent pixels, e.g. density 2.75 gives 85 px after
        // truncation.
        int offset = (int) (31.0F * DisplayUtils.density);
        Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
        recyclerView.smoothScrollBy(0, offset, accelerateDecelerateInterpolator, 300 + 100);
        // Guarded so the index never passes the end: the current highlight is cleared, the step
        // moves on, and the next entry is highlighted only if one exists.
        if (guideView.currentStep < guideView.items.size()) {
            guideView.items.get(guideView.currentStep).highlighted = false;
            ++guideView.currentStep;
            if (guideView.currentStep < guideView.items.size()) {
                guideView.items.get(guideView.currentStep).highlighted = true;
            }
            ItemAdapter<ProgressItem> itemAdapter = guideView.adapter;
            if (itemAdapter == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw (RuntimeException) (null);
            }
            itemAdapter.updateDataSet(guideView.items, false);
        }
    }

    /**
     * Does nothing once currentStep has passed the last entry; otherwise it reveals the current
     * entry's indicator before deciding whether to finish or advance.
     */
    public final void showNextStep() {
        if (currentStep >= items.size()) {
            return;
        }
        items.get(currentStep).showIndicator = true;
        ItemAdapter<ProgressItem> itemAdapter = adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw (RuntimeException) (null);
        }
        itemAdapter.updateDataSet(items, false);
        // The completion branch runs only when called while the last entry is current: it forces
        // 100 percent, calls onFinished, and posts no advance.
        if (currentStep == items.size() - 1) {
            percent = 100;
            TextView _this = titleLabel;
            if (_this == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw (RuntimeException) (null);
            }
            _this.setText((CharSequence) getContext().getString(com.oh.app.R.string.acc_acquire_percent, new Object[]{percent}));
            Function0<Unit> finished = onFinished;
            if (finished != null) {
                finished.invoke();
            }
            return;
        }
        // The 300 ms delay lets the indicator render before advanceStep scrolls and moves the
        // highlight.
        postDelayed(() -> advanceStep(this), 300L);
        if (replayPending) {
            replayPending = false;
            postDelayed(() -> replayNextStep(this), 3000L);
        }
    }

    /**
     * Static wrapper that delegates to showNextStep.
     */
    public static final void triggerNextStep(AccessGuideView guideView) {
        Preconditions.checkNotNullParameter(guideView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        guideView.showNextStep();
    }

    /**
     * Target of the extra post scheduled when replayPending was set.
     */
    public static final void replayNextStep(AccessGuideView guideView) {
        Preconditions.checkNotNullParameter(guideView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        guideView.showNextStep();
    }

    /**
     * Replaces any earlier action; a null action fails the parameter check.
     */
    public final void setCloseAction(Function0<Unit> action) {
        Preconditions.checkNotNullParameter(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
        closeAction = action;
    }
}
