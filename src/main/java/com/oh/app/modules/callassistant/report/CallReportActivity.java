/*
 * Shows a dialog that reports one just-ended call and lets the user block or unblock the number,
 * call it back, add it as a contact, or turn the report off. onCreate sets the window to appear
 * over the lock screen and copies the call details from the launching intent into fields. The
 * dialog is built on the first window-focus change, and its static click handlers read those
 * fields. Dismissing the dialog finishes the activity, and every finish skips the exit animation.
 */
package com.oh.app.modules.callassistant.report;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.modules.callassistant.data.BlackListData;

import java.text.SimpleDateFormat;
import java.util.Date;

import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.BlockedCallStore;
import nc.renaelcrepus.app.util.CallBlockHelper;
import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.ContactNameFinder;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import androidx.appcompat.app.AlertDialog;
import nc.renaelcrepus.app.util.KeyguardDismissCallback;
import nc.renaelcrepus.app.util.MmkvStore;
import nc.renaelcrepus.app.util.RomDetector;
import nc.renaelcrepus.app.util.StringDecoder;

/**
 * Fields are filled once in onCreate and then only read by the dialog builder and the static
 * handlers, apart from dialogShown and menuWindow.
 */
public final class CallReportActivity extends DialogBaseActivity {
    /**
     * Intent keys a caller uses to pass the call details; onCreate reads each one, and a missing
     * extra falls back to "", 0 or false.
     */
    public static final String EXTRA_BLOCKED = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_CALL_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_CONTACT_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_INCOMING = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_PHONE_NUMBER = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Never null after onCreate ("" when absent); emptiness decides the title, the avatar, the
     * add-contact icon and whether add-contact is clickable.
     */
    public String contactName;
    /**
     * Read once from the intent; picks the block label and whether onBlockClick blocks or
     * unblocks, and no handler updates it afterwards.
     */
    public boolean blocked;
    /**
     * Makes sure the dialog is built only once, since onWindowFocusChanged runs on every gain and
     * loss of focus.
     */
    public boolean dialogShown;
    public boolean incoming;
    /**
     * Created on the first settings tap and reused for later taps.
     */
    public PopupWindow menuWindow;
    public String phoneNumber;
    /**
     * Milliseconds since the epoch, 0 when the extra is missing, so the subtitle then shows the
     * epoch start formatted in the device time zone.
     */
    public long callTime;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Checks.checkNotNullParameter(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // On either of these two ROM kinds, none of the lock-screen or status-bar setup runs; only
        // the extras are read.
        if (!RomDetector.INSTANCE.isRomKeyThree()) {
            if (!RomDetector.INSTANCE.isRomKeyFour()) {
                KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KeyguardManager.class);
                boolean secure;
                if (keyguardManager != null) {
                    try {
                        // Any error from the keyguard query counts as not secure, which then leads
                        // to a dismiss request.
                        secure = keyguardManager.isKeyguardSecure();
                    } catch (Throwable e) {
                        secure = false;
                    }
                } else {
                    secure = false;
                }
                // setShowWhenLocked exists from API 27; older versions need the window flag for
                // the same effect.
                if (Build.VERSION.SDK_INT >= 27) {
                    setShowWhenLocked(true);
                } else {
                    // FLAG_SHOW_WHEN_LOCKED
                    getWindow().addFlags(524288);
                }
                // Dismissal is only requested when there is no secure lock; with a PIN or pattern
                // the dialog still shows over the lock screen, but the keyguard stays up.
                if (!secure) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        if (keyguardManager != null) {
                            keyguardManager.requestDismissKeyguard(this, new KeyguardDismissCallback());
                        }
                    } else {
                        // FLAG_DISMISS_KEYGUARD
                        getWindow().addFlags(4194304);
                    }
                }
                // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_LAYOUT_STABLE
                getWindow().getDecorView().setSystemUiVisibility(1280);
                // A transparent status bar, together with the layout flags above, lets the content
                // draw behind it.
                getWindow().setStatusBarColor(0);
            }
        }
        // Null extras become "" so the handlers can use the strings without null checks.
        String stringExtra = getIntent().getStringExtra(EXTRA_CONTACT_NAME);
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.contactName = stringExtra;
        stringExtra = getIntent().getStringExtra(EXTRA_PHONE_NUMBER);
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.phoneNumber = stringExtra;
        this.callTime = getIntent().getLongExtra(EXTRA_CALL_TIME, 0);
        this.incoming = getIntent().getBooleanExtra(EXTRA_INCOMING, false);
        this.blocked = getIntent().getBooleanExtra(EXTRA_BLOCKED, false);
        Analytics.track(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs whatever hasFocus is, so the first focus change of either kind builds the dialog.
        if (!this.dialogShown) {
            this.dialogShown = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View inflate = LayoutInflater.from(this).inflate(R.layout.call_assistant_block_report_dialog, null);
            inflate.findViewById(R.id.close_view).setOnClickListener(view -> onCloseClick(this, view));
            inflate.findViewById(R.id.setting_view).setOnClickListener(view -> onSettingClick(this, view));
            View findViewById = inflate.findViewById(R.id.title_label);
            Checks.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ((TextView) findViewById).setText(!TextUtils.isEmpty(this.contactName) ? this.contactName : this.phoneNumber);
            findViewById = inflate.findViewById(R.id.icon_text_view);
            Checks.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            TextView textView = (TextView) findViewById;
            View findViewById2 = inflate.findViewById(R.id.icon_image_view);
            Checks.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ImageView imageView = (ImageView) findViewById2;
            CharSequence charSequence = this.contactName;
            boolean hasContactName = false;
            if (charSequence != null) {
                Checks.checkNotNull(charSequence);
                if (charSequence.length() > 0) {
                    hasContactName = true;
                }
            }
            // Avatar rule: a name whose first character passes isLetter shows that character as
            // text, e.g. "Anna" shows "A" with the image INVISIBLE (4); otherwise the image is
            // VISIBLE (0) and the text hidden.
            if (hasContactName) {
                BlockedCallStore instance = BlockedCallStore.INSTANCE;
                charSequence = this.contactName;
                Checks.checkNotNull(charSequence);
                if (instance.isLetter(charSequence.charAt(0))) {
                    textView.setVisibility(0);
                    imageView.setVisibility(4);
                    String name = this.contactName;
                    Checks.checkNotNull(name);
                    textView.setText(String.valueOf(name.charAt(0)));
                } else {
                    textView.setVisibility(4);
                    imageView.setVisibility(0);
                }
            } else {
                textView.setVisibility(4);
                imageView.setVisibility(0);
            }
            findViewById = inflate.findViewById(R.id.subtitle_label);
            Checks.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            TextView textView2 = (TextView) findViewById;
            String format = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{})).format(new Date(this.callTime));
            // The same formatted time goes into a different template for incoming and outgoing
            // calls.
            if (this.incoming) {
                format = getString(R.string.call_assistant_report_incoming_time, new Object[]{format});
            } else {
                format = getString(R.string.call_assistant_report_call_time, new Object[]{format});
            }
            textView2.setText(format);
            View findViewById3 = inflate.findViewById(R.id.add_image_view);
            Checks.checkNotNullExpressionValue(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ImageView imageView2 = (ImageView) findViewById3;
            // The add-contact click is only wired when there is no name; a known contact gets a
            // different icon and no listener.
            if (TextUtils.isEmpty(this.contactName)) {
                imageView2.setImageResource(R.drawable.svg_call_assistant_add_contacts_1);
                inflate.findViewById(R.id.add_container).setOnClickListener(view -> onAddContactClick(this, view));
            } else {
                imageView2.setImageResource(R.drawable.svg_call_assistant_add_contacts_2);
            }
            findViewById2 = inflate.findViewById(R.id.block_title);
            Checks.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ((TextView) findViewById2).setText(getString(this.blocked ? R.string.cancel_block_incoming_call : R.string.block_incoming_call));
            inflate.findViewById(R.id.call_container).setOnClickListener(view -> onCallClick(this, view));
            inflate.findViewById(R.id.block_container).setOnClickListener(view -> onBlockClick(this, view));
            builder.setView(inflate);
            // Back presses and outside touches cannot close the dialog; only the handlers below
            // can end it.
            builder.setCancelable(false);
            // Ties the activity's lifetime to the dialog: once the dialog goes away, the activity
            // finishes.
            DialogInterface.OnDismissListener listener = dialogInterface -> onDialogDismiss(this, dialogInterface);
            builder.setOnDismissListener(listener);
            showDialog(builder.create());
        }
    }

    /**
     * Toggles on the launch-time blocked flag: unblock by number, or block a single item holding
     * the number and the name ("" if none); the dialog stays open, so a second tap repeats the
     * same action.
     */
    public static final void onBlockClick(CallReportActivity callReportActivity, View view) {
        Checks.checkNotNullParameter(callReportActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String str = callReportActivity.phoneNumber;
        if (str != null) {
            String name = callReportActivity.contactName;
            if (name == null) {
                name = "";
            }
            if (callReportActivity.blocked) {
                BlockedCallStore.INSTANCE.unblock(ArrayUtils.toList(new String[]{str}));
            } else {
                BlockedCallStore instance = BlockedCallStore.INSTANCE;
                BlackListData.Item[] items = new BlackListData.Item[]{new BlackListData.Item(str, name)};
                instance.block(ArrayUtils.toList(items));
            }
        }
    }

    /**
     * Builds the popup lazily with wrap-content size (-2); focusable, outside-touchable and a
     * background drawable together let a touch outside close it. It is then shown only if it is
     * not already showing.
     */
    public static final void onSettingClick(CallReportActivity callReportActivity, View view) {
        Checks.checkNotNullParameter(callReportActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNullExpressionValue(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (callReportActivity.menuWindow == null) {
            View menuView = LayoutInflater.from(callReportActivity).inflate(R.layout.call_assistant_call_report_menu, null);
            menuView.findViewById(R.id.close_view).setOnClickListener(closeView -> onMenuCloseClick(callReportActivity, closeView));
            PopupWindow popupWindow = new PopupWindow(menuView);
            callReportActivity.menuWindow = popupWindow;
            Checks.checkNotNull(popupWindow);
            popupWindow.setWidth(-2);
            Checks.checkNotNull(callReportActivity.menuWindow);
            callReportActivity.menuWindow.setHeight(-2);
            Checks.checkNotNull(callReportActivity.menuWindow);
            callReportActivity.menuWindow.setFocusable(true);
            Checks.checkNotNull(callReportActivity.menuWindow);
            callReportActivity.menuWindow.setOutsideTouchable(true);
            Checks.checkNotNull(callReportActivity.menuWindow);
            callReportActivity.menuWindow.setBackgroundDrawable(new BitmapDrawable());
            Checks.checkNotNull(callReportActivity.menuWindow);
            callReportActivity.menuWindow.update();
        }
        PopupWindow popupWindow = callReportActivity.menuWindow;
        Checks.checkNotNull(popupWindow);
        if (!popupWindow.isShowing()) {
            // At density 3.0 the x offset is (int)(-3.0 * 25) = -75 px; at density 2.0 it is -50
            // px.
            Checks.checkNotNull(callReportActivity.menuWindow);
            // shift the menu 25dp to the left of the anchor
            callReportActivity.menuWindow.showAsDropDown(view, (int) (-callReportActivity.getResources().getDisplayMetrics().density * 25.0F), 0);
        }
    }

    /**
     * The menu's close entry turns the report off: it writes false under KEY_CALL_REPORT_ENABLED
     * in the store named PREFS_NAME, closes the popup and finishes the activity.
     */
    public static final void onMenuCloseClick(CallReportActivity callReportActivity, View view) {
        Checks.checkNotNullParameter(callReportActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (BlockedCallStore.INSTANCE == null) {
            // throw null raises a NullPointerException.
            throw null;
        }
        MmkvStore.FACTORY.create(BlockedCallStore.PREFS_NAME).putBoolean(BlockedCallStore.KEY_CALL_REPORT_ENABLED, false);
        PopupWindow popupWindow = callReportActivity.menuWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // Finishes directly; the dialog's dismiss listener is not what ends the activity on this
        // path.
        callReportActivity.finish();
    }

    /**
     * Opens an insert-contact intent whose name extra holds the contact name, or the number when
     * the name is empty; the number is always put in a second extra.
     */
    public static final void onAddContactClick(CallReportActivity callReportActivity, View view) {
        Checks.checkNotNullParameter(callReportActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ContactNameFinder contactNameFinder = ContactNameFinder.instance;
        String str = callReportActivity.contactName;
        String number = callReportActivity.phoneNumber;
        if (number == null) {
            number = "";
        }
        if (contactNameFinder == null) {
            throw null;
        }
        Checks.checkNotNullParameter(callReportActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNullParameter(number, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.withAppendedPath(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})), StringDecoder.decode(new byte[]{}, new byte[]{})));
        intent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // This handler is only wired when the name is empty, so in practice the number also fills
        // the name extra.
        if (TextUtils.isEmpty(str)) {
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), number);
        } else {
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
        }
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), number);
        callReportActivity.startActivity(intent);
    }

    /**
     * The dismiss listener's target, so however the dialog closes, the activity is not left behind
     * empty.
     */
    public static final void onDialogDismiss(CallReportActivity callReportActivity, DialogInterface dialogInterface) {
        Checks.checkNotNullParameter(callReportActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callReportActivity.finish();
    }

    /**
     * Only asks the base class to dismiss the dialog; finishing follows from onDialogDismiss.
     */
    public static final void onCloseClick(CallReportActivity callReportActivity, View view) {
        Checks.checkNotNullParameter(callReportActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callReportActivity.dismissDialog();
    }

    /**
     * Hands the number ("" if null) to CallBlockHelper.placeCall; the dialog and activity stay as
     * they are.
     */
    public static final void onCallClick(CallReportActivity callReportActivity, View view) {
        Checks.checkNotNullParameter(callReportActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CallBlockHelper callBlockHelper = CallBlockHelper.INSTANCE;
        String str = callReportActivity.phoneNumber;
        if (str == null) {
            str = "";
        }
        callBlockHelper.placeCall(callReportActivity, str);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
