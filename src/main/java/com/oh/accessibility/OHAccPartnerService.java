package com.oh.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.oh.accessibility.service.OHAccessibilityService;

import nc.renaelcrepus.app.util.AccessibilityServiceCallback;
import nc.renaelcrepus.app.util.HandlerHolder;
import nc.renaelcrepus.app.util.IPermissionService;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class OHAccPartnerService extends Service {

    public PartnerBinder binder;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new PartnerBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binder = null;
    }

    public static final class PartnerBinder extends IPermissionService.Stub {

        @Override
        public int registerCallback(final AccessibilityServiceCallback callback) {
            Preconditions.checkNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));

            synchronized (OHAccessibilityService.listeners) {
                // Callback ids wrap back to 0 once they pass 10000
                if (++OHAccessibilityService.callbackId > 10000) {
                    OHAccessibilityService.callbackId = 0;
                }
                OHAccessibilityService.listeners.put(OHAccessibilityService.callbackId, new HandlerHolder<>(callback, null));
                return OHAccessibilityService.callbackId;
            }
        }

        @Override
        public void unregisterCallback(int i) {
            synchronized (OHAccessibilityService.listeners) {
                OHAccessibilityService.listeners.remove(i);
            }
        }

        @Override
        public boolean isEnabled() {
            return OHAccessibilityService.instance != null;
        }

        @Override
        public boolean performGlobalAction(int i) {
            AccessibilityService service = OHAccessibilityService.instance;
            return service == null ? false : service.performGlobalAction(i);
        }
    }



}
