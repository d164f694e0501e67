package com.oh.clean;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import nc.renaelcrepus.app.util.CleanServiceBinder;

public final class CleanService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        CleanServiceBinder binder = CleanServiceBinder.INSTANCE;
        return binder;
    }
}
