/*
 * A RecyclerView list row that shows one entry in one of two states: a warning state, or an
 * actionable state with a visible action button. The adapter calls getLayoutId and
 * createViewHolder to inflate and wrap the row. onBindViewHolder then fills it according to
 * showWarning and stores the holder in viewHolder. startDismissAnimation later reads that stored
 * holder: it fades the action view out and the warning view in, slides the row off to the left,
 * then sets showWarning and hands this model to the callback. Clicking the action view runs
 * onDismissClicked.
 */
package nc.renaelcrepus.app.util;

import android.view.animation.PathInterpolator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.text.SpannableString;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class DangerousItemModel extends BaseSelectableItem {

    /**
     * The wrapped entry; onDismissClicked passes it to AppLockHelper.addToWhitelist.
     */
    public final DialogBaseActivity item;
    /**
     * Selects which state onBindViewHolder draws; finishDismiss sets it to true once the slide-out
     * ends, so any later bind draws the warning state.
     */
    public boolean showWarning;
    /**
     * Set to true by onDismissClicked when the action view is clicked.
     */
    public boolean clicked;
    /**
     * Holder from the most recent bind; it stays null until the first bind, and
     * startDismissAnimation does nothing while it is null.
     */
    public DangerousItemViewHolder viewHolder;
    public final ValueTransform<BaseSelectableItem<?>, Unit> onAction;
    public boolean expanded2;

    public DangerousItemModel(
            DialogBaseActivity item,
            boolean showWarning,
            ValueTransform<? super BaseSelectableItem<?>, Unit> onAction) {
        Checks.checkNotNull(item, StringDecoder.decode(new byte[0], new byte[0]));
        Checks.checkNotNull(onAction, StringDecoder.decode(new byte[0], new byte[0]));
        
        this.item = item;
        this.showWarning = showWarning;
        // The double cast through the raw ValueTransform narrows the wildcard type so the field
        // can be applied to any BaseSelectableItem; it is unchecked and adds no runtime check.
        this.onAction = (ValueTransform<BaseSelectableItem<?>, Unit>) (ValueTransform) onAction;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_antivirus_dangerous;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
        Checks.checkNotNull(view, StringDecoder.decode(new byte[0], new byte[0]));
        Checks.checkNotNull(itemAdapter, StringDecoder.decode(new byte[0], new byte[0]));
        return new DangerousItemViewHolder(view, itemAdapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter itemAdapter,
                                 RecyclerView.ViewHolder baseViewHolder, int i, List list) {
        // Assumes the holder was made by createViewHolder; any other holder type throws
        // ClassCastException here, before the null checks below run.
        DangerousItemViewHolder dangerousItemViewHolder = (DangerousItemViewHolder) baseViewHolder;
        Checks.checkNotNull(itemAdapter, StringDecoder.decode(new byte[0], new byte[0]));

        Checks.checkNotNull(dangerousItemViewHolder,
                StringDecoder.decode(new byte[0], new byte[0]));
        Checks.checkNotNull(list,
                StringDecoder.decode(new byte[0], new byte[0]));

        // Remembered so startDismissAnimation can animate this row later; with recycled holders it
        // refers to whichever holder was bound to this model last.
        viewHolder = dangerousItemViewHolder;
        // Warning state: detail is INVISIBLE, so it keeps its space, while the action view is GONE
        // and takes none, so it cannot be clicked in this state.
        if (showWarning) {
            SpannableString spannableString = new SpannableString(
                    Strings.appendDecoded(new byte[0], new byte[0],
                            new StringBuilder().append(StringDecoder.decode(new byte[0], new byte[0])).append(6)));
            // The coloured span covers the last String.valueOf(6).length() characters, which is
            // one character: for a 12-character title, indices 11 to 12.
            ArrayUtils.applyColorSpan(spannableString, spannableString.length() - String.valueOf(6).length(), spannableString.length());

            dangerousItemViewHolder.titleView.setText(spannableString);
            dangerousItemViewHolder.detailView.setVisibility(View.INVISIBLE);
            dangerousItemViewHolder.actionView.setVisibility(View.GONE);
            dangerousItemViewHolder.warningView.setVisibility(View.VISIBLE);
            dangerousItemViewHolder.iconView.setImageResource(R.drawable.svg_antivirus_icon_privacy);
        } else {
            SpannableString spannableString = new SpannableString(
                    Strings.appendDecoded(new byte[0], new byte[0], new StringBuilder().append(6)));
            // Here the span starts at 0 and is one character wide, so it colours the first
            // character rather than the last.
            ArrayUtils.applyColorSpan(spannableString, 0, String.valueOf(6).length());

            dangerousItemViewHolder.titleView.setText(spannableString);
            dangerousItemViewHolder.detailView.setText(
                    StringDecoder.decode(new byte[0], new byte[0]));
            dangerousItemViewHolder.actionView.setText(
                    StringDecoder.decode(new byte[0], new byte[0]));
            dangerousItemViewHolder.actionView.setVisibility(View.VISIBLE);
            dangerousItemViewHolder.warningView.setVisibility(View.GONE);
            dangerousItemViewHolder.iconView.setImageResource(R.drawable.svg_antivirus_icon_privacy_dangous);
        }
        // The listener is attached in both states, but it can only fire when the action view is
        // visible.
        dangerousItemViewHolder.actionView.setOnClickListener(
                view -> onDismissClicked(this, view));
    }

    /**
     * Handles a click on the action view: marks the model clicked, whitelists its item and logs an
     * analytics event. It neither removes nor animates the row.
     */
    public static final void onDismissClicked(DangerousItemModel dangerousItemModel,
                                              View view) {
        Checks.checkNotNull(dangerousItemModel,
                StringDecoder.decode(new byte[0], new byte[0]));
        dangerousItemModel.clicked = true;
        AppLockHelper.addToWhitelist(dangerousItemModel.item);
        Analytics.logEvent(StringDecoder.decode(new byte[0], new byte[0]));
    }

    /**
     * Dismisses the dialog on the given entry first, then runs function0.
     */
    public static final void onActionClicked(
            DialogBaseActivity dangerousItem, Function0 function0, View view) {
        Checks.checkNotNull(dangerousItem,
                StringDecoder.decode(new byte[0], new byte[0]));
        Checks.checkNotNull(function0,
                StringDecoder.decode(new byte[0], new byte[0]));
        dangerousItem.dismissDialog();
        function0.invoke();
    }

    /**
     * Whitelists the entry and then dismisses its dialog; unlike onDismissClicked, it marks no
     * model and logs nothing.
     */
    public static final void onRemoveClicked(DialogBaseActivity dangerousItem, View view) {
        Checks.checkNotNull(dangerousItem,
                StringDecoder.decode(new byte[0], new byte[0]));

        AppLockHelper.addToWhitelist(dangerousItem);
        dangerousItem.dismissDialog();
    }

    /**
     * Per-frame handler for the 0 to 2 animator. Values up to 1 fade the action view out, and
     * values above 1 keep it transparent while making the warning view visible and fading it in.
     * Example: 0.25 gives the action view alpha 0.75, and 1.6 gives it alpha 0 with the warning
     * view at alpha 0.6. A null animated value throws NullPointerException.
     */
    public static final void applyFadeFrame(DangerousItemViewHolder viewHolder, ValueAnimator valueAnimator) {
        Checks.checkNotNull(viewHolder,
                StringDecoder.decode(new byte[0], new byte[0]));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[0], new byte[0]));
        } else {
            float floatValue = ((Float) animatedValue).floatValue();
            if (floatValue <= 1.0f) {
                viewHolder.actionView.setAlpha(1.0f - floatValue);
            } else {
                viewHolder.actionView.setAlpha(0.0f);
                viewHolder.warningView.setVisibility(View.VISIBLE);
                viewHolder.warningView.setAlpha(floatValue - 1.0f);
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Identity equality: two models that wrap the same item are never equal.
        return this==obj;
    }

    public Dialog dialog;

    /**
     * Runs in two phases of 500 ms each, both with the same easing: first the fade through
     * applyFadeFrame, then, when the fade ends, a slide of itemView by minus its width. The model
     * is changed and the callback invoked only after the slide ends. With no bound holder nothing
     * runs and the callback is never called.
     */
    public final void startDismissAnimation(ValueTransform<? super BaseSelectableItem<?>, Unit> callback) {
        // Copied into a local so both listeners keep the holder captured now, even if a later bind
        // replaces viewHolder.
        DangerousItemViewHolder dangerousItemViewHolder = viewHolder;
        if (dangerousItemViewHolder != null) {

            // One animator over 0 to 2 drives both fades in turn: 0 to 1 for the action view, then
            // 1 to 2 for the warning view.
            ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 2.0f);
            ofFloat.setDuration(500);
            ofFloat.setInterpolator(new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
            ofFloat.addUpdateListener(animation -> applyFadeFrame(dangerousItemViewHolder, animation));
            ofFloat.addListener(new AnimatorListenerAdapter(){
                @Override
                public void onAnimationEnd(Animator animator) {
                    ViewAnimator create = ViewAnimatorFactory.create(dangerousItemViewHolder.itemView);
                    // The width is read when the fade ends; a zero width means the row does not
                    // move.
                    create.translationX((float) (-dangerousItemViewHolder.itemView.getWidth()));
                    create.setDuration(500);
                    create.setInterpolator(new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
                    create.withEndAction(() -> finishDismiss(DangerousItemModel.this, callback));
                    create.start();
                }
                // A static member inside an anonymous class requires Java 16 or later. showWarning
                // is set before the callback runs, so a rebind triggered by the callback draws the
                // warning state.
                public static final void finishDismiss(DangerousItemModel dangerousItemModel, ValueTransform callback) {
                    Checks.checkNotNull(dangerousItemModel, StringDecoder.decode(new byte[0], new byte[0]));
                    Checks.checkNotNull(callback, StringDecoder.decode(new byte[0], new byte[0]));

                    dangerousItemModel.showWarning = true;
                    callback.apply(dangerousItemModel);
                }
            });
            ofFloat.start();
        }
    }
}
