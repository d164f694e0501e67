package com.oh.app;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/** What Android does for the app here and Robolectric leaves to the test: binding the app's own services,
 *  answering its permission requests. */
public final class Host {

    private Host() {
    }

    /** The user grants the app's runtime permissions: those its manifest asks for, and the hidden names its
     *  code checks (which decode to ""). */
    public static void grantPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        shadowOf(app).grantPermissions("");
    }

    /** Creates each service the app binds itself (those the system doesn't bind under a permission) and hands
     *  its binder to the app's bindService calls. */
    public static void bindAppServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        for (ServiceInfo service : info.services) {
            if (service.permission != null) {
                continue;
            }
            ComponentName name = new ComponentName(app, service.name);
            Intent intent = new Intent().setComponent(name);
            Class<? extends Service> cls = Class.forName(service.name).asSubclass(Service.class);
            IBinder[] binder = new IBinder[1];
            Launch.runOnMainSync(
                    () -> binder[0] = Robolectric.buildService(cls, intent).create().get().onBind(intent));
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, binder[0]);
        }
    }

    /** The user answers the activity's last permission request as its permissions stand: granted after
     *  grantPermissions, refused otherwise. */
    public static void answerPermissionRequest(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        // the system's permission dialog closes with the answer
        Intent dialog = shadowOf(activity).peekNextStartedActivity();
        if (dialog != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(dialog.getAction())) {
            shadowOf(activity).getNextStartedActivity();
        }
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = activity.checkSelfPermission(request.requestedPermissions[i]);
        }
        Launch.runOnMainSync(
                () -> activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results));
    }
}
