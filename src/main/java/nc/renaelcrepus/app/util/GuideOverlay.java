package nc.renaelcrepus.app.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import com.oh.app.R;

// Takes the user to the system settings page where a permission is granted, with a hint on what to switch on.
public final class GuideOverlay {
    public static final GuideOverlay INSTANCE = new GuideOverlay();

    public enum Type {
        ACCESS(Settings.ACTION_ACCESSIBILITY_SETTINGS, R.string.guide_overlay_access_hint);

        public final String settingsAction;
        public final int hintRes;

        Type(String settingsAction, int hintRes) {
            this.settingsAction = settingsAction;
            this.hintRes = hintRes;
        }
    }

    private GuideOverlay() {
    }

    // hint: the text shown over the settings page, the type's own when null.
    public void show(Context context, Type type, CharSequence hint) {
        context.startActivity(new Intent(type.settingsAction).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        CharSequence text = hint != null ? hint
                : context.getString(type.hintRes, context.getApplicationInfo().loadLabel(context.getPackageManager()));
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
