/*
 * Binds one list row that summarises storage used by a group of apps: a title, an icon, a
 * formatted total size, a description of the first app in the list and up to six preview icons.
 * The adapter calls onCreateViewHolder to build the ViewHolder, which looks up every child view
 * once, and then calls onBindViewHolder to fill it from this item's fields. The list, total size
 * and loading flag are changed from outside between binds, and each bind shows whatever state they
 * hold at that moment. Tapping the row opens AppManagerActivity through openAppManager.
 */
package nc.renaelcrepus.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.appmanager.AppManagerActivity;
import com.oh.clean.data.AppStorageInfo;

import java.util.ArrayList;
import java.util.List;

public final class AppStorageItem extends BaseSelectableItem {

    public final Context context;
    public final String title;
    public final int iconRes;
    /**
     * Apps shown in this row; index 0 supplies the description and the first entries supply the
     * preview icons.
     */
    public final ArrayList<AppStorageInfo> appInfos;
    /**
     * Created with no Looper argument, so it attaches to the Looper of the thread that builds the
     * item, which must have one.
     */
    public final Handler handler;
    /**
     * Bytes shown in the size label; zero also switches the label to the dimmed color.
     */
    public long totalSize;
    /**
     * While true, the row shows the progress bar instead of the preview icons, and the description
     * and icons are left as they were.
     */
    public boolean loading;

    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        try {
            // Every call in the body sits inside one try block, so any Throwable raised here
            // reaches the caller unchanged through rethrowUnchecked.
            Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ViewHolder mViewHolder = (ViewHolder) holder;
            mViewHolder.iconView.setImageResource(iconRes);
            mViewHolder.titleView.setText(title);
            mViewHolder.sizeView.setText(FileSizeFormatter.INSTANCE.formatSize(totalSize, true));
            TextView textView = mViewHolder.sizeView;
            Context context = this.context;
            int color;
            // An empty group, with a size of exactly 0, gets the translucent black color so it
            // reads as inactive, and any other size gets the positive label color.
            if (totalSize == 0L)
                color = R.color.black_36_transparent;
            else
                color = R.color.space_size_label_positive;
            textView.setTextColor(ColorCompat.getColor(context, color));
            // The listener is set again on every bind, so a recycled row always opens the manager
            // for the item it is currently showing.
            mViewHolder.itemView.setOnClickListener(it -> openAppManager(this, it));
            int i;
            if (!loading) {
                // INVISIBLE in the loading branch keeps the preview area's space in the layout, so
                // the row does not change height when loading ends.
                mViewHolder.previewContainer.setVisibility(View.VISIBLE);
                mViewHolder.progressBar.setVisibility(View.GONE);
                if (!appInfos.isEmpty()) {
                    Object first = appInfos.get(0);
                    Preconditions.checkNotNullValue(first, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    AppStorageInfo info = (AppStorageInfo) first;
                    // The shown size is cacheSize + dataSize + totalSize of the first app, and
                    // spaces are removed from the formatted text, so a value formatted as "1.2 MB"
                    // would show as "1.2MB".
                    mViewHolder.descView.setText(context.getString(R.string.space_description_for_app, info.path,
                            StringUtils.replace(FileSizeFormatter.INSTANCE.formatSize(info.cacheSize + info.dataSize + info.totalSize, true), " ", "", false, 4)));
                } else {
                    mViewHolder.descView.setText("");
                }
                // Fills min(6, appInfos.size()) slots: with 2 apps only the first two previews get
                // an icon, and with 10 apps only the first six are used.
                int count = mViewHolder.previewViews.size();
                for (i = 0; i < count; i++) {
                    if (i >= appInfos.size()) {
                        break;
                    } else {
                        PackageManager packageManager = context.getPackageManager();
                        Drawable drawable;
                        try {
                            // The icon is looked up by package name on each bind, so an app that
                            // has been removed since the list was filled reaches the catch below.
                            drawable = packageManager.getApplicationInfo(appInfos.get(i).name, PackageManager.GET_META_DATA)
                                    .loadIcon(packageManager);
                        } catch (PackageManager.NameNotFoundException uninstalled) {
                            drawable = null; // removed since the scan: no icon
                        }
                        mViewHolder.previewViews.get(i).setImageDrawable(drawable);
                    }
                }
            } else {
                mViewHolder.previewContainer.setVisibility(View.INVISIBLE);
                mViewHolder.progressBar.setVisibility(View.VISIBLE);
            }
        } catch (Throwable thrown) {
            // The rethrow is written as a throw statement so the compiler sees that the method
            // ends here, and rethrowUnchecked never actually returns a value.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter adapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ViewHolder(view, adapter);
    }

    public AppStorageItem(Context context, String localizedLabel, int iconRes) {
        super();
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(localizedLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.title = localizedLabel;
        this.iconRes = iconRes;
        this.appInfos = new ArrayList<>();
        this.handler = new Handler();
    }

    /**
     * Static and taking the item explicitly so the click lambda can pass the bound item in.
     */
    public static final void openAppManager(AppStorageItem appItem, View it) {
        Preconditions.checkNotNull(appItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(appItem.context, AppManagerActivity.class);
        intent.addFlags(603979776);
        // The flags added at the line above are always set, and the flags added in this branch are
        // set only when the stored context is not an Activity, for example an application context.
        if (!(appItem.context instanceof Activity)) {
            intent.addFlags(268435456);
        }

        appItem.context.startActivity(intent);
    }

    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        // Combines context, title, totalSize, appInfos and handler with the usual multiply-by-31
        // scheme, so the result changes whenever totalSize or the list contents change.
        int hash = context.hashCode();
        hash = (hash * 31 + title.hashCode()) * 31 + Long.hashCode(totalSize);
        hash = hash * 31 + appInfos.hashCode();
        return hash * 31 + handler.hashCode();
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id that ViewHolder looks up, or the null checks in its
        // constructor fail.
        return R.layout.space_clean_home_app_item;
    }

    // Lets a checked exception escape without being declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Because of erasure the cast to T is not checked at runtime, so a checked exception is
        // thrown as it is without being wrapped.
        throw (T) thrown;
    }

    /**
     * Caches the row's child views so that each bind avoids repeated findViewById calls.
     */
    public static final class ViewHolder extends BaseViewHolder {

        public final AppCompatImageView iconView;
        public final TextView titleView;
        public final TextView sizeView;
        public final TextView descView;
        public final View previewContainer;
        public final View progressBar;
        public final ArrayList<AppCompatImageView> previewViews;

        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View found = view.findViewById(R.id.icon_image_view);
            Preconditions.checkNotNullValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            iconView = (AppCompatImageView) found;
            found = view.findViewById(R.id.title_label);
            Preconditions.checkNotNullValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            titleView = (TextView) found;
            found = view.findViewById(R.id.size_label);
            Preconditions.checkNotNullValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            sizeView = (TextView) found;
            found = view.findViewById(R.id.desc_label);
            Preconditions.checkNotNullValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            descView = (TextView) found;
            found = view.findViewById(R.id.preview_image_container);
            Preconditions.checkNotNullValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            previewContainer = found;
            found = view.findViewById(R.id.progress_bar);
            Preconditions.checkNotNullValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            progressBar = found;
            // Exactly six slots, in layout order; these lookups are not null-checked like the
            // views above.
            previewViews = new ArrayList<>(6);
            previewViews.add(view.findViewById(R.id.preview_image_view_1));
            previewViews.add(view.findViewById(R.id.preview_image_view_2));
            previewViews.add(view.findViewById(R.id.preview_image_view_3));
            previewViews.add(view.findViewById(R.id.preview_image_view_4));
            previewViews.add(view.findViewById(R.id.preview_image_view_5));
            previewViews.add(view.findViewById(R.id.preview_image_view_6));
        }
    }
}
