/*
 * Relays accessibility-service creation, events and destruction to a static registry of callbacks,
 * each paired with a Handler whose thread runs it. onCreate, onAccessibilityEvent and onDestroy
 * each lock the shared listeners SparseArray, walk it by index and post one Runnable per entry
 * that calls the matching Companion helper on that entry's handler. The static instance field
 * points to the live service from creation or the latest event until onInterrupt or onDestroy
 * clears it.
 */
package com.oh.accessibility.service;

import android.accessibilityservice.AccessibilityService;
import android.util.SparseArray;
import android.view.accessibility.AccessibilityEvent;

import nc.renaelcrepus.app.util.AccessibilityServiceCallback;
import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.Constants2;
import nc.renaelcrepus.app.util.HandlerHolder;
import nc.renaelcrepus.app.util.StringDecoder;

public final class OHAccessibilityService extends AccessibilityService {

    /**
     * Set on creation and on every event, cleared on interrupt and destroy, so it is null whenever
     * neither setting path has run since the last clear.
     */
    public static OHAccessibilityService instance;
    public static int callbackId = 0;
    public static final Companion Companion;
    /**
     * Keyed by int id; every access in this class synchronizes on the array itself, so code that
     * adds or removes entries must lock the same object or the size read before each loop can go
     * stale.
     */
    public static SparseArray<HandlerHolder<AccessibilityServiceCallback>> listeners = new SparseArray<>();

    public static final class Companion {
        public Companion(Constants2 constants2) {
        }

        /**
         * Runs on the listener's handler thread and casts the holder's value, so a holder carrying
         * another type fails with ClassCastException when the runnable runs, not when it is
         * posted.
         */
        public static final void dispatchEvent(HandlerHolder accessibilityServiceCbHolder, AccessibilityEvent evt) {
            Checks.checkNotNullParameter(evt, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ((AccessibilityServiceCallback) accessibilityServiceCbHolder.value).onAccessibilityEvent(evt);
        }

        /**
         * Forwards the state value and detail to the callback's onCommand.
         */
        public static final void notifyStateChanged(HandlerHolder accessibilityServiceCbHolder, int newState, String detail) {
            Checks.checkNotNullParameter(detail, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ((AccessibilityServiceCallback) accessibilityServiceCbHolder.value).onCommand(newState, detail);
        }

        /**
         * Posted once per listener after service creation; it forwards to the callback's
         * onInterrupt.
         */
        public static final void notifyCreated(HandlerHolder cbHolder) {
            Checks.checkNotNullParameter(cbHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ((AccessibilityServiceCallback) cbHolder.value).onInterrupt();
        }
    }

    @Override // android.accessibilityservice.AccessibilityService
    public void onCreate() {
        super.onCreate();
        // Published before listeners are notified, so a callback that reads instance when its
        // runnable runs sees this service.
        instance = this;
        synchronized (listeners) {
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                SparseArray<HandlerHolder<AccessibilityServiceCallback>> sparseArray = listeners;
                Object obj = sparseArray.get(sparseArray.keyAt(i));
                // A null entry throws here inside the synchronized block, which also stops
                // notification of the remaining entries.
                Checks.requireNotNull(obj, StringDecoder.decode(new byte[]{}, new byte[]{}));
                HandlerHolder cbHolder = (HandlerHolder) obj;
                cbHolder.handler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        OHAccessibilityService.Companion.notifyCreated(cbHolder);
                    }
                });
            }
        }
    }

    @Override // android.accessibilityservice.AccessibilityService
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        instance = this;
        // The posted runnables run after this method returns, so each one gets this copy rather
        // than the event the system passed in.
        AccessibilityEvent evt = AccessibilityEvent.obtain(accessibilityEvent);
        Checks.requireNotNull(evt, StringDecoder.decode(new byte[]{}, new byte[]{}));
        synchronized (listeners) {
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                SparseArray<HandlerHolder<AccessibilityServiceCallback>> sparseArray = listeners;
                final HandlerHolder<AccessibilityServiceCallback> callback = sparseArray.get(sparseArray.keyAt(i));
                callback.handler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        OHAccessibilityService.Companion.dispatchEvent(callback, evt);
                    }
                });
            }
        }
    }

    @Override // android.accessibilityservice.AccessibilityService
    public void onInterrupt() {
        instance = null;
    }

    @Override // android.accessibilityservice.AccessibilityService
    public void onServiceConnected() {
    }

    @Override // android.accessibilityservice.AccessibilityService
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        // One detail string is shared by every notification posted below.
        final String detail = StringDecoder.decode(new byte[]{}, new byte[]{});
        synchronized (listeners) {
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                SparseArray<HandlerHolder<AccessibilityServiceCallback>> sparseArray = listeners;
                final HandlerHolder<AccessibilityServiceCallback> callback = sparseArray.get(sparseArray.keyAt(i));
                callback.handler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        // Every listener receives the fixed state value 2 together with the shared
                        // detail.
                        OHAccessibilityService.Companion.notifyStateChanged(callback, 2, detail);
                    }
                });
            }
        }
    }

    static {
        // The Companion is built in the static initializer with null for its unused constructor
        // argument.
        Companion = new Companion(null);
    }
}
