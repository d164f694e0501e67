/*
 * Receives the outcome of an asynchronous update check and hands it back to the UI once the
 * progress overlay has been on screen long enough. invoke works out how much of the minimum
 * display time remains and posts dismissAndInstall on a Handler. dismissAndInstall undoes what the
 * overlay setup did: it removes the overlay view, restores touch input on the host window and
 * closes the host's dialog. It then either shows the update dialog or a toast. The layout, view
 * and host given to the constructor must be the overlay and activity that were set up before the
 * check started.
 */
package nc.renaelcrepus.app.util;

import static nc.renaelcrepus.app.util.RuntimeChecks.assertNotNull;
import static nc.renaelcrepus.app.util.RuntimeChecks.checkNotNull;

import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.File;

public final class UpdateCompleteCallback extends LambdaBase
	implements Function5<Boolean, String, File, Integer, String, Unit> {

	public final long startTime;
	public final ConstraintLayout layout;
	public final View view;
	public final DialogBaseActivity host;

	public UpdateCompleteCallback(
		final long startTime,
		final ConstraintLayout layout,
		final View view,
		final DialogBaseActivity host) {

		super(5);
		this.startTime = startTime;
		this.layout = layout;
		this.view = view;
		this.host = host;
	}

	@Override
	public Unit invoke(
		final Boolean hasUpdate,
		final String appName,
		final File destFile,
		final Integer newVersionCode,
		final String newVersionName) {
		checkNotNull(appName, StringDecoder.decode(new byte[]{}, new byte[]{}));
		checkNotNull(newVersionName, StringDecoder.decode(new byte[]{}, new byte[]{}));

		// A Handler built with no arguments uses the calling thread's Looper, so invoke has to run
		// on a thread that has one.
		final Handler handler = new Handler();
		// Example: if the result arrives 400 ms after startTime, the delay is 1100 ms. If it
		// arrives after 2000 ms, the delay is -500, which is clamped to 0 below.
		long delay = 1500 - (System.currentTimeMillis() - startTime);
		// the overlay stays for at least 1500 ms from the start of the check
		if (delay < 0) {
			delay = 0;
		}

		final long finalElapsed = delay;

		handler.postDelayed(
			() -> dismissAndInstall(layout, view, host, hasUpdate,
				appName, destFile, newVersionCode, newVersionName),
			finalElapsed);
		return Unit.INSTANCE;
	}

	public static final void dismissAndInstall(final ConstraintLayout layout,
		final View view,
		final DialogBaseActivity host,
		final boolean hasUpdate,
		final String appName,
		final File destFile,
		final int newVersionCode,
		final String newVersionName) {
		checkNotNull(host, StringDecoder.decode(new byte[]{}, new byte[]{}));
		checkNotNull(appName, StringDecoder.decode(new byte[]{}, new byte[]{}));
		checkNotNull(newVersionName, StringDecoder.decode(new byte[]{}, new byte[]{}));
		// Removing the overlay and clearing FLAG_NOT_TOUCHABLE reverses the setup done before the
		// check; without this the window would keep ignoring touches.
		layout.removeView(view);
		host.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		host.dismissDialog();
		if (hasUpdate) {
			// destFile is needed only when an update exists; the no-update branch never reads it.
			assertNotNull(destFile);
			UpdateInstaller.INSTANCE.showUpdateDialog(host, appName, destFile,
				newVersionCode, newVersionName);
		} else {
			Toast.makeText(host,
				StringDecoder.decode(new byte[]{}, new byte[]{}),
				Toast.LENGTH_LONG).show();
		}
	}
}
