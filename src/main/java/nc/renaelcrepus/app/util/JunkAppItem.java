/*
 * Represents one app row in the junk tree, sitting under a JunkTypeItem and above its
 * JunkFileGroups, which in turn hold JunkFileItems. The app's own junk (the storageInfo total plus
 * each junkInfos size) is chosen as a whole by the checked flag, while each group keeps its own
 * state. The sizes and the three-way check state combine both levels. Clicking the check box sets
 * the whole subtree to one value and tells the parent type item; clicking the row toggles the
 * holder only when there are groups.
 */
package nc.renaelcrepus.app.util;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;

import java.util.ArrayList;
import java.util.List;

// One app's junk in the junk list: its cache (storageInfo), loose junk files and groups of junk files.
public final class JunkAppItem extends BaseSelectableItem implements ExpandableParent {
    public final String title;
    public final String key;
    // 0: system cache, 1: app junk, 2: leftovers of uninstalled apps, 3: ad junk
    public final int type;
    public AppStorageInfo storageInfo;
    public final ArrayList<AppJunkInfo> junkInfos = new ArrayList<>();
    public final ArrayList<JunkFileGroup> fileGroups = new ArrayList<>();
    /**
     * May be null; clicks then skip the selectable check and notify no one.
     */
    public JunkTypeItem parent;
    public boolean checked;

    public JunkAppItem(String title, String key, int type) {
        this.title = title;
        this.key = key;
        this.type = type;
    }

    /**
     * Sets only the back-link; the group keeps whatever state it already has, even if it differs
     * from checked.
     */
    public final void addChild(JunkFileGroup group) {
        group.parent = this;
        fileGroups.add(group);
    }

    /**
     * Each group in turn sets every one of its files, so the whole subtree takes one value.
     */
    public final void setChecked(boolean checked) {
        this.checked = checked;
        for (JunkFileGroup group : fileGroups) {
            group.setChecked(checked);
        }
    }

    /**
     * A null storageInfo counts as 0. For example, a cache of 100 and junkInfos of 20 and 30 give
     * 150.
     */
    public final long getOwnSize() {
        long size = storageInfo != null ? storageInfo.totalSize : 0L;
        for (AppJunkInfo info : junkInfos) {
            size += info.size;
        }
        return size;
    }

    public final long getTotalSize() {
        long size = getOwnSize();
        for (JunkFileGroup group : fileGroups) {
            size += group.getTotalSize();
        }
        return size;
    }

    /**
     * Own junk counts only when checked, all or nothing, while groups add only their checked
     * files. For example, with checked false and one group holding a checked file of 40, the
     * result is 40.
     */
    public final long getSelectedSize() {
        long size = checked ? getOwnSize() : 0L;
        for (JunkFileGroup group : fileGroups) {
            size += group.getSelectedSize();
        }
        return size;
    }

    // 0: all chosen, 1: none, 2: some.
    public final int getCheckState() {
        // With no groups the state comes from checked alone. Otherwise any is set by a group that
        // is not "none", and all is cleared by a group that is not "all"; a group in state 2 does
        // both.
        if (fileGroups.isEmpty()) {
            return checked ? 0 : 1;
        }
        boolean any = false;
        boolean all = true;
        for (JunkFileGroup group : fileGroups) {
            if (group.state != 1) {
                any = true;
            }
            if (group.state != 0) {
                all = false;
            }
        }
        // Own junk takes part only when there is some. For example, one group at state 0 plus
        // unchecked own junk gives any true and all false, so 2.
        if (storageInfo != null || !junkInfos.isEmpty()) {
            any |= checked;
            all &= checked;
        }
        if (!any) {
            return 1;
        }
        return all ? 0 : 2;
    }

    @Override
    public int getChildCount() {
        return fileGroups.size();
    }

    @Override
    public List<JunkFileGroup> getChildren() {
        return fileGroups;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_junk_app;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new AppHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        AppHolder holder = (AppHolder) viewHolder;
        PackageManager packageManager = holder.itemView.getContext().getPackageManager();
        try {
            // The key is used as a package name; an app that is no longer installed gets the
            // fallback drawable instead.
            holder.iconView.setImageDrawable(packageManager.getApplicationIcon(key));
        } catch (PackageManager.NameNotFoundException e) {
            holder.iconView.setImageResource(R.drawable.svg_junk_clean_app_junk);
        }
        // An empty title falls back to the key.
        holder.titleLabel.setText(title.isEmpty() ? key : title);
        holder.sizeLabel.setText(FileSizeFormatter.INSTANCE.formatSize(getTotalSize(), true));
        holder.threeStateView.setState(getCheckState());
        // State 0 unchecks everything, and states 1 and 2 check everything, so a partial selection
        // becomes full. The click does nothing while the parent type item is not selectable.
        holder.threeStateView.setOnClickListener(view -> {
            if (parent != null && !parent.selectable) {
                return;
            }
            setChecked(getCheckState() != 0);
            if (parent != null) {
                parent.notifyChanged();
            }
        });
        // An app with no file groups ignores row clicks.
        holder.itemView.setOnClickListener(view -> {
            if (!fileGroups.isEmpty()) {
                holder.toggleSelection();
            }
        });
    }

    @Override
    public boolean equals(Object other) {
        // Equality is by identity, so two items with the same title, key and type stay distinct in
        // any lookup.
        return this == other;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    public static final class AppHolder extends SelectableViewHolder {
        public final AppCompatImageView iconView;
        public final TextView titleLabel;
        public final TextView sizeLabel;
        public final ThreeStateView threeStateView;

        public AppHolder(View view, ItemAdapter adapter) {
            super(view, adapter);
            iconView = view.findViewById(R.id.icon_image_view);
            titleLabel = view.findViewById(R.id.title_label);
            sizeLabel = view.findViewById(R.id.size_label);
            threeStateView = view.findViewById(R.id.three_state_view);
        }
    }
}
