/*
 * Runs an app security scan through SecurityService and passes its events to one ScanListener. All
 * state is static. startScan stores the listener; if the service is not bound, it binds with
 * BIND_AUTO_CREATE. The connection callback then stores the IScanService proxy, sets bound and
 * starts the scan on a new thread. Later calls made while bound start that thread directly.
 * scanCallback forwards each service event to whichever listener is current when the event
 * arrives.
 */
package nc.renaelcrepus.app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.example.libsecurity.OHAVLAppInfo;
import com.example.libsecurity.SecurityService;

import java.util.List;

public final class AppScanner {
	public static final AppScanner INSTANCE;
	/**
	 * Set true in onServiceConnected and false in onServiceDisconnected; startScan reads it to
	 * choose between scanning at once and binding first.
	 */
	public static boolean bound;
	public static IScanService securityService;
	public static AppScanner.ScanListener listener;
	public static final IScanCallback scanCallback;
	public static final ServiceConnection serviceConnection;

	public final void startScan(
		Context context,
		AppScanner.ScanListener listener
	) {
		Preconditions.checkNotNullParameter(context, "context");
		Preconditions.checkNotNullParameter(listener, "listener");
		// Replaces any earlier listener, so events from a scan already running go to the new one.
		INSTANCE.listener = listener;
		if (bound) {
			(new Thread(
				(Runnable) AppScanner::runScan))
				.start();
		} else {
			try {
				Intent intent = new Intent(context, SecurityService.class);
				// The flag 1 is Context.BIND_AUTO_CREATE; bindService returns at once and the scan
				// starts later, from onServiceConnected.
				boolean result = context.bindService(intent, serviceConnection, 1);
				// The built message is not used.
				Preconditions.stringPlus("scanAllApp() result = ", result);
			} catch (Exception exception) {
				exception.printStackTrace();
				Preconditions.stringPlus("scanAllApp() exception = ", exception);
				// onScanFailed is reported only when bindService itself throws.
				listener.onScanFailed();
			}
		}
	}

	/**
	 * Does nothing until onServiceConnected has stored a proxy.
	 */
	public static final void runScan() {
		IScanService service = securityService;
		if (service != null) {
			service.scan(scanCallback);
		}
	}

	static {
		AppScanner instance = new AppScanner();
		INSTANCE = instance;

		scanCallback = new IScanCallback.Stub() {
			@Override
			public void onScanStarted() {
				// The listener is read from the static field on each event, not captured when the
				// scan starts.
				AppScanner.ScanListener current = AppScanner.listener;
				if (current != null) {
					current.onScanStarted();
				}
			}

			@Override
			public void onScanCancelled() {
				AppScanner.ScanListener current = AppScanner.listener;
				if (current != null) {
					current.onScanCancelled();
				}
			}

			@Override
			public void onCrash() {
				AppScanner.ScanListener current = AppScanner.listener;
				if (current != null) {
					current.onCrash();
				}
			}

			@Override
			public void onScanFinished(List<OHAVLAppInfo> list) {
				Preconditions.checkNotNullParameter(list, "list");
				Preconditions.stringPlus("onScanFinished() list = ", list);

				AppScanner.ScanListener current = AppScanner.listener;
				if (current != null) {
					current.onScanFinished(list);
				}
			}

			@Override
			public void onSuspiciousApp(
				String appLabel,
				String pkgName,
				String samplePath
			) {
				Preconditions.checkNotNullParameter(appLabel, "appLabel");
				Preconditions.checkNotNullParameter(pkgName, "pkgName");
				Preconditions.checkNotNullParameter(samplePath, "samplePath");
				AppScanner.ScanListener current = AppScanner.listener;
				if (current != null) {
					// samplePath is null-checked but not passed on; the listener gets only the
					// label and package.
					current.onSuspiciousApp(appLabel, pkgName);
				}
			}
		};
		ServiceConnection connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(
				ComponentName className,
				IBinder service
			) {
				AppScanner.INSTANCE.bound = true;
				// asInterface turns the raw binder into the IScanService proxy used by runScan.
				AppScanner.INSTANCE.securityService = IScanService.Stub.asInterface(service);
				(new Thread(AppScanner::runScan)).start();
			}

			@Override
			public void onServiceDisconnected(ComponentName className) {
				AppScanner.INSTANCE.bound = false;
			}
		};
		serviceConnection = connection;
	}

	public interface ScanListener {
		void onScanStarted();

		void onScanCancelled();

		void onScanFinished(List<OHAVLAppInfo> apps);

		void onSuspiciousApp(
			String appLabel,
			String pkgName
		);

		void onCrash();

		void onScanFailed();
	}
}
