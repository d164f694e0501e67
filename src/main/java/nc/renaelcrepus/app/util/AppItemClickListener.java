package nc.renaelcrepus.app.util;

import android.view.View;

/** Opens the info dialog of the app tapped in the app manager's list. */
public final class AppItemClickListener implements ItemAdapter.OnItemClickListener {
    public final AppListFragment fragment;

    public AppItemClickListener(AppListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemClick(View view, int position) {
        return AppListFragment.onAppItemClicked(fragment, view, position);
    }
}
