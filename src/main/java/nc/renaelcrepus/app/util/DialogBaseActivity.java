/*
 * Base activity that keeps at most one dialog open and carries an origin extra from its current
 * intent into every intent it launches or receives. showDialog dismisses any previous dialog
 * before showing the new one, and onDestroy dismisses whatever remains, so no dialog outlives the
 * activity. copyOriginExtra is the shared path used by onNewIntent, startActivity and
 * startActivityForResult.
 */
package nc.renaelcrepus.app.util;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public abstract class DialogBaseActivity extends BaseActivity implements CustomMarker {

    public static final String EXTRA_SOURCE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_ORIGIN = StringDecoder.decode(new byte[]{}, new byte[]{});
    public Dialog dialog;

    @Override
    public void onDestroy() {
        super.onDestroy();

        dismissDialog();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            // The copy must happen before setIntent, while getIntent still returns the old intent;
            // in the other order the new intent would be copied onto itself and the old origin
            // lost.
            copyOriginExtra(getIntent(), intent);
            setIntent(intent);
        }
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        copyOriginExtra(getIntent(), intent);
        super.startActivity(intent, options);

        if (DebugChecker.isDebuggable()) {
            ComponentName component = intent.getComponent();
            if (component != null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                component.getShortClassName();
            }
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        copyOriginExtra(getIntent(), intent);
        super.startActivityForResult(intent, requestCode);

        if (DebugChecker.isDebuggable()) {
            ComponentName component = intent.getComponent();
            if (component != null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                component.getShortClassName();
            }
        }
    }

    public void showDialog(Dialog dialog) {
        // On a finishing activity the request is ignored: the new dialog is neither shown nor
        // stored, and any current dialog stays open.
        if (isFinishing()) {
            return;
        }

        // Dismissing first keeps only one dialog referenced, so onDestroy can close everything
        // through this single field.
        dismissDialog();
        this.dialog = dialog;
        dialog.show();
    }

    public void dismissDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            // Clearing the field makes repeated calls, such as a later onDestroy, do nothing.
            this.dialog = null;
        }
    }

    public final void copyOriginExtra(Intent src, Intent dest) {
        try {
            String source = src.getStringExtra(EXTRA_ORIGIN);
            // A missing or empty origin leaves dest unchanged. For example, if src has no origin
            // and dest already holds one, dest keeps its own value.
            if (!TextUtils.isEmpty(source)) {
                dest.putExtra(EXTRA_ORIGIN, source);
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } catch (Exception e) {
            // Outside debuggable builds any failure here, such as a null intent, is swallowed, so
            // the launch still goes ahead without the extra.
            if (DebugChecker.isDebuggable()) {
                throw e;
            }
        }
    }
}
