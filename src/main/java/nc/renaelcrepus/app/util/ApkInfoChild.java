/*
 * Represents one APK file found on storage as a selectable row. The constructor parses the archive
 * once through PackageManager to get the package name and the label; if parsing fails, the file
 * name is used instead. Each bind parses the archive again to load the icon, unless stale is set.
 * A tap on the check box flips selected and then tells changeListener.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.io.File;
import java.util.List;

/** An APK file in the app manager's list: the app it holds, its size and a check box. */
public final class ApkInfoChild extends BaseSelectableItem implements Selectable {
    public final Context context;
    public final String path;
    public final long size;
    public final long lastModified;
    /** The package in the file; null when the file can't be read. */
    public final String packageName;
    public final String label;
    public boolean selected;
    /** Set when the list's screen is gone; the icon is then no longer loaded. */
    public boolean stale;
    /** The last child of its group, drawn without a divider. */
    public boolean lastChild;
    /**
     * Told after each tap toggles selected; it may be null, and then nothing is told.
     */
    public ChangeListener changeListener;

    public ApkInfoChild(Context context, String path, long size, long lastModified) {
        this.context = context;
        this.path = path;
        this.size = size;
        this.lastModified = lastModified;
        // Flags 0 asks only for the basic package fields; null means the file could not be parsed
        // as an APK.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        if (info != null) {
            packageName = info.packageName;
            ApplicationInfo app = info.applicationInfo;
            CharSequence name = null;
            if (app != null) {
                // ApplicationInfo parsed from an archive has no source path, so both paths are
                // pointed at the file before loadLabel can read its resources.
                app.sourceDir = path;
                app.publicSourceDir = path;
                name = app.loadLabel(context.getPackageManager());
            }
            // The package name stands in when there is no applicationInfo or no label.
            label = name == null ? packageName : name.toString();
        } else {
            packageName = null;
            label = new File(path).getName();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_manager_apk_info_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Once the list's screen is gone the archive is not parsed again, and the row keeps
        // whatever icon its view already had.
        if (!stale) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = packageManager.getPackageArchiveInfo(path, 0);
            if (info != null && info.applicationInfo != null) {
                info.applicationInfo.sourceDir = path;
                info.applicationInfo.publicSourceDir = path;
                viewHolder.iconView.setImageDrawable(info.applicationInfo.loadIcon(packageManager));
            }
        }
        viewHolder.titleView.setText(label);
        viewHolder.sizeView.setText(FileSizeFormatter.INSTANCE.formatSize(size, true));
        // INVISIBLE rather than GONE keeps the divider's space in the layout, so the last child's
        // row keeps the same height as the others.
        viewHolder.dividerView.setVisibility(lastChild ? View.INVISIBLE : View.VISIBLE);
        // State 0 is drawn for a checked file and 1 for an unchecked one, as in the other list
        // rows.
        viewHolder.checkView.setState(selected ? 0 : 1);
        // Only the check box container toggles selection; no click listener is set on the rest of
        // the row here.
        viewHolder.checkboxContainer.setOnClickListener(v -> {
            selected = !selected;
            viewHolder.checkView.setState(selected ? 0 : 1);
            if (changeListener != null) {
                changeListener.onChanged();
            }
        });
    }

    public static final class ViewHolder extends BaseViewHolder {
        public final AppCompatImageView iconView;
        public final TextView titleView;
        public final TextView sizeView;
        public final ThreeStateView checkView;
        public final View checkboxContainer;
        public final View dividerView;

        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            iconView = view.findViewById(R.id.icon_image_view);
            titleView = view.findViewById(R.id.title_label);
            sizeView = view.findViewById(R.id.size_label);
            checkView = view.findViewById(R.id.three_state_view);
            checkboxContainer = view.findViewById(R.id.checkbox_container);
            dividerView = view.findViewById(R.id.divider_view);
        }
    }
}
