/*
 * Declares the callbacks a scan reports through: its start, its cancellation, a crash, each
 * suspicious app found and a final list of app entries.
 */
package nc.renaelcrepus.app.util;

import android.os.Binder;
import android.os.IBinder;

import com.example.libsecurity.OHAVLAppInfo;

import java.util.List;

// What the antivirus service reports back during a scan (IScanService.scan).
public interface IScanCallback extends android.os.IInterface {
    void onScanStarted();

    void onScanCancelled();

    void onCrash();

    void onScanFinished(List<OHAVLAppInfo> list);

    void onSuspiciousApp(String appLabel, String pkgName, String samplePath);

    /**
     * A Stub is its own binder, so an implementation can be passed wherever an IBinder is
     * expected.
     */
    abstract class Stub extends Binder implements IScanCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
