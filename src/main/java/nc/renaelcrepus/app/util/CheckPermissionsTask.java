/*
 * When run, checks each listed permission against the application context and collects the ones
 * not held, in their original order. It then hands that list to the listener in one call; an empty
 * list means every permission is held. The listener is called on whichever thread runs the task.
 */
package nc.renaelcrepus.app.util;

import java.util.ArrayList;
import java.util.List;

// Works out which of the listed permissions the app does not hold yet and tells the listener.
public final class CheckPermissionsTask implements Runnable {
    public final PermissionRequester requester;
    public final PermissionRequester.Listener listener;
    public final List<String> permissions;

    public CheckPermissionsTask(PermissionRequester requester, PermissionRequester.Listener listener, List<String> permissions) {
        this.requester = requester;
        this.listener = listener;
        this.permissions = permissions;
    }

    @Override
    public void run() {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Checked against the application context, so no activity is needed.
            if (!PermissionRequester.hasPermission(BaseApplication.appContext, permission)) {
                missing.add(permission);
            }
        }
        listener.onResult(missing);
    }
}
