package nc.renaelcrepus.app.util;

import com.oh.app.common.PermissionAcquireActivity;

import java.util.Iterator;

// Asks for the next permission once one is answered; after the last, brings the screen back to the front.
public final class RequestNextCallback implements SpecialPermissionManager.Callback {
    public final Iterator<?> requests;
    public final PermissionAcquireActivity activity;

    public RequestNextCallback(Iterator<?> requests, PermissionAcquireActivity activity) {
        this.requests = requests;
        this.activity = activity;
    }

    @Override
    public void onPermissionResult(SpecialPermissionManager.Permission permission) {
        if (requests.hasNext()) {
            PermissionAcquireActivity.requestNext(activity, requests);
        } else {
            PermissionAcquireActivity.launch(activity);
        }
    }
}
