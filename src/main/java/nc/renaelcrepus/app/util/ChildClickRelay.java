/*
 * Forwards each child click from the item adapter to AppManagerApkFragment.onItemLongClick for the
 * owning fragment.
 */
package nc.renaelcrepus.app.util;

import android.view.View;

public final class ChildClickRelay implements ItemAdapter.ChildClickListener {

  public final AppManagerApkFragment owner;

  public ChildClickRelay(AppManagerApkFragment fragment) {
        this.owner = fragment;
    }

  @Override
  public final boolean onChildClick(final View view, final int viewPosition) {
    AppManagerApkFragment.onItemLongClick(owner, view, viewPosition);
    // Always reports the click as not consumed.
    return false;
  }


}
