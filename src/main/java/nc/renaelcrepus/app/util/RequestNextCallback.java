package nc.renaelcrepus.app.util;

import com.oh.app.common.PermissionAcquireActivity;

import java.util.Iterator;

// Asks for the next permission once one is answered; after the last, brings the screen back to the front.
public final class RequestNextCallback implements PermissionRequester2.Callback {
    public final Iterator<?> requests;
    public final PermissionAcquireActivity activity;

    public RequestNextCallback(Iterator<?> requests, PermissionAcquireActivity activity) {
        this.requests = requests;
        this.activity = activity;
    }

    @Override
    public void onPermissionResult(PermissionRequester2.Permission permission) {
        if (requests.hasNext()) {
            PermissionAcquireActivity.requestNext(activity, requests);
        } else {
            PermissionAcquireActivity.launch(activity);
        }
    }
}
