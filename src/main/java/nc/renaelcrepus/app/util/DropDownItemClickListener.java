/*
 * Handles clicks in a DropDownSpinner's popup list: it resolves the clicked item, selects it in
 * the spinner, passes the click on to the spinner's own item listener, then dismisses the popup.
 */
package nc.renaelcrepus.app.util;

import android.view.View;
import android.widget.AdapterView;

public class DropDownItemClickListener implements AdapterView.OnItemClickListener {
    public final DropDownSpinner dropDown;
    public DropDownItemClickListener(DropDownSpinner dropDown) {
        this.dropDown = dropDown;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A negative position means no row was identified, so the item comes from the popup list's
        // selection, or is null when the popup is hidden; otherwise the adapter supplies it.
        Object item = position < 0 ? (!this.dropDown.popup.isShowing() ? null : this.dropDown.popup.getListView().getSelectedItem()) : this.dropDown.getAdapter().getItem(position);
        DropDownSpinner.selectItem(this.dropDown, item);
        AdapterView.OnItemClickListener listener = this.dropDown.getOnItemClickListener();
        if (listener != null) {
            // Fall back to the popup's current selection when the click carries none.
            if (view == null || position < 0) {
                view = !this.dropDown.popup.isShowing() ? null : this.dropDown.popup.getListView().getSelectedView();
                position = !this.dropDown.popup.isShowing() ? -1 : this.dropDown.popup.getListView().getSelectedItemPosition();
                id = !this.dropDown.popup.isShowing() ? Long.MIN_VALUE : this.dropDown.popup.getListView().getSelectedItemId();
            }
            listener.onItemClick(this.dropDown.popup.getListView(), view, position, id);
        }
        // Dismissal comes last, so the selection reads above still see the popup showing.
        this.dropDown.popup.dismiss();
    }

}
