package nc.renaelcrepus.app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;

// Antivirus result actions: the done page and the uninstall of a threat.
public final class ScanResultUtils {
    private ScanResultUtils() {
    }

    // Opens the done page that reports the device safe, and closes the antivirus screen.
    public static void showDonePage(Activity activity) {
        DonePageUtils.DoneParam param = new DonePageUtils.DoneParam()
                .withTitle(activity.getString(R.string.antivirus_title))
                .withSubtitle(activity.getString(R.string.antivirus_done_safe));
        DonePageUtils.INSTANCE.launchDonePage(activity, param, "");
        activity.finish();
    }

    // Asks the system to uninstall the package.
    public static void openUriExternally(Activity activity, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", packageName, null));
        activity.startActivity(intent);
    }
}
