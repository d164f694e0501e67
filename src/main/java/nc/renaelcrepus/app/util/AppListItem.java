package nc.renaelcrepus.app.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// The view holder of an AppListAdapter row.
public class AppListItem extends RecyclerView.ViewHolder {
    public AppListItem(View itemView) {
        super(itemView);
    }
}
