package nc.renaelcrepus.app.util;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.view.accessibility.AccessibilityEvent;

// What the accessibility service tells a client registered through OHAccPartnerService.
// The partner service runs in the app's process, so callbacks travel as local binders.
public interface AccessibilityServiceCallback extends IInterface {
    String DESCRIPTOR = "com.oh.accessibility.AccessibilityServiceCallback";

    void onAccessibilityEvent(AccessibilityEvent event);

    // The service's state changed (2: the service was destroyed), with a reason.
    void onCommand(int command, String reason);

    // The service was (re)created: clients start over.
    void onInterrupt();

    abstract class Stub extends Binder implements AccessibilityServiceCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AccessibilityServiceCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof AccessibilityServiceCallback ? (AccessibilityServiceCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
