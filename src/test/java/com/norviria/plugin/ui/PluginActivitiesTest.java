/*
 * A Robolectric test that walks the app's manifest activities in the com.norviria.plugin.ui
 * package. For each one it checks that the entry resolves to its own class, opens it with Ui.open,
 * expects a FrameLayout as the first child of its content view, and then tears it down. Exactly
 * sixteen must open, so adding or removing one such manifest entry fails the test.
 */
package com.norviria.plugin.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.oh.app.common.Ui.open;
import static com.oh.app.common.Ui.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PluginActivitiesTest {

    @Test
    public void eachPluginPlaceholderAndStubActivityOpensFromItsManifestEntry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> opened = new ArrayList<>();
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // The prefix ends with a dot, so classes in subpackages still match, but a package
            // that merely begins with the same name does not.
            if (!info.name.startsWith("com.norviria.plugin.ui.")) {
                continue;
            }
            Intent intent = new Intent().setClassName(app, info.name);
            // Resolving the explicit intent checks that the manifest entry maps back to its own
            // class; info.name is the message, so a failure names the activity.
            assertEquals(info.name, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
            ActivityController<? extends Activity> screen = open(Class.forName(info.name).asSubclass(Activity.class), intent);
            ViewGroup content = screen.get().findViewById(android.R.id.content);
            assertTrue(info.name, content.getChildAt(0) instanceof FrameLayout);
            // Each screen goes through pause, stop and destroy on the main thread before the next
            // one opens.
            run(() -> screen.pause().stop().destroy());
            // Only the simple name is kept, so a.b.Stub becomes Stub and the final message lists
            // short names.
            opened.add(info.name.substring(info.name.lastIndexOf('.') + 1));
        }
        assertEquals(opened.toString(), 16, opened.size());
    }
}
