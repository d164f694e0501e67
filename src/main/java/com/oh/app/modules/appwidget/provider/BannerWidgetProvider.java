/*
 * Keeps a shared enabled flag in PrefsManager in step with whether any banner widget is on the
 * home screen, and reports the first placement to Analytics. The framework calls onEnabled for the
 * first instance and onDisabled after the last one is removed. onUpdate also sets the flag to
 * true, which re-asserts it on every update.
 */
package com.oh.app.modules.appwidget.provider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Build;

import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.PrefsManager;
import nc.renaelcrepus.app.util.StringDecoder;

public final class BannerWidgetProvider extends AppWidgetProvider {

    public static final String ACTION_BANNER_WIDGET = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }


    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // The flag is cleared only here, once no banner widget instance remains.
        PrefsManager.INSTANCE.setEnabled(false);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        PrefsManager.INSTANCE.setEnabled(true);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String brand = Build.BRAND;
        // This is sent only when the widget is enabled, not on every update.
        Analytics.trackWidgetEnabled();
    }


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        PrefsManager.INSTANCE.setEnabled(true);
    }
}
