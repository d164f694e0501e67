package com.example.libsecurity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.avl.engine.AVLEngine;

import nc.renaelcrepus.app.util.IScanCallback;
import nc.renaelcrepus.app.util.IScanService;
import nc.renaelcrepus.app.util.ScanListenerAdapter;

// The bound service that runs the antivirus engine's scan of the installed apps and reports to the caller's callback.
public final class SecurityService extends Service {

    public final IScanService.Stub binder = new IScanService.Stub() {
        @Override
        public void scan(IScanCallback callback) {
            AVLEngine.scanAll(SecurityService.this, new ScanListenerAdapter(callback));
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AVLEngine.stopScan();
    }
}
