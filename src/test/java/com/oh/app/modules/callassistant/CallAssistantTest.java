/*
 * Tests for the call assistant's black list, its permission guide, the report shown after a call,
 * and the blocked-call history. A static ContentProvider stands in for the contacts provider and
 * answers from a shared list of name and number pairs, which setUp empties. setUp also resets the
 * stores, which outlive a test: the report is switched on, the history is emptied, the assistant
 * is switched off, and every listed number is unblocked. Most tests build a screen on the main
 * thread, act on it, and then read the rows back through rows(), which lays the list out and reads
 * each row's title and subtitle.
 */
package com.oh.app.modules.callassistant;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.oh.app.Host;
import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.callassistant.blacklist.ContractsImportActivity;
import com.oh.app.modules.callassistant.blacklist.InputNumbersActivity;
import com.oh.app.modules.callassistant.blocked.BlockHistoryActivity;
import com.oh.app.modules.callassistant.data.BlackListData;
import com.oh.app.modules.callassistant.data.BlockedData;
import com.oh.app.modules.callassistant.guide.GuideActivity;
import com.oh.app.modules.callassistant.home.CallAssistantActivity;
import com.oh.app.modules.callassistant.report.CallReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.app.util.BlockListFragment;
import nc.renaelcrepus.app.util.BlockedCallStore;
import nc.renaelcrepus.app.util.CallStateMonitor;
import nc.renaelcrepus.app.util.MmkvStore;

import static com.oh.app.Launch.onMain;
import static com.oh.app.common.Ui.toolsTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallAssistantTest {

    /** The phone's contacts, as Android's contacts provider (the host's part): the app's projections and selections
     *  are hidden (empty), so every query gets all rows with the provider's own columns: a contact's id and name,
     *  a phone's number and its contact's id. */
    public static class Contacts extends ContentProvider {
        /**
         * Each entry is a name at index 0 and a number at index 1; the list is static and shared
         * by every query and test, so setUp clears it.
         */
        static final List<Object[]> people = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Phone queries are told apart from contact queries by the URI path alone, so the
            // selection arguments play no part in the answer.
            boolean phones = uri.getPath().startsWith("/data/phones");
            // The phone rows carry the number and contact id columns, and the contact rows carry
            // the id and display name columns.
            MatrixCursor cursor = new MatrixCursor(phones ? new String[]{"data1", "contact_id"} : new String[]{"_id", "display_name"});
            for (int i = 0; i < people.size(); i++) {
                // Ids start at 1, so phone row i's contact_id matches contact row i's _id; for
                // example, the first person gets id 1 in both.
                cursor.addRow(phones ? new Object[]{people.get(i)[1], i + 1} : new Object[]{i + 1, people.get(i)[0]});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** Each test starts as on a fresh install (the app's stores outlive a test here). */
    @Before
    public void setUp() throws Exception {
        Host.grantPermissions();
        MmkvStore store = MmkvStore.FACTORY.create(BlockedCallStore.prefsName);
        // The report switch is turned back on in the store, since one test switches it off.
        store.putBoolean(BlockedCallStore.KEY_CALL_REPORT_ENABLED, true);
        // An empty history replaces whatever calls an earlier test left behind.
        store.putParcelable(BlockedCallStore.itemsKey, new BlockedData());
        BlockedCallStore.INSTANCE.setEnabled(false);
        Contacts.people.clear();
        // The provider is registered under the contacts authority, so the app's contacts queries
        // reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        List<String> listed = new ArrayList<>();
        // The listed numbers are gathered into a separate list first and then unblocked in one
        // call, which leaves the black list empty.
        for (BlackListData.Item item : BlockedCallStore.INSTANCE.getAll()) {
            listed.add(item.number);
        }
        BlockedCallStore.INSTANCE.unblock(listed);
    }

    @Test
    public void numbersTypedInAndImportedFromContactsAreBlackListed() throws Exception {
        Contacts.people.add(new Object[]{"Alice", "555 0101"});
        MainActivity main = onMain(() -> Robolectric.buildActivity(MainActivity.class).setup().get());
        // The main screen's work is let run to idle before its tools tile is looked up.
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        onMain(() -> toolsTile(main, main.getString(R.string.main_module_call_assistant)).performClick());
        Intent open = shadowOf(main).getNextStartedActivity();
        CallAssistantActivity home = onMain(() -> Robolectric.buildActivity(CallAssistantActivity.class, open).setup().get());
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();

        // The first popup choice opens the screen for typing a number in.
        assertEquals(InputNumbersActivity.class.getName(), choose(home, R.id.item_container_1));
        InputNumbersActivity input = onMain(() -> Robolectric.buildActivity(InputNumbersActivity.class).setup().get());
        onMain(() -> {
            ((EditText) input.findViewById(R.id.edit_text)).setText("5550199");
            return input.findViewById(R.id.ok_button).performClick();
        });
        // A valid number plus OK adds the number and closes the screen.
        assertTrue(input.isFinishing());

        assertEquals(ContractsImportActivity.class.getName(), choose(home, R.id.item_container_2));
        ContractsImportActivity contacts = importScreen();
        // The spaces in the contact's number are gone in the row, so "555 0101" shows as 5550101.
        assertEquals(List.of("Alice 5550101"), rows(contacts.findViewById(R.id.recycler_view)));
        // Tapping a row selects that contact for import.
        onMain(() -> row(contacts.findViewById(R.id.recycler_view), 0).performClick());
        onMain(() -> contacts.findViewById(R.id.ok_button).performClick());
        assertTrue(contacts.isFinishing());

        // the list's change observer is registered under hidden names: the list shows when the screen opens again
        CallAssistantActivity again = onMain(() -> Robolectric.buildActivity(CallAssistantActivity.class).setup().get());
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        BlockListFragment list = (BlockListFragment) again.fragments.get(0);
        // A number typed in has no name, so its number shows as both title and subtitle.
        assertEquals(List.of("5550199 5550199", "Alice 5550101"), rows(list.recyclerView));
    }

    @Test
    public void theGuideAsksForThePhonePermissionsAndTurnsTheAssistantOnOnceGranted() throws Exception {
        String[] needed = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.CALL_PHONE, Manifest.permission.ANSWER_PHONE_CALLS};
        // All four phone permissions are denied, so the guide has to ask for them.
        shadowOf(app).denyPermissions(needed);
        GuideActivity guide = onMain(() -> Robolectric.buildActivity(GuideActivity.class).setup().get());
        onMain(() -> guide.findViewById(R.id.button).performClick());
        // The four are asked for together, in one request.
        assertEquals(List.of(needed), List.of(shadowOf(guide).getLastRequestedPermission().requestedPermissions));
        // Whatever the click started is drained, so the later checks see only screens started
        // afterwards.
        shadowOf(guide).getNextStartedActivity();

        onMain(() -> {
            // The value -1 is PERMISSION_DENIED for every permission, so nothing opens.
            guide.onRequestPermissionsResult(0, needed, new int[]{-1, -1, -1, -1});
            return null;
        });
        assertNull(shadowOf(guide).getNextStartedActivity());
        shadowOf(app).grantPermissions(needed);
        onMain(() -> {
            // A new int array is all zeros, which is PERMISSION_GRANTED for each of the four, so
            // the assistant switches on and opens.
            guide.onRequestPermissionsResult(0, needed, new int[needed.length]);
            return null;
        });
        assertTrue(BlockedCallStore.INSTANCE.isEnabled());
        assertEquals(CallAssistantActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withThePhonePermissionsGrantedStartOpensTheAssistantWithoutAsking() throws Exception {
        GuideActivity guide = onMain(() -> Robolectric.buildActivity(GuideActivity.class).setup().get());
        onMain(() -> guide.findViewById(R.id.button).performClick());
        // The permissions granted in setUp leave nothing to ask: no request is made and no dialog
        // is shown.
        assertNull(shadowOf(guide).getLastRequestedPermission());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(BlockedCallStore.INSTANCE.isEnabled());
        assertEquals(CallAssistantActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCallIsReportedAfterItEndsUnlessTheReportIsSwitchedOff() throws Exception {
        ActivityController<CallAssistantActivity> home = onMain(() -> Robolectric.buildActivity(CallAssistantActivity.class).setup());
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        View reportSwitch = home.get().findViewById(R.id.call_report_switch);

        // An incoming call that rings and then ends should open the report screen from the
        // application context.
        call("5550123", true);
        Intent report = shadowOf(app).getNextStartedActivity();
        assertEquals(CallReportActivity.class.getName(), report.getComponent().getClassName());
        ActivityController<CallReportActivity> screen = onMain(() -> Robolectric.buildActivity(CallReportActivity.class, report).setup());
        // Focus is given to the window before the dialog's text is read.
        onMain(() -> screen.windowFocusChanged(true));
        // the report's extras are all put under one hidden name: the last one (incoming) is what the screen reads
        assertEquals(app.getString(R.string.call_assistant_report_incoming_time, ""), dialogText(R.id.subtitle_label));

        // An outgoing call goes off-hook and then ends, and its report uses the call-time text
        // instead.
        call("5550124", false);
        Intent outgoing = shadowOf(app).getNextStartedActivity();
        ActivityController<CallReportActivity> second = onMain(() -> Robolectric.buildActivity(CallReportActivity.class, outgoing).setup());
        onMain(() -> second.windowFocusChanged(true));
        assertEquals(app.getString(R.string.call_assistant_report_call_time, ""), dialogText(R.id.subtitle_label));

        // Switching the report off in the home screen stops the next call from opening anything.
        onMain(reportSwitch::performClick);
        call("5550125", true);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void blackListKeepsOneEntryPerNumberAndItsDeleteButtonUnlists() throws Exception {
        BlockedCallStore.INSTANCE.addAll(List.of(new BlackListData.Item("5550111", "Bob"), new BlackListData.Item("5550112", "")));
        // Adding 5550111 again under another name keeps one entry, and the first name, Bob, stays.
        BlockedCallStore.INSTANCE.addAll(List.of(new BlackListData.Item("5550111", "Robert")));
        CallAssistantActivity home = onMain(() -> Robolectric.buildActivity(CallAssistantActivity.class).setup().get());
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        BlockListFragment list = (BlockListFragment) home.fragments.get(0);
        assertEquals(List.of("Bob 5550111", "5550112 5550112"), rows(list.recyclerView));

        // Row 0 is Bob's entry, and its delete button removes it from both the store and the list.
        onMain(() -> row(list.recyclerView, 0).findViewById(R.id.delete_button).performClick());
        assertEquals(1, BlockedCallStore.INSTANCE.getAll().size());
        assertEquals("5550112", BlockedCallStore.INSTANCE.getAll().get(0).number);
        assertEquals(List.of("5550112 5550112"), rows(list.recyclerView));
    }

    @Test
    public void numbersAreAddedOnlyOnceTypedAndContactsAlreadyListedAreNotOffered() throws Exception {
        InputNumbersActivity input = onMain(() -> Robolectric.buildActivity(InputNumbersActivity.class).setup().get());
        View ok = input.findViewById(R.id.ok_button);
        EditText number = input.findViewById(R.id.edit_text);
        onMain(() -> {
            // Typing a digit and then clearing it leaves the field empty, so OK stays disabled.
            number.setText("5");
            number.setText("");
            return null;
        });
        assertFalse(ok.isEnabled());
        onMain(() -> {
            number.setText("5550131");
            return null;
        });
        assertTrue(ok.isEnabled());

        BlockedCallStore.INSTANCE.addAll(List.of(new BlackListData.Item("5550141", "Carol")));
        Contacts.people.add(new Object[]{"Carol", "555 0141"});
        Contacts.people.add(new Object[]{"Dave", "555 0142"});
        ContractsImportActivity contacts = importScreen();
        // the phone query's selection is hidden, so each contact comes with every number: Carol's is left out
        assertEquals(List.of("Carol 5550142", "Dave 5550142"), rows(contacts.findViewById(R.id.recycler_view)));
        // Nothing is selected on the import screen, so OK is disabled and tapping it does not
        // close the screen.
        assertFalse(contacts.findViewById(R.id.ok_button).isEnabled());
        onMain(() -> contacts.findViewById(R.id.ok_button).performClick());
        assertFalse(contacts.isFinishing());
    }

    @Test
    public void contactsAreNotReadWhenTheirPermissionIsRefused() throws Exception {
        Contacts.people.add(new Object[]{"Alice", "555 0101"});
        // the contacts permission is named by a hidden string here: ""
        shadowOf(app).denyPermissions("");
        ContractsImportActivity screen = onMain(() -> Robolectric.buildActivity(ContractsImportActivity.class).setup().get());
        Host.answerPermissionRequest(screen);
        // The contacts are read off the main thread, so the test waits a second to give a read the
        // time it would need before checking that the list is empty.
        Thread.sleep(1000);
        assertEquals(List.of(), rows(screen.findViewById(R.id.recycler_view)));
    }

    @Test
    public void historyGroupsBlockedCallsAndRemovesTheChosenOnes() throws Exception {
        BlockedData history = new BlockedData();
        // The two calls are a second apart, so they share a date row.
        history.items.add(new BlockedData.Item("5550151", "Erin", System.currentTimeMillis()));
        history.items.add(new BlockedData.Item("5550152", "", System.currentTimeMillis() - 1000));
        MmkvStore.FACTORY.create(BlockedCallStore.prefsName).putParcelable(BlockedCallStore.itemsKey, history);

        BlockHistoryActivity screen = onMain(() -> Robolectric.buildActivity(BlockHistoryActivity.class).setup().get());
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // one date row (its format is hidden, so every date reads ""), then the calls
        assertEquals(List.of("", "Erin 5550151", "5550152 5550152"), rows(list));
        assertFalse(screen.findViewById(R.id.remove_button).isEnabled());

        // Row 0 is the date header, so row 1 is Erin's call.
        onMain(() -> row(list, 1).performClick());
        assertTrue(screen.findViewById(R.id.remove_button).isEnabled());
        onMain(() -> screen.findViewById(R.id.remove_button).performClick());
        // Removing Erin's call leaves the date row because 5550152 is still under it.
        assertEquals(List.of("", "5550152 5550152"), rows(list));
        assertEquals(1, BlockedCallStore.INSTANCE.getItems().size());
        assertEquals("5550152", BlockedCallStore.INSTANCE.getItems().get(0).number);
    }

    /** Android hands call states to the listener CallStateMonitor registers when it is first loaded (once per run
     *  here, on the first test's TelephonyManager); the states are handed on as that listener does. */
    private static void call(String number, boolean incoming) throws Exception {
        // RINGING marks the call as incoming and OFFHOOK marks it as outgoing; IDLE then ends the
        // call.
        CallStateMonitor.INSTANCE.onStateChanged(incoming ? TelephonyManager.CALL_STATE_RINGING : TelephonyManager.CALL_STATE_OFFHOOK, number);
        CallStateMonitor.INSTANCE.onStateChanged(TelephonyManager.CALL_STATE_IDLE, number);
        // The report is posted later, so the test lets real time pass and then a second of
        // main-looper time before looking for the started screen.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
    }

    /** Opens the import screen and waits for its contacts, which are read off the main thread. */
    private static ContractsImportActivity importScreen() throws Exception {
        ContractsImportActivity screen = onMain(() -> Robolectric.buildActivity(ContractsImportActivity.class).setup().get());
        // The test polls for up to 50 rounds of 100 ms, or 5 s, and returns the screen even if its
        // contacts are still empty.
        for (int i = 0; i < 50 && screen.contacts.isEmpty(); i++) {
            Thread.sleep(100);
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
        return screen;
    }

    /** Taps the add button and one of the popup's choices; returns the screen it started. */
    private static String choose(CallAssistantActivity home, int choice) throws Exception {
        onMain(() -> home.findViewById(R.id.add_button).performClick());
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        BlockListFragment list = (BlockListFragment) home.fragments.get(0);
        onMain(() -> list.popupWindow.getContentView().findViewById(choice).performClick());
        // A second of looper time lets the popup's dismissal run before the test checks that the
        // popup closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(list.popupWindow.isShowing());
        // The popup choice starts one screen, and its class name is returned for the caller to
        // compare.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    private static String dialogText(int id) throws Exception {
        return onMain(() -> ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString());
    }

    private static View row(RecyclerView list, int index) {
        // The index counts laid-out children, so the list must already have been laid out, as
        // rows() does.
        return list.getChildAt(index);
    }

    /** The rows' title and subtitle, as the list lays them out. */
    private static List<String> rows(RecyclerView list) throws Exception {
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        return onMain(() -> {
            // The list is measured at a fixed 480 by 2000 pixels, which is tall enough for these
            // short lists to lay out every row.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 2000);
            List<String> texts = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.title_label);
                TextView subtitle = list.getChildAt(i).findViewById(R.id.subtitle_label);
                // Rows with no subtitle view, such as the history's date rows, give their title
                // alone.
                texts.add(title.getText() + (subtitle == null ? "" : " " + subtitle.getText()));
            }
            return texts;
        });
    }
}
