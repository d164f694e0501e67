/*
 * Reports whether the home screen holds at least one instance of either of the app's two widget
 * providers, by asking AppWidgetManager for the ids bound to each.
 */
package nc.renaelcrepus.app.util;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import com.oh.app.modules.appwidget.provider.BannerWidgetProvider;
import com.oh.app.modules.appwidget.provider.ViewWidgetProvider;

// Tells whether one of the app's widgets is on the home screen.
public final class AppWidgetHelper {
    public static final AppWidgetHelper INSTANCE = new AppWidgetHelper();

    private AppWidgetHelper() {
    }

    public final boolean hasWidget() {
        Context context = BaseApplication.appContext;
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // getInstance can return null on a device without widget support, which counts as no
        // widget.
        if (manager == null) {
            return false;
        }
        int[] viewWidgets = manager.getAppWidgetIds(new ComponentName(context, ViewWidgetProvider.class));
        int[] bannerWidgets = manager.getAppWidgetIds(new ComponentName(context, BannerWidgetProvider.class));
        // A null or empty id array counts as none; a single id of either provider is enough for
        // true.
        return (viewWidgets != null && viewWidgets.length > 0) || (bannerWidgets != null && bannerWidgets.length > 0);
    }
}
