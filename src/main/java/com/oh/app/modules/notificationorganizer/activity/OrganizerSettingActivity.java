/*
 * Builds a settings screen listing installed apps, except this app itself, where each row blocks
 * or unblocks one package in BlockedAppsStore. onCreate reads the labels from AppInfoCache and
 * marks each AppItem enabled when its package is absent from the stored blocked set. It then sorts
 * the items with ItemComparator and hands them to SettingAdapter, which puts a header row in
 * front. Tapping a row flips that item's flag in place and writes the change to the store at once.
 * On every resume, missing notification access or a disabled store sends the user to
 * OrganizerGuideActivity and closes this screen.
 */
package com.oh.app.modules.notificationorganizer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import nc.renaelcrepus.app.util.AppInfoCache;
import nc.renaelcrepus.app.util.BlockedAppsStore;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.Hashing;
import nc.renaelcrepus.app.util.OrganizerNavigator;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class OrganizerSettingActivity extends DialogBaseActivity {

    /**
     * getType is the RecyclerView view type: 0 for the header and 1 for app rows. Both
     * onCreateViewHolder and onBindViewHolder branch on it.
     */
    public static abstract class ListItem {

        public abstract int getType();
    }

    public static final class HeaderItem extends ListItem {

        @Override
        public int getType() {
            return 0;
        }
    }

    /**
     * enabled true means the package is not blocked. Only toggleBlock changes it after creation,
     * and it keeps the flag and the store in step.
     */
    public static final class AppItem extends ListItem {
        public final String getAppName() {
            return this.appName;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }

        public String appName = "";
        public String packageName = "";
        public boolean enabled;

        public AppItem() {
        }

        @Override
        public int getType() {
            return 1;
        }
    }

    public static final class SettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Preconditions.checkParameterIsNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Header rows carry no data. Any other position is cast to AppViewHolder and AppItem,
            // matching what onCreateViewHolder builds for type 1.
            if ((items.get(position)).getType() == 0) {
                return;
            }
            AppViewHolder viewHolder = (AppViewHolder) holder;
            final AppItem item = (AppItem) items.get(position);
            viewHolder.icon.setImageDrawable(AppInfoCache.instance.getIcon(item.packageName));
            viewHolder.nameText.setText(item.appName);
            // Text and icon are set in both branches because RecyclerView reuses holders;
            // otherwise a recycled row would keep the previous app's state.
            viewHolder.blockText.setText(
                    item.enabled ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (item.enabled) {
                viewHolder.blockStateView.setImageResource(R.drawable.svg_organizer_setting_unblocked_state);
            } else {
                viewHolder.blockStateView.setImageResource(R.drawable.svg_organizer_setting_blocked_state);
            }
            final AppViewHolder viewHolder1 = viewHolder;
            // The listener is replaced on every bind so it captures the item now at this position,
            // not one the holder showed before it was recycled.
            viewHolder.itemView.setOnClickListener(
                    v -> toggleBlock(item, viewHolder1, v));
        }

        /**
         * Flips the flag and redraws this row's text and icon directly, without notifying the
         * adapter. The list is not re-sorted, so a toggled row stays where it is until the screen
         * is rebuilt.
         */
        public static final void toggleBlock(AppItem item, AppViewHolder viewHolder, View v) {
            Preconditions.checkParameterIsNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterIsNotNull(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
            item.enabled = !item.enabled;
            viewHolder.blockText.setText(
                    item.enabled ? StringDecoder.decode(new byte[]{}, new byte[]{})
                            : StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (item.enabled) {
                viewHolder.blockStateView.setImageResource(R.drawable.svg_organizer_setting_unblocked_state);
            } else {
                viewHolder.blockStateView.setImageResource(R.drawable.svg_organizer_setting_blocked_state);
            }
            // The new flag picks the direction: going from false to true calls removePackage, and
            // going from true to false calls addPackage.
            if (item.enabled) {
                BlockedAppsStore.removePackage(item.packageName);
            } else {
                BlockedAppsStore.addPackage(item.packageName);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getType();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Index 0 always holds the HeaderItem added by the constructor, so the app at index i of
         * the caller's list sits at adapter position i+1.
         */
        public final List<ListItem> items = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                int viewType) {
            Preconditions.checkParameterIsNotNull(parent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // viewType 0 inflates the header layout; any other value gets an app row.
            if (viewType == 0) {
                return new HeaderViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_view, parent, false));
            } else {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_block_notification_setting_app, parent, false);
                Preconditions.checkExpressionValueIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return new AppViewHolder(view);
            }
        }

        /**
         * addAll copies the caller's references into items. Later changes to appList itself don't
         * reach the adapter, but the AppItem objects are shared.
         */
        public SettingAdapter(List<? extends ListItem> appList) {
            // The header row always comes first
            items.add(new HeaderItem());
            Preconditions.checkNotNull(appList);
            items.addAll(appList);
        }
    }

    public static final class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameText;
        public TextView blockText;
        public AppCompatImageView blockStateView;

        /**
         * The four child views are looked up once per holder. A missing id throws
         * NullPointerException while the holder is being created, not later during binding.
         */
        public AppViewHolder(View itemView) {
            super(itemView);
            Preconditions.checkParameterIsNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View child = itemView.findViewById(R.id.app_icon_image);

            if (child == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            icon = (ImageView) child;
            child = itemView.findViewById(R.id.app_name_text);

            if (child == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            nameText = (TextView) child;
            child = itemView.findViewById(R.id.app_block_text);

            if (child == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            blockText = (TextView) child;
            child = itemView.findViewById(R.id.block_state_view);

            if (child == null) {
                throw new NullPointerException(
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            blockStateView = (AppCompatImageView) child;
        }
    }

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_organizer_setting);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);

        this.setToolbar(toolbar);
        // Snapshot of the blocked package names, taken once while the list is built.
        List blockedPackages = new ArrayList();

        blockedPackages.addAll(BlockedAppsStore.getPackages());
        List item = new ArrayList();
        Iterator iterator = AppInfoCache.instance.getInstalledPackageNames().iterator();

        while (iterator.hasNext()) {
            String string = (String) iterator.next();

            // Skips this app's own package; ^ true negates the equality test.
            if (TextUtils.equals(string, this.getPackageName()) ^ true) {
                Preconditions.checkExpressionValueIsNotNull(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
                String label = AppInfoCache.instance.getAppLabel((string));
                // Packages with a null or empty label are left out of the list entirely.
                if (label != null && label.length() != 0) {

                    Object appItem = new AppItem();

                    Preconditions.checkParameterIsNotNull(label, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ((AppItem) appItem).appName = label;
                    // enabled is the negation of membership in the snapshot, so a blocked package
                    // becomes a row with enabled false.
                    Preconditions.checkParameterIsNotNull(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ((AppItem) appItem).packageName = string;
                    ((AppItem) appItem).enabled = blockedPackages.contains((string)) ^ true;
                    item.add(appItem);
                }
            }
        }

        // Sorting happens before the adapter adds its header. The HeaderItem therefore stays at
        // position 0 and never reaches ItemComparator, whose AppItem cast it would not pass.
        Collections.sort(item, new ItemComparator());
        SettingAdapter adapter = new SettingAdapter(item);
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.notification_setting_recyclerview);

        // The 1 is LinearLayoutManager's vertical orientation, and false turns off reverse layout.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The screen finishes only when the hashed item id equals this constant. The item is
        // passed to super either way.
        if (Hashing.hashItemId(new byte[]{}, new byte[]{}, item) == 16908332) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checking on resume, not only on creation, means returning here after access is revoked
        // or the store is disabled still redirects. finish keeps this screen from staying
        // underneath the guide.
        if (!OrganizerNavigator.hasNotificationAccess(this) || !BlockedAppsStore.isEnabled()) {
            Intent it = new Intent(this, OrganizerGuideActivity.class);
            it.addFlags(603979776);
            this.startActivity(it);
            this.finish();
        }

    }
}
