/*
 * Returns the user-visible label of an installed app, looked up by package name through the
 * application's PackageManager, and keeps each successful lookup in a HashMap. The static
 * initializer reads BaseApplication.appContext, so that context must be set before this class is
 * first used. Failed lookups return an empty string and are not cached, so they are tried again on
 * the next call.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;

public final class AppLabelCache {

    public static final AppLabelCache INSTANCE = new AppLabelCache();
    public static final PackageManager packageManager;
    public static final HashMap<String, String> labelCache;

    public final String getAppLabel(String packageName) {
        Preconditions.checkNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // An empty package name returns an empty string without a lookup.
        if (packageName.length() == 0) {
            return "";
        }
        if (labelCache.containsKey(packageName)) {
            Object cached = labelCache.get(packageName);
            Preconditions.checkNotNull(cached);
            Preconditions.checkNotNullExpressionValue(cached, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return (String) cached;
        }
        // Any failure, such as an unknown package, yields an empty string and leaves the cache
        // unchanged.
        try {
            PackageManager manager = packageManager;
            String title = manager.getApplicationInfo(packageName, 0).loadLabel(manager).toString();
            labelCache.put(packageName, title);
            return title;
        } catch (Throwable e) {
            return "";
        }
    }

    static  {
        // Runs when the class is loaded; a null appContext fails the check here.
        Context context = BaseApplication.appContext;
        Preconditions.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PackageManager manager = context.getPackageManager();
        Preconditions.checkNotNullExpressionValue(manager, StringDecoder.decode(new byte[]{}, new byte[]{}));
        packageManager = manager;
        labelCache = new HashMap<>();
    }
}
