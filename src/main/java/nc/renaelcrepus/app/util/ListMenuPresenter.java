/*
 * Presents a MenuBuilder's non-action items as a list, inside an ExpandedMenuView or through
 * whatever uses getAdapter. MenuAdapter reads the menu on every call, hiding the first
 * itemIndexOffset items and the item whose action view is expanded. Clicks are passed to the
 * menu's performItemAction. A submenu opens as an AlertDialog driven by a MenuDialogHelper with
 * its own nested presenter, and close events go to the registered callback. initForMenu must run
 * before getAdapter or getMenuView, because the adapter reads menu as soon as it is constructed.
 */
package nc.renaelcrepus.app.util;

import android.os.Parcelable;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.MenuView;
import androidx.appcompat.view.menu.SubMenuBuilder;

import androidx.appcompat.app.AlertDialog;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import androidx.appcompat.R;
import androidx.appcompat.view.menu.ExpandedMenuView;

import java.util.ArrayList;

public class ListMenuPresenter implements MenuPresenter, AdapterView.OnItemClickListener {    
    
    public int itemIndexOffset;
    public MenuAdapter adapter;
    public int itemLayout;
    public MenuBuilder menu;
    public MenuPresenter.Callback callback;
    public Context context;
    public LayoutInflater inflater;
    
    /**
     * When non-zero, initForMenu wraps the incoming context in this theme.
     */
    public int themeRes;
    
    public ExpandedMenuView menuView;        
    
    public ListMenuPresenter(Context context, int itemLayout) {
        this.itemLayout = itemLayout;
        themeRes = 0;
        
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    
    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
        // With a theme, the incoming context is wrapped and a new inflater is made for it.
        // Otherwise the context is replaced only when one was already set, and the inflater is
        // kept unless it is missing.
        if (this.themeRes != 0) {
            this.context = new ContextThemeWrapper(context, this.themeRes);
            inflater = LayoutInflater.from(this.context);
        } else if (this.context != null) {
            this.context = context;
            if (inflater == null) {
                inflater = LayoutInflater.from(this.context);
            }
        }
        this.menu = menu;
        // An adapter created earlier is refreshed so that it recomputes the expanded item against
        // the new menu.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public MenuView getMenuView(ViewGroup root) {
        if (menuView == null) {
            // Inflated once and cached; later calls return the same view whatever root is passed.
            menuView = (ExpandedMenuView) inflater.inflate(R.layout.abc_expanded_menu_layout, root, false);
            menuView.setAdapter(getAdapter());
            menuView.setOnItemClickListener(this);
        }
        return menuView;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return null;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
    }

    @Override
    public void updateMenuView(boolean cleared) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public void setCallback(MenuPresenter.Callback cb) {
        callback = cb;
    }
    
    @Override
    public boolean flagActionItems() {
        return false;
    }
    
    @Override
    public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }
    
    @Override
    public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }
    
    @Override
    public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        // Without visible items, no dialog is built and the selection is not consumed.
        if (!subMenu.hasVisibleItems()) {
            return false;
        } else {
            MenuDialogHelper helper = new MenuDialogHelper(subMenu);
            MenuBuilder helperMenu = helper.menu;
            AlertDialog.Builder builder = new AlertDialog.Builder(helperMenu.getContext());
            // The nested presenter uses the list item layout and reports back to the helper, which
            // also handles the dialog's clicks, keys and dismissal.
            ListMenuPresenter presenter = new ListMenuPresenter(builder.getContext(), R.layout.abc_list_menu_item_layout);
            helper.presenter = presenter;
            presenter.callback = helper;
            MenuBuilder presenterMenu = helper.menu;
            presenterMenu.addMenuPresenter(presenter, presenterMenu.getContext());
            ListAdapter listAdapter = helper.presenter.getAdapter();
            builder.setAdapter(listAdapter, helper);
            // A custom header view replaces the title; otherwise the submenu's header icon and
            // title are used.
            View headerView = helperMenu.getHeaderView();
            if (headerView != null) {
                builder.setCustomTitle(headerView);
            } else {
                builder.setIcon(helperMenu.getHeaderIcon());
                builder.setTitle(helperMenu.getHeaderTitle());
            }
            builder.setOnKeyListener(helper);
            (helper.dialog = builder.create()).setOnDismissListener(helper);
            WindowManager.LayoutParams attributes = helper.dialog.getWindow().getAttributes();
            attributes.type = 1003;
            attributes.flags |= 0x20000;
            helper.dialog.show();
            // This presenter's own callback learns of the submenu only after the dialog is shown.
            if (callback != null) {
                callback.onOpenSubMenu(subMenu);
            }
    
            return true;
        }
    }
    
    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }
    
    public ListAdapter getAdapter() {
        if (adapter == null) {
            adapter = new MenuAdapter();
        }
        return adapter;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is mapped through getItem, so the offset and the hidden expanded item
        // are accounted for before the action runs.
        menu.performItemAction(adapter.getItem(position), this, 0);
    }
    
    public class MenuAdapter extends BaseAdapter {
        public int expandedIndex = -1;
    
        public MenuAdapter() {
            this.findExpandedIndex();
        }
        
        @Override
        public void notifyDataSetChanged() {
            this.findExpandedIndex();
            super.notifyDataSetChanged();
        }
    
        /**
         * Records the expanded item's index within the full non-action list, or -1 when nothing is
         * expanded or the expanded item is not among those items.
         */
        public void findExpandedIndex() {
            MenuItemImpl expanded = menu.getExpandedItem();
            if (expanded != null) {
                // flagActionItems runs before getNonActionItems so that the split between action
                // and non-action items is current.
                menu.flagActionItems();
                ArrayList<MenuItemImpl> items = menu.getNonActionItems();
                int count = items.size();
    
                for(int i = 0; i < count; ++i) {
                    MenuItemImpl item = items.get(i);
                    if (item == expanded) {
                        expandedIndex = i;
                        return;
                    }
                }
            }
    
            expandedIndex = -1;
        }
        
        @Override
        public int getCount() {
            menu.flagActionItems();
            ArrayList<MenuItemImpl> items = menu.getNonActionItems();
            // Example: 5 non-action items, an itemIndexOffset of 1 and an expanded item at index 2
            // give a count of 3.
            int count = items.size() - itemIndexOffset;
            return expandedIndex < 0 ? count : count - 1;
        }
        
        @Override
        public MenuItemImpl getItem(int position) {
            menu.flagActionItems();
            ArrayList<MenuItemImpl> items = menu.getNonActionItems();
            int index = position + itemIndexOffset;
            // Positions at or beyond the hidden item shift by one. With the numbers above,
            // positions 0, 1 and 2 map to indices 1, 3 and 4, skipping index 2.
            if (expandedIndex >= 0 && index >= expandedIndex) {
                ++index;
            }
            
            return items.get(index);
        }
    
        @Override
        public long getItemId(int position) {
            // Ids are the list position, so they do not follow an item when the data changes.
            return (long) position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (convertView == null) {
                // A recycled view is reused; otherwise one is inflated from itemLayout, which must
                // produce a MenuView.ItemView for the cast below.
                view = inflater.inflate(itemLayout, parent, false);
            }
            MenuView.ItemView itemView = (MenuView.ItemView) view;
            itemView.initialize(getItem(position), 0);
            return view;
        }
    }
}
