package com.oh.clean;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import nc.renaelcrepus.app.util.CleanService2;

public final class CleanService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        CleanService2 binder = CleanService2.INSTANCE;
        return binder;
    }
}
