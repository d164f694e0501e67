/*
 * Receives package broadcasts and mirrors them into AppInfoCache's shared maps. A removal drops
 * the package from all four caches, while any other action looks the package up again and caches
 * its info afresh.
 */
package nc.renaelcrepus.app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

// Keeps AppInfoCache up to date when an app is installed or removed.
public final class PackageChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        // Package broadcasts carry a package URI whose scheme-specific part is the package name;
        // without data or a name there is nothing to update.
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        if (packageName == null) {
            return;
        }
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            AppInfoCache.installedApps.remove(packageName);
            AppInfoCache.launchableApps.remove(packageName);
            AppInfoCache.appLabels.remove(packageName);
            AppInfoCache.appIcons.remove(packageName);
        } else {
            // Any action other than removal refreshes the entry. getApplicationInfo throws
            // NameNotFoundException when the package is gone, and the cache is then left as it is.
            try {
                ApplicationInfo info = AppInfoCache.packageManager.getApplicationInfo(packageName, 0);
                AppInfoCache.cacheAppInfo(AppInfoCache.instance, info);
            } catch (PackageManager.NameNotFoundException ignored) {
                // removed again before the broadcast arrived
            }
        }
    }
}
