/*
 * A list item for one installed app that shows its label, icon and lock animation, and toggles the
 * app's locked state on click. onBindViewHolder fills the ViewHolder and installs a click handler.
 * The handler updates the locked-apps map kept by AppLockState while holding the AppLockState
 * class lock, then plays the lock animation. When that animation ends or is cancelled, listener
 * learns whether the app was locked before the click. Clicks that come less than 900 ms after the
 * last accepted one are ignored.
 */
package nc.renaelcrepus.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;

import java.util.LinkedHashMap;
import java.util.List;

public final class LockAppItem extends BaseSelectableItem {
    public final Context context;
    public final String packageName;
    public final String label;
    public OnItemClickListener listener;
    /**
     * Time in milliseconds of the last accepted click; it belongs to the item, so it persists
     * across rebindings.
     */
    public long lastClickTime;

    public LockAppItem(Context context, String packageName) {
        super();
        this.context = context;
        this.packageName = packageName;
        String appLabel = AppInfoCache.instance.getAppLabel(packageName);
        // Falls back to the empty string so that hashCode never dereferences a null label.
        this.label = appLabel != null ? appLabel : "";
    }

    @Override
    public boolean equals(Object o) {
        // Identity equality; hashCode stays consistent with it because equal items are the same
        // instance.
        return this == o;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the previous result by 31 and by a field's hash, so a zero hash in
        // any field makes the whole result 0.
        int result = this.context.hashCode();
        result = this.packageName.hashCode() * 31 * result;
        result = this.label.hashCode() * 31 * result;
        return result;
    }

    public final void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_normal_app_lock_home;
    }

    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolderOriginal, int position, List payloads) {
        ViewHolder viewHolder = (ViewHolder) viewHolderOriginal;
        viewHolder.labelView.setText(this.label);
        viewHolder.iconView.setImageDrawable(AppInfoCache.instance.getIcon(this.packageName));
        if (AppLockState.isLocked(this.packageName)) {
            viewHolder.lockView.setAnimation(R.raw.lottie_lock_state);
        } else {
            viewHolder.lockView.setAnimation(R.raw.lottie_lock_state);
        }
        // Jumps to the last frame, so a freshly bound row shows the finished state instead of
        // replaying the animation.
        viewHolder.lockView.setProgress(1.0F);
        viewHolder.lockView.removeAllAnimatorListeners(); // an earlier binding's, with its item and state
        viewHolder.itemView.setOnClickListener(view -> {
            long currentTimestamp = System.currentTimeMillis();
            // Example: clicks at 1000 ms and 1500 ms give a delay of 500, which is below 900, so
            // the second click is dropped and lastClickTime stays 1000.
            long delay = currentTimestamp - this.lastClickTime;
            if (delay < 900) {
                return;
            }
            this.lastClickTime = currentTimestamp;
            if (AppLockState.isLocked(this.packageName)) {
                // The read, change and save of the locked-apps map run under the class lock, so a
                // concurrent toggle that also locks on AppLockState cannot lose this update; an
                // empty package name changes nothing.
                synchronized (AppLockState.class) {
                    if (this.packageName.length() != 0) {
                        LinkedHashMap<String, Long> lockedApps = AppLockState.getLockedApps();
                        // Saves only when the package was actually in the map.
                        if (lockedApps.remove(this.packageName) != null) {
                            AppLockState.saveLockedApps(lockedApps);
                        }
                    }
                }
                viewHolder.lockView.setAnimation(R.raw.lottie_lock_state);
                // Reports true, meaning the app was locked before the click, on both end and
                // cancel, so the listener hears back even when the animation is cut short.
                viewHolder.lockView.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        LockAppItem thisItem = LockAppItem.this;
                        if (thisItem.listener != null) {
                            OnItemClickListener onItemClickListener = thisItem.listener;
                            onItemClickListener.onItemClick(thisItem, thisItem.packageName, true);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        LockAppItem thisItem = LockAppItem.this;
                        if (thisItem.listener != null) {
                            OnItemClickListener onItemClickListener = thisItem.listener;
                            onItemClickListener.onItemClick(thisItem, thisItem.packageName, true);
                        }
                    }
                });
            } else {
                synchronized (AppLockState.class) {
                    if (this.packageName.length() != 0) {
                        LinkedHashMap<String, Long> lockedApps = AppLockState.getLockedApps();
                        // Records the lock time in milliseconds; put replaces an earlier entry for
                        // the same package.
                        lockedApps.put(this.packageName, System.currentTimeMillis());
                        AppLockState.saveLockedApps(lockedApps);
                    }
                }
                viewHolder.lockView.setAnimation(R.raw.lottie_lock_state);
                // Reports false, meaning the app was unlocked before the click.
                viewHolder.lockView.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        LockAppItem thisItem = LockAppItem.this;
                        if (thisItem.listener != null) {
                            OnItemClickListener onItemClickListener = thisItem.listener;
                            onItemClickListener.onItemClick(thisItem, thisItem.packageName, false);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        LockAppItem thisItem = LockAppItem.this;
                        if (thisItem.listener != null) {
                            OnItemClickListener onItemClickListener = thisItem.listener;
                            onItemClickListener.onItemClick(thisItem, thisItem.packageName, false);
                        }
                    }
                });
            }
            // Starts only after the end listener is attached, so the callback above is sure to
            // observe the end.
            viewHolder.lockView.playAnimation();
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    public interface OnItemClickListener {

        /**
         * wasLocked is the app's state before the click that triggered the animation.
         */
        void onItemClick(LockAppItem item, String packageName, boolean wasLocked);
    }

    /**
     * Looks up the three views once per holder so that binds reuse them.
     */
    public final class ViewHolder extends BaseViewHolder {
        public final ImageView iconView;
        public final TextView labelView;
        public final LottieAnimationView lockView;

        public ViewHolder(View itemView, ItemAdapter<?> adapter) {
            super(itemView, adapter, false);
            View findViewById = itemView.findViewById(R.id.icon_image_view);
            iconView = (ImageView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.label_text_view);
            labelView = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.lottie_lock_state_view);
            lockView = (LottieAnimationView) findViewById3;
        }
    }
}
