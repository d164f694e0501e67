package nc.renaelcrepus.app.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.List;

/** One installed app in a list: icon, label, size and a check box (apps to uninstall, or games to boost). */
public final class AppItem extends BaseSelectableItem {
    public final Context context;
    public final String packageName;
    public final String label;
    public long size;
    public String path;
    public boolean selected;
    /** Set when the list's screen stops; the icon is then no longer loaded. */
    public boolean stopped;
    public AppListFragment fragment;
    /** An app of game boost's list: checking it adds it to the games, unchecking takes it out. */
    public boolean gameItem;

    public AppItem(Context context, String packageName, String label, long size) {
        this.context = context;
        this.packageName = packageName;
        this.label = label;
        this.size = size;
        this.path = "";
    }

    /** An app of the game list, checked when it is already one of the games. */
    public AppItem(String packageName, boolean selected) {
        this(BaseApplication.appContext, packageName, labelOf(packageName), 0L);
        this.selected = selected;
        this.gameItem = true;
    }

    private static String labelOf(String packageName) {
        String label = AppInfoCache.instance.getAppLabel(packageName);
        return label == null ? packageName : label;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_app_manager_app;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if (!stopped) {
            viewHolder.iconView.setImageDrawable(AppInfoCache.instance.getIcon(packageName));
        }
        viewHolder.titleView.setText(label);
        viewHolder.sizeView.setText(size > 0 ? FileSizeFormatter.INSTANCE.formatSize(size, true) : "");
        viewHolder.checkView.setState(selected ? 0 : 1);
        viewHolder.checkView.setOnClickListener(v -> {
            selected = !selected;
            viewHolder.checkView.setState(selected ? 0 : 1);
            if (fragment != null) {
                fragment.onItemChanged();
            }
            if (gameItem) {
                ProcessHelper.INSTANCE.setGame(packageName, selected);
            }
        });
    }

    public static final class ViewHolder extends BaseViewHolder {
        public final AppCompatImageView iconView;
        public final TextView titleView;
        public final TextView sizeView;
        public final ThreeStateView checkView;

        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            iconView = view.findViewById(R.id.icon_image_view);
            titleView = view.findViewById(R.id.title_label);
            sizeView = view.findViewById(R.id.size_label);
            checkView = view.findViewById(R.id.three_state_view);
        }
    }
}
