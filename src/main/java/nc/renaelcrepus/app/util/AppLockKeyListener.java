/*
 * Forwards every key event from a dialog to AppLockHomeActivity.onDialogKey together with the
 * stored activity, then returns false so the event is not marked consumed and the dialog keeps its
 * own key handling.
 */
package nc.renaelcrepus.app.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.oh.app.modules.applock.main.AppLockHomeActivity;

public final class AppLockKeyListener implements DialogInterface.OnKeyListener
{
    public final AppLockHomeActivity activity;

    public AppLockKeyListener(AppLockHomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        AppLockHomeActivity.onDialogKey(activity, dialog, keyCode, event);
        return false;
    }
}
