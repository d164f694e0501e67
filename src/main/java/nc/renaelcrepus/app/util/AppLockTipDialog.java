/*
 * Offers an app-lock tip at most once per local calendar day and, when shown, builds a top-aligned
 * dialog that reports the user's choice through an optional PromptListener. isEnabled reads the
 * last-shown time that handle writes into AppPrefs under lastShownKey, so calling handle holds the
 * tip back until the local date changes. The close image reports onCancel. The main button passes
 * the activity to AppLockHelper.addToWhitelist and reports onConfirm. Every dismissal reports
 * onDismiss.
 */
package nc.renaelcrepus.app.util;

import androidx.appcompat.app.AlertDialog;

import android.content.DialogInterface;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.oh.app.R;

import java.util.Calendar;

public final class AppLockTipDialog extends BaseDelegate {

    public final String key = StringDecoder.dec(new byte[]{}, new byte[]{});

    public AppLockTipDialog(final String location) {
        super(location);
        NullChecks.checkParameter(location, StringDecoder.dec(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean isEnabled() {
        // While app lock is already enabled, the tip is never offered, whatever the stored time.
        if(AppLockHelper.isLockEnabled()) {
            StringDecoder.dec(new byte[]{}, new byte[]{});
            return false;
        }

        long value = System.currentTimeMillis();
        // Defaults to 0, the epoch, so a tip that was never shown compares as a different day.
        long value2 = AppPrefs.INSTANCE.getLong(AppPrefs.lastShownKey, 0L);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(value);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(value2);
        // Year, month and day of month are compared in the device's default time zone. Shown at
        // 23:59 and checked at 00:01 the next day gives false here, so the tip is offered again.
        boolean isToday = today.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
        today.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) &&
        today.get(Calendar.DATE) == calendar2.get(Calendar.DATE);
        if(isToday) {
            StringDecoder.dec(new byte[]{}, new byte[]{});
            return false;
        }

        StringDecoder.dec(new byte[]{}, new byte[]{});
        return true;
    }

    @Override
    public void handle(final DialogBaseActivity activity, final PromptListener callback) {
        NullChecks.checkParameter(activity, StringDecoder.dec(new byte[]{}, new byte[]{}));
        SpannableString message = new SpannableString(StringDecoder.dec(new byte[]{}, new byte[]{}));
        ArrayUtils.applyStyle(message, 0, StringDecoder.dec(new byte[]{}, new byte[]{}).length());
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without a parent, so any layout params declared on the layout's root element
        // are not applied.
        View contentView = inflater.inflate(R.layout.content_for_dialog_app_lock, null);
        ((TextView) contentView.findViewById(R.id.title)).setText(message);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.custom_dialog);
        dialogBuilder.setView(contentView);
        // A back press dismisses the dialog without any cancel listener being set, so in that case
        // only onDismiss reaches the callback.
        dialogBuilder.setCancelable(true);
        // Every dismissal, including the dismiss() calls made by the close and confirm handlers,
        // passes through this listener and reports onDismiss.
        DialogInterface.OnDismissListener dismissListener = dialogInterface -> onDismissed(callback, this, dialogInterface);
        dialogBuilder.setOnDismissListener(dismissListener);
        AlertDialog dialog = dialogBuilder.create();
        NullChecks.checkExpressionValue(dialog, StringDecoder.dec(new byte[]{}, new byte[]{}));
        // Both click handlers capture the created dialog so they can dismiss it themselves.
        contentView.findViewById(R.id.close_image_view).setOnClickListener(v -> onCancelClicked(dialog, callback, this, v));
        contentView.findViewById(R.id.button).setOnClickListener(v -> onConfirmClicked(dialog, activity, callback, this, v));
        dialog.show();
        // The window is adjusted only after show(). getWindow() may return null, hence the check.
        Window dialogWindow = dialog.getWindow();
        if(dialogWindow != null) {
            Strings.setWindowLayout(Gravity.TOP, ScreenMetricsUtils.getScreenWidth(), dialogWindow, -2);
        }

        long millis = System.currentTimeMillis();
        // Written after the dialog is shown, so isEnabled returns false for the rest of this local
        // day.
        AppPrefs.INSTANCE.putLong(AppPrefs.lastShownKey, millis);
    }

    public static final void onCancelClicked(final AlertDialog dialog,
        final PromptListener callback,
        final AppLockTipDialog prompt,
        final View it) {
        NullChecks.checkParameter(dialog, StringDecoder.dec(new byte[]{}, new byte[]{}));
        NullChecks.checkParameter(prompt, StringDecoder.dec(new byte[]{}, new byte[]{}));


        dialog.dismiss();
        // The callback is optional; with null, the click only dismisses the dialog.
        if(callback != null) {
            callback.onCancel(prompt);
        }

    }

    public static final void onDismissed(final PromptListener callback,
        final AppLockTipDialog prompt,
        final DialogInterface dialogInterface) {
        NullChecks.checkParameter(prompt, StringDecoder.dec(new byte[]{}, new byte[]{}));
        if(callback != null) {
            callback.onDismiss(prompt);
        }

    }

    public static final void onConfirmClicked(final AlertDialog dialog,
        final DialogBaseActivity activity,
        final PromptListener callback,
        final AppLockTipDialog prompt,
        final View it) {
        NullChecks.checkParameter(dialog, StringDecoder.dec(new byte[]{}, new byte[]{}));
        NullChecks.checkParameter(activity, StringDecoder.dec(new byte[]{}, new byte[]{}));
        NullChecks.checkParameter(prompt, StringDecoder.dec(new byte[]{}, new byte[]{}));
        dialog.dismiss();
        // Whitelisting runs after the dismiss call and before onConfirm is reported.
        AppLockHelper.addToWhitelist(activity);
        if(callback != null) {
            callback.onConfirm(prompt);
        }

    }

    @Override
    public String getValue() {
        return StringDecoder.dec(new byte[]{}, new byte[]{});
    }

    @Override
    public String getHint() {
        return StringDecoder.dec(new byte[]{}, new byte[]{});
    }

}
