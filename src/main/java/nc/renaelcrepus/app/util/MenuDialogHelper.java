/*
 * Lists a menu's items in an AlertDialog through a list presenter's adapter and routes dialog
 * events back to the menu. Both presenter and dialog are set from outside; presenter must be set
 * before a click or dismissal, since those paths use it without a null check.
 */
package nc.renaelcrepus.app.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;

// Shows a sub-menu as a dialog list: a tap performs the item, back closes the menu.
public class MenuDialogHelper implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener,
        DialogInterface.OnDismissListener, MenuPresenter.Callback {
    public final MenuBuilder menu;
    public ListMenuPresenter presenter;
    public AlertDialog dialog;

    public MenuDialogHelper(MenuBuilder menu) {
        this.menu = menu;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Only the release of an uncancelled menu or back key closes the whole menu; the press and
        // every other key go to the menu's shortcuts.
        if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                menu.close(true);
                dialogInterface.dismiss();
                return true;
            }
        }
        return menu.performShortcut(keyCode, event, 0);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // which is a position in the presenter's adapter, so the item tapped is the one that
        // adapter shows there.
        menu.performItemAction((MenuItemImpl) presenter.getAdapter().getItem(which), 0);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // A dismissal by any route, a key, a tap outside or onCloseMenu, reaches the presenter
        // here.
        presenter.onCloseMenu(menu, true);
    }

    @Override
    public void onCloseMenu(MenuBuilder closedMenu, boolean allMenusAreClosing) {
        // Closes the dialog when this menu or every menu closes, and does nothing if no dialog is
        // set.
        if (allMenusAreClosing || closedMenu == menu) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        // Returns false, leaving any sub-menu to be opened by other code.
        return false;
    }
}
