package com.oh.permission.acquire;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.oh.accessibility.OHAccPartnerService;

import nc.renaelcrepus.app.util.PermissionChecker;

// The bound service through which the app's processes reach the accessibility service
// (its state, its callbacks, global actions) while acquiring permissions.
public final class PermissionService extends Service {

    // Tells whether the permission this service stands for has been granted.
    public interface Checker {
        boolean isGranted();
    }

    public Checker checker;
    public OHAccPartnerService.PartnerBinder binder;

    @Override
    public void onCreate() {
        super.onCreate();
        checker = new PermissionChecker(this);
        binder = new OHAccPartnerService.PartnerBinder();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binder = null;
    }
}
