/*
 * Decides when to offer an antivirus scan prompt, and shows it. isEnabled returns false if a
 * timestamp in ClipboardHelper.store is within the last 48 hours, or if the timestamp under
 * StringConstants.PREFS_KEY falls on today's date. handle shows the dialog at the top of the
 * screen at full width and wires its close and scan buttons. It then writes the current time under
 * that key, so a later isEnabled call on the same day returns false.
 */
package nc.renaelcrepus.app.util;

import androidx.appcompat.app.AlertDialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;

import java.util.Calendar;

/**
 * AntivirusPromoDialog is used to show a dialog for antivirus.
 */
public final class AntivirusPromoDialog extends BaseDelegate {
    public final String promoId = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * The id goes to BaseDelegate first, because Java requires the super call before any other
     * statement, and is checked for null only afterwards.
     */
    public AntivirusPromoDialog(String id) {
        super(id);
        Checks.checkNotNull(id, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Both checks must pass. An unset key reads as 0, which is far outside 48 hours and not today,
     * so a first run returns true.
     */
    @Override
    public boolean isEnabled() {
        // not within 2 days (172800000 ms) of the stored time
        if (System.currentTimeMillis() - ClipboardHelper.store.getLong(ClipboardHelper.LAST_SHOWN_KEY, 0) <= 172800000L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }
        // 判断今天是否已经打开过这个弹窗
        long lastShowTime = StringConstants.STORE.getLong(StringConstants.PREFS_KEY, 0);
        long curTime = System.currentTimeMillis();

        Calendar lastShowCalendar = Calendar.getInstance();
        lastShowCalendar.setTimeInMillis(lastShowTime);
        Calendar curCalendar = Calendar.getInstance();
        curCalendar.setTimeInMillis(curTime);

        // Calendar uses the device's default time zone, so this compares local dates. A last show
        // at 23:59 and now 00:01 the next day differ in DAY_OF_MONTH, so this check passes.
        if (lastShowCalendar.get(Calendar.YEAR) == curCalendar.get(Calendar.YEAR)
                && lastShowCalendar.get(Calendar.MONTH) == curCalendar.get(Calendar.MONTH)
                && lastShowCalendar.get(Calendar.DAY_OF_MONTH) == curCalendar.get(Calendar.DAY_OF_MONTH)) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }

        return true;
    }

    /**
     * act must be non-null; listener may be null, since every callback checks it. Dismissing
     * through either button also fires the dismiss listener, so the listener receives onDismiss as
     * well as onClose or onScan.
     */
    @Override
    public void handle(DialogBaseActivity act, final PromptListener listener) {
        Checks.checkNotNull(act, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View view = LayoutInflater.from(act).inflate(R.layout.content_for_dialog_antivirus, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(act, R.style.custom_dialog);
        builder.setView(view);
        // Cancelable lets the back key close the dialog, and that reaches the listener only
        // through onDismiss.
        builder.setCancelable(true);
        // 弹框消失时的回调
        DialogInterface.OnDismissListener dismissListener = iDialog ->
                {
                    if (listener != null)
                        listener.onDismiss(AntivirusPromoDialog.this);
                };
        builder.setOnDismissListener(dismissListener);
        final AlertDialog dialog = builder.create();
        Checks.checkDialog(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // 设置关闭按钮监听
        view.findViewById(R.id.close_image_view).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null)
                listener.onClose(AntivirusPromoDialog.this);

        });
        // 设置开始扫描按钮监听
        view.findViewById(R.id.button).setOnClickListener(v -> {
            dialog.dismiss();
            // 打开查杀病毒页面
            act.startActivity(new Intent(act, AntiVirusScanActivity.class));
            if (listener != null)
                listener.onScan(AntivirusPromoDialog.this);
        });

        // The window is sized after show(), and getWindow() can return null, hence the check. The
        // timestamp is stored once the dialog is shown, whatever the user does next.
        dialog.show();
        Window win = dialog.getWindow();
        if (win != null) {
            Strings.setDialogLayout(Gravity.TOP,
                    ScreenUtils.getScreenWidth(),
                    win,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // 记录打开弹窗的时间
        StringConstants.STORE.putLong(StringConstants.PREFS_KEY, System.currentTimeMillis());
    }

    @Override
    public String getValue() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getHint() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
