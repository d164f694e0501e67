/*
 * Tests for the home-screen widgets: widgets are placed through the shadow AppWidgetManager, which
 * calls their providers, and the flags that PrefsManager keeps are then checked, along with the
 * views the widgets render. The banner test also relies on the widget updater seeing the enabled
 * flag and registering itself. tearDown clears both flags so that neither carries over into the
 * next test.
 */
package com.oh.app.modules.appwidget;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.appwidget.provider.BannerWidgetProvider;
import com.oh.app.modules.appwidget.provider.ViewWidgetProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nc.renaelcrepus.app.util.MemoryUtils;
import nc.renaelcrepus.app.util.PrefsManager;
import nc.renaelcrepus.app.util.WidgetUpdater;

import static com.oh.app.common.Ui.idle;
import static com.oh.app.Launch.onMain;
import static com.oh.app.common.Ui.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        // The flags are reset through run(), the same helper the tests use for app-side work,
        // after every test whether it passed or failed.
        run(() -> {
            PrefsManager.INSTANCE.setEnabled(false);
            PrefsManager.INSTANCE.setOverride(false);
        });
    }

    @Test
    public void aPlacedBannerWidgetShowsTheMemoryUseAndOpensTheApp() throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // the service process's widget updater is running
        run(() -> WidgetUpdater.instance.toString());
        // the launcher places the banner widget: its provider gets the update broadcast, and the widget updater
        // hears of it through the value store it observes
        int id = onMain(() -> shadowOf(manager).createWidget(BannerWidgetProvider.class, R.layout.app_widget_home_banner));
        // Placing the banner is enough to set the enabled flag; it is checked before any time
        // passes.
        assertTrue(PrefsManager.INSTANCE.isEnabled());
        // The updater reacts to the flag asynchronously, so 100 ms of idle time is given before
        // registered is checked.
        idle(100);
        assertTrue(WidgetUpdater.registered);

        View widget = shadowOf(manager).getViewFor(id);
        // The expected percent comes from the same memory helper, so the title and the progress
        // bar are compared to the value the widget should show.
        int used = MemoryUtils.getUsedPercent();
        assertEquals(app.getString(R.string.app_widget_banner_title, used),
                ((TextView) widget.findViewById(R.id.title_label)).getText().toString());
        assertEquals(used, ((ProgressBar) widget.findViewById(R.id.progress_bar)).getProgress());

        // Tapping the boost area starts the main screen through the application context, so the
        // started intent is read from the application.
        run(() -> widget.findViewById(R.id.boost_container).performClick());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void removingTheLastWidgetClearsItsPlacedMark() throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // One view widget is placed, which sets the override flag.
        int[] ids = onMain(() -> shadowOf(manager).createWidgets(ViewWidgetProvider.class, R.layout.app_widget_home_view, 1));
        assertTrue(PrefsManager.INSTANCE.isOverride());
        // The disabled broadcast, which the system sends when the last widget of a provider goes,
        // is handed straight to a fresh provider along with the widget ids.
        run(() -> new ViewWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)));
        assertFalse(PrefsManager.INSTANCE.isOverride());
    }
}
