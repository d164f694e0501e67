package com.oh.app;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** What Android does for the app here and Robolectric leaves to the test: binding the app's own services. */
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
            InstrumentationRegistry.getInstrumentation().runOnMainSync(
                    () -> binder[0] = Robolectric.buildService(cls, intent).create().get().onBind(intent));
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, binder[0]);
        }
    }
}
