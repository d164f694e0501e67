package nc.renaelcrepus.app.util;

import android.view.MenuItem;

import com.oh.app.modules.donepage.DonePageUtils;

// Calls preceded by a null check whose message is hidden text (the byte arrays).
public final class CheckedCalls {
    private CheckedCalls() {
    }

    public static int getItemId(byte[] data, byte[] key, MenuItem item) {
        return MenuItemHelper.getItemId(data, key, item);
    }

    // Sets the done page's content line to a text looked up just before.
    public static void setParamText(byte[] data, byte[] key, Object checked, DonePageUtils.DoneParam param, String text) {
        CommonHelpers.applyContent(data, key, checked, param, text);
    }
}
