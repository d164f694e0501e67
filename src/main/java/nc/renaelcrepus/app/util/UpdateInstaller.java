/*
 * Runs the in-app update flow from the check through to installation. showProgressOverlay blocks
 * the screen and starts an asynchronous check, and the resulting callback calls showUpdateDialog.
 * The dialog's update button calls handleDownload, which either installs an APK that already
 * validates or downloads it, showing progress through callbacks stored in UpdateChecker's static
 * fields. Installing goes through requestInstallPermission: on API 26 and above, without install
 * permission, it starts an activity for this package and then polls with waitForInstallPermission
 * before calling launchInstaller. Shared state lives in the INSTANCE singleton, UpdateChecker's
 * static prefs and callbacks, and the host activity's current dialog.
 */
package nc.renaelcrepus.app.util;

import static nc.renaelcrepus.app.util.DisplayUtils.getScreenWidth;
import static nc.renaelcrepus.app.util.NetworkUtils.isNetworkConnected;
import static nc.renaelcrepus.app.util.RuntimeChecks.checkNotNull;
import static nc.renaelcrepus.app.util.RuntimeChecks.checkNotNullExpression;
import static nc.renaelcrepus.app.util.RuntimeChecks.format;
import static nc.renaelcrepus.app.util.SpanUtils.setSpanColor;
import static nc.renaelcrepus.app.util.Strings.setWindowLayout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.device.support.AppFileProvider;

import java.io.File;

public final class UpdateInstaller {

    public static final String TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * The static helpers reach the instance methods through this single shared instance.
     */
    public static final UpdateInstaller INSTANCE = new UpdateInstaller();

    @SuppressLint("")
    public final void showUpdateDialog(
        final DialogBaseActivity host, final String appName,
        final File destFile, final int newVersionCode, final String newVersionName) {
        checkNotNull(host, StringDecoder.decode(new byte[]{}, new byte[]{}));
        checkNotNull(appName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        checkNotNull(destFile, StringDecoder.decode(new byte[]{}, new byte[]{}));
        checkNotNull(newVersionName, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Stores the current time under UpdateChecker.lastCheckKey every time the dialog is shown,
        // before any views are built.
        UpdateChecker.prefs.putLong(UpdateChecker.lastCheckKey, System.currentTimeMillis());

        final View view = LayoutInflater.from(host).inflate(R.layout.dialog_update_alert, null);
        final Button btnUpdate = view.findViewById(R.id.update_button);
        final TextView probabilityLabel = view.findViewById(R.id.update_probability_label);
        final ProgressBar progressBar = view.findViewById(R.id.update_progress_bar);
        final TextView descLabel = view.findViewById(R.id.update_desc_label);
        final TextView uploadingLabel = view.findViewById(R.id.uploading_label);
        final SpannableString ss = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Colours the decoded text from index 0 to 3 with primary_green before it is set on the
        // label.
        setSpanColor(ss, R.color.primary_green, 0, 3);
        probabilityLabel.setText(ss);

        AlertDialog.Builder builder = new AlertDialog.Builder(host, R.style.custom_dialog);
        builder.setView(view);
        builder.setCancelable(true);
        final Dialog dialog = builder.create();
        checkNotNullExpression(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((TextView) view.findViewById(R.id.version_label)).setText(
            format(StringDecoder.decode(new byte[]{}, new byte[]{}), newVersionName));
        // Every state view is passed in so that handleDownload and its callbacks can switch
        // between the button state and the progress state.
        view.findViewById(R.id.update_button)
            .setOnClickListener(v ->
                handleDownload(destFile, newVersionCode, newVersionName, host, btnUpdate,
                    probabilityLabel, progressBar, descLabel, uploadingLabel, appName, v));
        view.findViewById(R.id.close_image_view)
            .setOnClickListener(v -> dismissDialog(host, v));
        // The dialog is handed to the host to manage, so dismissDialog later closes it through
        // host.dismissDialog().
        host.showDialog(dialog);

        final Window window = dialog.getWindow();
        // The window is sized only after the dialog is shown, and only when it has a window; the
        // width comes from the full screen width.
        if (window != null) {
            final int width = getScreenWidth();
            setWindowLayout(72, width, window, -2);
        }
    }

    public final void showProgressOverlay(final DialogBaseActivity host) {
        checkNotNull(host, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With no network, the method shows a toast and returns before it adds the overlay or
        // blocks touches, so nothing is left to undo.
        if (!isNetworkConnected(host)) {
            Toast.makeText(host,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                Toast.LENGTH_LONG).show();
            return;
        }
        ConstraintLayout layout = (ConstraintLayout) host.findViewById(R.id.constraint_layout);
        View overlayView = LayoutInflater.from(host)
            .inflate(R.layout.dialog_update_progress, layout, false);
        layout.addView(overlayView);
        // The window ignores touches while the check runs; UpdateCompleteCallback clears this flag
        // when it removes the overlay.
        host.getWindow()
            .setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The callback measures its minimum overlay time from this timestamp.
        long startTime = System.currentTimeMillis();
        UpdateChecker.INSTANCE.checkUpdateAsync(
            new UpdateCompleteCallback(startTime, layout, overlayView, host));
    }

    public final void requestInstallPermission(final Activity activity, final File destFile) {
        // decoded value is not used
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // canRequestPackageInstalls exists only from API 26. The short-circuit in the next line
        // keeps it from being called on older releases, which go straight to the installer.
        boolean isOreoAbove = 26 <= Build.VERSION.SDK_INT;
        if (isOreoAbove && !activity.getPackageManager().canRequestPackageInstalls()) {
            try {
                final Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The intent data is a Uri built by formatting this app's package name into a
                // decoded template.
                intent.setData(Uri.parse(format(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    activity.getPackageName())));
                activity.startActivity(intent);
                // Polling runs on the main looper and starts one second after the activity is
                // launched. The new IntWrapper is shared by every later poll.
                Handler handler = new Handler(Looper.getMainLooper());
                IntWrapper attempts = new IntWrapper();

                handler.postDelayed(
                    () -> waitForInstallPermission(attempts, activity, handler, destFile),
                    1000);
            } catch (Exception e) {
                // If building or starting the intent fails, the trace is printed and no install is
                // attempted.
                e.printStackTrace();
            }
        } else {
            launchInstaller(activity, destFile);
        }
    }

    public final void launchInstaller(final Context context, final File destFile) {
        try {
            Uri apkUri;
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (Build.VERSION.SDK_INT >= 24) {
                apkUri = AppFileProvider.getUriForFile(destFile);
            } else {
                apkUri = Uri.fromFile(destFile);
            }
            intent.setDataAndType(apkUri, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // NEW_TASK lets this start from a Context that is not an Activity.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The installer needs read access to open the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static final void handleDownload(final File destFile,
        final int newVersionCode,
        final String newVersionName,
        final DialogBaseActivity host,
        final Button btnUpdate,
        final TextView probabilityLabel,
        final ProgressBar progressBar,
        final TextView descLabel,
        final TextView uploadingLabel,
        final String appName,
        final View view) {
        checkNotNull(destFile, StringDecoder.decode(new byte[]{}, new byte[]{}));
        checkNotNull(newVersionName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        checkNotNull(host, StringDecoder.decode(new byte[]{}, new byte[]{}));
        checkNotNull(appName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        UpdateChecker checker = UpdateChecker.INSTANCE;
        // When destFile already passes the version check, the download is skipped and installation
        // starts at once.
        if (checker.isApkValid(destFile, newVersionCode, newVersionName)) {
            INSTANCE.requestInstallPermission(host, destFile);
            return;
        }
        // Switches the dialog to its progress state; resultCallback switches it back.
        btnUpdate.setVisibility(View.GONE);
        probabilityLabel.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        descLabel.setVisibility(View.VISIBLE);
        uploadingLabel.setVisibility(View.VISIBLE);
        // The static callbacks are overwritten on each call, so only the latest dialog's views
        // receive updates. Example: current 524288 and total 2097152 gives 100 × 524288 / 2097152
        // = 25, computed in long arithmetic.
        UpdateChecker.progressCallback = (current, total) -> {
            int progress = (int) (100L * current / total);
            progressBar.setProgress(progress);
            String cur = FileSizeFormatter.INSTANCE.formatSize(current, true);
            String tot = FileSizeFormatter.INSTANCE.formatSize(total, true);
            SpannableString ss = new SpannableString(cur + "/" + tot);
            // Only the current-size part, up to the slash, is coloured.
            setSpanColor(ss, R.color.primary_green, 0, cur.length());
            uploadingLabel.setText(ss);
            return Unit.INSTANCE;
        };
        // On success installation continues; on failure the message is shown as a toast. In both
        // cases the button state is restored afterwards.
        UpdateChecker.resultCallback = (success, msg) -> {
            checkNotNull(msg, StringDecoder.decode(new byte[]{}, new byte[]{}));

            if (success) {
                INSTANCE.requestInstallPermission(host, destFile);
            } else {
                Toast.makeText(host, msg, Toast.LENGTH_SHORT).show();
            }

            btnUpdate.setVisibility(View.VISIBLE);
            probabilityLabel.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            descLabel.setVisibility(View.GONE);
            uploadingLabel.setVisibility(View.GONE);
            return Unit.INSTANCE;
        };
        // Both callbacks are assigned before the download starts, so the first progress report
        // already reaches these views.
        checker.downloadApk(appName, destFile, newVersionCode, newVersionName);
    }

    public static final void dismissDialog(final DialogBaseActivity host, final View view) {
        checkNotNull(host, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Closes whichever dialog the host is currently managing.
        host.dismissDialog();
    }

    // Checks once a second, for up to a minute, whether installing packages has been allowed.
    public static final void waitForInstallPermission(final IntWrapper attempts,
        final Activity activity, final Handler handler,
        final File destFile) {
        // attempts.value counts milliseconds rather than polls. Each failed poll adds 1000, and
        // rescheduling stops once the sum reaches 60000. Example: 59000 becomes 60000, which is
        // not below 60000, so no further poll is posted.
        checkNotNull(attempts, StringDecoder.decode(new byte[]{}, new byte[]{}));
        checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        checkNotNull(handler, StringDecoder.decode(new byte[]{}, new byte[]{}));
        checkNotNull(destFile, StringDecoder.decode(new byte[]{}, new byte[]{}));
        format(StringDecoder.decode(new byte[]{}, new byte[]{}), attempts.value);
        PackageManager manager = activity.getPackageManager();
        if (manager.canRequestPackageInstalls()) {
            // Once permission is granted, MainActivity is started with CLEAR_TOP and SINGLE_TOP,
            // which reuses an existing instance on top of the task instead of stacking a new one.
            Intent launchIntent = new Intent(activity, MainActivity.class);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(launchIntent);
            format(StringDecoder.decode(new byte[]{}, new byte[]{}), attempts.value);
            // The installer is launched 100 ms later, after the MainActivity start has been
            // issued.
            handler.postDelayed(
                () -> installAfterPermission(activity, destFile, attempts), 100);
        } else {
            int elapsed = attempts.value + 1000;
            attempts.value = elapsed;
            if (elapsed < 60000) {
                handler.postDelayed(
                    () -> waitForInstallPermission(attempts, activity, handler,
                        destFile), 1000);
            }
        }
    }

    /**
     * Final step of the permission wait: it hands the downloaded file to launchInstaller.
     */
    public static final void installAfterPermission(final Activity activity,
        final File destFile,
        final IntWrapper attempts) {
        checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        checkNotNull(destFile, StringDecoder.decode(new byte[]{}, new byte[]{}));
        checkNotNull(attempts, StringDecoder.decode(new byte[]{}, new byte[]{}));
        INSTANCE.launchInstaller(activity, destFile);
        format(StringDecoder.decode(new byte[]{}, new byte[]{}), attempts.value);
    }
}
