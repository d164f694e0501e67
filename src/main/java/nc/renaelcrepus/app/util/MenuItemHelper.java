package nc.renaelcrepus.app.util;

import android.view.MenuItem;

// The id of a selected menu item; the byte arrays are the hidden text of the null check's message.
public final class MenuItemHelper {

    private MenuItemHelper() {
    }

    public static int getItemId(byte[] data, byte[] key, MenuItem item) {
        Checks.checkNotNull(item, StringDecoder.decode(data, key));
        return item.getItemId();
    }

    public static int itemIdOf(byte[] data, byte[] key, MenuItem item) {
        return getItemId(data, key, item);
    }

    public static int getCheckedItemId(byte[] data, byte[] key, MenuItem item) {
        return getItemId(data, key, item);
    }
}
