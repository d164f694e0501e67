/*
 * Walks the game-boost flow against apps installed into Robolectric's package manager. install
 * registers each app with a launcher activity and passes the package broadcast to
 * PackageChangeReceiver as the system would. Both tests first empty the ProcessHelper game list,
 * which is singleton state shared across tests. The first test adds a game through the add-game
 * screen, returns to the boost screen and checks that the launch screen starts that game's package
 * once the boost ends. The second marks a game and then uninstalls it, and checks that nothing is
 * launched.
 */
package com.oh.app.modules.gameboost;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.oh.app.R;
import com.oh.app.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import nc.renaelcrepus.app.util.PackageChangeReceiver;
import nc.renaelcrepus.app.util.ProcessHelper;

import static com.oh.app.Launch.onMain;
import static com.oh.app.common.Ui.toolsPage;
import static com.oh.app.common.Ui.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameBoostTest {

    @Test
    public void gameAddedFromTheInstalledAppsIsLaunchedAfterTheBoost() throws Exception {
        // Only Racer has the game category; Notes is installed as a plain app alongside it.
        install("com.example.racer", "Racer", ApplicationInfo.CATEGORY_GAME);
        install("com.example.notes", "Notes", ApplicationInfo.CATEGORY_UNDEFINED);
        // Clears whatever games earlier tests left, so the entries checked later contain only what
        // this test adds.
        for (String game : ProcessHelper.INSTANCE.getEntries()) {
            ProcessHelper.INSTANCE.setGame(game, false);
        }

        MainActivity main = toolsPage();
        onMain(() -> tile(main.getWindow().getDecorView(), "Game Boost").performClick());
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(GameBoostActivity.class.getName(), open.getComponent().getClassName());
        GameBoostActivity boost = onMain(() -> Robolectric.buildActivity(GameBoostActivity.class, open).setup().get());
        // With no game chosen yet, the boost screen shows its add-game image.
        assertEquals(View.VISIBLE, (int) onMain(() -> boost.findViewById(R.id.add_game_image_view).getVisibility()));
        onMain(() -> boost.findViewById(R.id.large_rect_image_view).performClick());
        Intent add = shadowOf(boost).getNextStartedActivity();
        assertEquals(GameBoostAddGameActivity.class.getName(), add.getComponent().getClassName());

        GameBoostAddGameActivity addGame = onMain(() -> Robolectric.buildActivity(GameBoostAddGameActivity.class, add).setup().get());
        // Lets pending work settle so the add-game list is populated before its rows are searched.
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        // Toggling Racer's three-state view marks it as a game; the next line checks that it is
        // then the only entry.
        onMain(() -> row(addGame.findViewById(R.id.recycler_view), "Racer").findViewById(R.id.three_state_view).performClick());
        assertEquals(Arrays.asList("com.example.racer"), ProcessHelper.INSTANCE.getEntries());

        onMain(() -> {
            // The add-game screen is never finished here, so its return is simulated by delivering
            // a cancelled result with no data to the boost screen.
            shadowOf(boost).receiveResult(add, Activity.RESULT_CANCELED, null);
            return null;
        });
        // Advances the main looper one second so that work posted after the result runs before the
        // carousel is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, (int) onMain(() -> boost.findViewById(R.id.discrete_scroll_view).getVisibility()));
        assertEquals("Racer", onMain(() -> ((TextView) boost.findViewById(R.id.add_game_desc_label)).getText().toString()));

        onMain(() -> boost.findViewById(R.id.start_boost_button).performClick());
        Intent launch = shadowOf(boost).getNextStartedActivity();
        assertEquals(GameBoostLunchActivity.class.getName(), launch.getComponent().getClassName());
        GameBoostLunchActivity lunch = onMain(() -> Robolectric.buildActivity(GameBoostLunchActivity.class, launch).setup().get());
        // Ten seconds of looper time let the boost animation's delayed steps finish, after which
        // the launch screen starts the game.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent game = shadowOf(lunch).getNextStartedActivity();
        // The started intent's package is the one added; it can resolve because install gave the
        // app a launcher activity.
        assertEquals("com.example.racer", game.getComponent().getPackageName());
    }

    @Test
    public void aGameUninstalledAfterItWasAddedIsNotLaunched() throws Exception {
        install("com.example.racer", "Racer", ApplicationInfo.CATEGORY_GAME);
        for (String game : ProcessHelper.INSTANCE.getEntries()) {
            ProcessHelper.INSTANCE.setGame(game, false);
        }
        // Racer is marked as a game before it is removed, so the boost screen starts out with it
        // in the list.
        ProcessHelper.INSTANCE.setGame("com.example.racer", true);
        Application app = RuntimeEnvironment.getApplication();
        // The package manager entry is deleted first, then the removal broadcast is handed to the
        // receiver, matching the order a real uninstall follows.
        shadowOf(app.getPackageManager()).deletePackage("com.example.racer");
        new PackageChangeReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", "com.example.racer", null)));

        GameBoostActivity boost = onMain(() -> Robolectric.buildActivity(GameBoostActivity.class).setup().get());
        onMain(() -> boost.findViewById(R.id.start_boost_button).performClick());
        Intent launch = shadowOf(boost).getNextStartedActivity();
        GameBoostLunchActivity lunch = onMain(() -> Robolectric.buildActivity(GameBoostLunchActivity.class, launch).setup().get());
        // the boost animation is read off the main thread; the game would be launched when it ends
        for (int i = 0; i < 50; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // No intent was started: the removed game is not launched.
        assertNull(shadowOf(lunch).getNextStartedActivity());
    }

    /** Installs an app with a launcher activity and hands the system's package-added broadcast to the app's
     *  receiver (whose filter names hidden actions). */
    private static void install(String name, String label, int category) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.category = category;
        shadowOf(app.getPackageManager()).installPackage(info);
        // The launcher activity is named after the package plus ".Main".
        ComponentName main = new ComponentName(name, name + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        // The MAIN/LAUNCHER filter gives the fake package a launcher entry like a real app's.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        new PackageChangeReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", name, null)));
    }

    private static View row(RecyclerView list, String title) {
        // A RecyclerView has no children until it is measured and laid out; the 20000-pixel height
        // lets every row be attached.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Assumes every attached child has a title_label; a row without one would throw
            // NullPointerException on the next line.
            TextView label = list.getChildAt(i).findViewById(R.id.title_label);
            if (title.equals(label.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }
}
