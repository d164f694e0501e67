/*
 * Robolectric tests of the settings screens: the boost ignore list with its add screen, the
 * notification switches, and the call assistant switch with its permission request. Tests open
 * screens with Ui.open and click views through onMain. To follow the app's own navigation, they
 * open each next screen from the intent that the shadow of the previous one recorded. The state
 * outlives the activities: IgnoreListManager.ignoredPackages and its saved copy,
 * BlockedCallStore's enabled flag and the NotifySettings prefs. So setUp empties the ignore list,
 * and tearDown resets it together with the call and boost notify settings, so that one test's
 * choices never reach the next.
 */
package com.oh.app.modules.setting;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.Host;
import com.oh.app.R;
import com.oh.app.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.app.util.AddToIgnoreItem;
import nc.renaelcrepus.app.util.BlockedCallStore;
import nc.renaelcrepus.app.util.IgnoreListManager;
import nc.renaelcrepus.app.util.MmkvStore;
import nc.renaelcrepus.app.util.NotifySettings;

import static com.oh.app.common.Ui.idle;
import static com.oh.app.Launch.onMain;
import static com.oh.app.common.Ui.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Before
    public void setUp() throws Exception {
        IgnoreListManager.ignoredPackages.clear();
        // Saving the emptied list writes it to storage too, so a screen that reloads the list also
        // finds it empty.
        IgnoreListManager.instance.save(IgnoreListManager.ignoredPackages);
    }

    @After
    public void tearDown() {
        IgnoreListManager.ignoredPackages.clear();
        IgnoreListManager.instance.save(IgnoreListManager.ignoredPackages);
        BlockedCallStore.INSTANCE.setEnabled(false);
        NotifySettings.prefs.putBoolean(NotifySettings.BOOST_NOTIFY_KEY, true);
    }

    @Test
    public void appsPickedOnTheAddScreenJoinTheBoostIgnoreListAndLeaveIt() throws Exception {
        // The home page opens with enterFlagExtra set to true. Its profile settings entry yields
        // the intent that opens SettingActivity below.
        ActivityController<MainActivity> home = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra(MainActivity.enterFlagExtra, true));
        onMain(() -> home.get().findViewById(R.id.profile_setting_group).performClick());
        Intent settingIntent = shadowOf(home.get()).getNextStartedActivity();
        onMain(() -> home.pause().stop().destroy());
        Host.grantPermissions();
        SettingActivity setting = open(SettingActivity.class, settingIntent).get();

        onMain(() -> setting.findViewById(R.id.phone_boost_ignore_button).performClick());
        ActivityController<BoostIgnoreListActivity> listController =
                open(BoostIgnoreListActivity.class, shadowOf(setting).getNextStartedActivity());
        BoostIgnoreListActivity list = listController.get();
        // With the list emptied in setUp, the ignore screen opens showing its empty text.
        assertTrue(list.emptyDescTextView.isShown());

        onMain(() -> list.findViewById(R.id.add_button).performClick());
        // The list screen is paused and stopped while the add screen is on top. The checks after
        // the restart and resume below expect the new app to appear there.
        onMain(() -> listController.pause().stop());
        BoostAddToIgnoreListActivity add = open(BoostAddToIgnoreListActivity.class,
                shadowOf(list).getNextStartedActivity()).get();
        RecyclerView offered = add.findViewById(R.id.recycler_view);
        View row = offered.getChildAt(0);
        // The first offered app's title is kept so it can be matched against the ignored row's
        // title later.
        String label = ((TextView) row.findViewById(R.id.title_label)).getText().toString();
        onMain(row::performClick);
        onMain(() -> add.findViewById(R.id.add_button).performClick());
        // Confirming finishes the add screen, and the manager then holds exactly the one app that
        // was picked.
        assertTrue(add.isFinishing());
        assertEquals(1, IgnoreListManager.ignoredPackages.size());

        onMain(() -> listController.restart().resume());
        idle(1000);
        RecyclerView ignored = list.findViewById(R.id.recycler_view);
        assertTrue(ignored.isShown());
        assertFalse(list.emptyDescTextView.isShown());
        View ignoredRow = ignored.getChildAt(0);
        assertEquals(label, ((TextView) ignoredRow.findViewById(R.id.title_text_view)).getText().toString());

        // Removing the only row empties the in-memory list and the saved copy. Reading "packages"
        // with the default "x" gives "", so the key holds an empty string rather than being
        // absent.
        onMain(() -> ignoredRow.findViewById(R.id.remove_button).performClick());
        idle(1000);
        assertTrue(list.emptyDescTextView.isShown());
        assertTrue(IgnoreListManager.ignoredPackages.isEmpty());
        assertEquals("", MmkvStore.FACTORY.create("phone_boost_ignore_list").getString("packages", "x"));
    }

    @Test
    public void appsAlreadyIgnoredAreNotOfferedAgain() throws Exception {
        String own = RuntimeEnvironment.getApplication().getPackageName();
        // The app's own package is offered at first. Adding it to ignoredPackages in memory,
        // without saving, is enough for a newly opened add screen to leave it out.
        assertTrue(offered(open(BoostAddToIgnoreListActivity.class, null).get()).contains(own));
        IgnoreListManager.ignoredPackages.add(own);
        assertFalse(offered(open(BoostAddToIgnoreListActivity.class, null).get()).contains(own));
    }

    /**
     * Collects the package names of the items the add screen built.
     */
    private static List<String> offered(BoostAddToIgnoreListActivity add) {
        List<String> names = new ArrayList<>();
        for (AddToIgnoreItem item : add.items) {
            names.add(item.packageName);
        }
        return names;
    }

    @Test
    public void notifySwitchesOpenFromTheSettingsAndAreKeptForTheNextVisit() throws Exception {
        SettingActivity setting = open(SettingActivity.class, null).get();
        onMain(() -> setting.findViewById(R.id.notify_setting_button).performClick());
        NotifySettingActivity first = open(NotifySettingActivity.class, shadowOf(setting).getNextStartedActivity()).get();
        SwitchCompat boost = first.findViewById(R.id.boost_notify_switch);
        SwitchCompat clipboard = first.findViewById(R.id.clipboard_notify_switch);
        assertTrue(boost.isChecked());
        // Boost is clicked once, so it ends off. Clipboard is clicked twice, so it ends where it
        // started. Because this leaves boost off in the prefs, tearDown turns it back on.
        onMain(() -> { boost.performClick(); clipboard.performClick(); clipboard.performClick(); return null; });

        // This second screen opens with no intent and reads the switches back from what the first
        // one saved: boost off, clipboard and clean on.
        NotifySettingActivity again = open(NotifySettingActivity.class, null).get();
        assertFalse(((SwitchCompat) again.findViewById(R.id.boost_notify_switch)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.clipboard_notify_switch)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.clean_notify_switch)).isChecked());
    }

    @Test
    public void callAssistantSwitchAsksForThePhonePermissionsAndFollowsTheAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted and the assistant starts off, so the first click needs no
        // request.
        Host.grantPermissions();
        BlockedCallStore.INSTANCE.setEnabled(false);
        SettingActivity setting = open(SettingActivity.class, null).get();
        // granted already: the assistant is turned on without asking
        onMain(() -> setting.callAssistantSwitch.performClick());
        assertNull(shadowOf(setting).getLastRequestedPermission());
        assertTrue(BlockedCallStore.INSTANCE.isEnabled());
        assertTrue(setting.callAssistantSwitch.isChecked());

        // Clicking again turns the assistant off, and no request is made.
        onMain(() -> setting.callAssistantSwitch.performClick());
        assertFalse(BlockedCallStore.INSTANCE.isEnabled());

        // refused: the switch goes back off and the app's settings page opens
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALL_LOG);
        onMain(() -> setting.callAssistantSwitch.performClick());
        // Only READ_CALL_LOG is requested, because it is the one permission now refused.
        assertArrayEquals(new String[]{Manifest.permission.READ_CALL_LOG}, shadowOf(setting).getLastRequestedPermission().requestedPermissions);
        // Takes the activity started along with the request, so the last check reads the one
        // started after the refusal.
        shadowOf(setting).getNextStartedActivity();
        // Once the refusal is delivered, the store stays off, the switch returns to unchecked, and
        // the app details settings page is opened.
        Host.answerPermissionRequest(setting);
        assertFalse(BlockedCallStore.INSTANCE.isEnabled());
        assertFalse(setting.callAssistantSwitch.isChecked());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(setting).getNextStartedActivity().getAction());
    }
}
