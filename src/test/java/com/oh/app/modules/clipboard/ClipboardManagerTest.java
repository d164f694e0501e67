/*
 * Drives the clipboard manager screens under Robolectric and checks what they record, list and
 * delete. Each test copies texts to the system clipboard and then gives the manager page's window
 * focus, which is when a copy gets picked up. It then checks the listed rows, the recording switch
 * and deletion. Setup resets the tracker's preferences and stored items, because they persist
 * across tests. Helpers do view work through onMain and force a layout of the list so its row
 * views exist before they are read or clicked.
 */
package com.oh.app.modules.clipboard;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.clipboard.data.ClipboardItemInfo;
import com.oh.app.modules.donepage.DonePagePreActivity;
import com.oh.app.view.BottomButtonLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.app.util.ResultTracker;

import static com.oh.app.Launch.onMain;
import static com.oh.app.common.Ui.toolsTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClipboardManagerTest {

    /**
     * The Robolectric application's system clipboard. copy writes to it, and the deletion test
     * reads it back to see whether a deleted text was cleared.
     */
    private final ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);

    /** Each test starts as on a fresh install (the app's stores outlive a test here). */
    @Before
    public void setUp() {
        // With no agreement stored, the manager opens in its not-open state, which the first test
        // asserts. The other two tests set agreement to true themselves.
        ResultTracker.preferences.putBoolean(ResultTracker.agreedKey, false);
        // Recording starts switched on, so the settings test's first tap on the switch turns it
        // off.
        ResultTracker.preferences.putBoolean(ResultTracker.KEY_ENABLED, true);
        // Removes each stored item through the tracker and then clears it, so contents() starts
        // out as an empty list.
        for (ClipboardItemInfo info : ResultTracker.INSTANCE.getData().items) {
            ResultTracker.INSTANCE.remove(info);
        }
        ResultTracker.INSTANCE.clear();
    }

    @Test
    public void copiedTextsAreListedOpenedAndDeleted() throws Exception {
        // Enters the manager the way a user does, from its tile on the main screen, and builds the
        // page from the exact intent the tile started.
        MainActivity main = onMain(() -> Robolectric.buildActivity(MainActivity.class).setup().get());
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        onMain(() -> toolsTile(main, main.getString(R.string.clipboard_manager)).performClick());
        Intent open = shadowOf(main).getNextStartedActivity();
        ActivityController<ClipboardManagerActivity> controller =
                onMain(() -> Robolectric.buildActivity(ClipboardManagerActivity.class, open).setup());
        ClipboardManagerActivity manager = controller.get();
        assertEquals(manager.getString(R.string.clipboard_manager_is_not_open), text(manager, R.id.desc_label));
        // With nothing copied yet, tapping the bottom button moves the label from the not-open
        // text to the empty-clipboard text.
        onMain(() -> ((BottomButtonLayout) manager.findViewById(R.id.bottom_button_layout)).getFlashButton().performClick());
        assertEquals(manager.getString(R.string.clipboard_empty), text(manager, R.id.desc_label));

        copy("first note");
        // A text is picked up only when the page's window gains focus, so each copy is followed by
        // a focus change.
        onMain(() -> controller.windowFocusChanged(true));
        copy("second note");
        onMain(() -> controller.windowFocusChanged(true));
        RecyclerView list = manager.findViewById(R.id.recycler_view);
        // Row 0 is the select-all header, and texts follow newest first, so "second note" comes
        // before "first note".
        assertEquals(List.of(manager.getString(R.string.select_all), "second note", "first note"), rows(list));

        // Child 2 is the "first note" row; tapping it starts the content page for that text.
        onMain(() -> list.getChildAt(2).performClick());
        Intent item = shadowOf(manager).getNextStartedActivity();
        // The manager is paused and stopped, as it would be behind the content page, so that the
        // restart below makes it show its list afresh.
        onMain(() -> controller.pause().stop());
        ClipboardContentActivity content = onMain(() -> Robolectric.buildActivity(ClipboardContentActivity.class, item).setup().get());
        assertEquals("first note", text(content, R.id.content_label));
        onMain(() -> content.findViewById(R.id.delete_button).performClick());
        assertTrue(content.isFinishing());

        // After the restart the deleted "first note" row is gone, leaving the header and "second
        // note".
        onMain(() -> controller.restart().resume());
        assertEquals(List.of(manager.getString(R.string.select_all), "second note"), rows(list));
    }

    @Test
    public void aTextIsRecordedOnceAndOnlyWhileRecordingIsOn() throws Exception {
        ResultTracker.preferences.putBoolean(ResultTracker.agreedKey, true);
        ClipboardSettingActivity settings = onMain(() -> Robolectric.buildActivity(ClipboardSettingActivity.class).setup().get());
        // setUp left recording on, so this tap turns it off, and the copy below is not stored.
        onMain(() -> settings.findViewById(R.id.clipboard_switch).performClick());
        ActivityController<ClipboardManagerActivity> controller =
                onMain(() -> Robolectric.buildActivity(ClipboardManagerActivity.class).setup());
        copy("while off");
        onMain(() -> controller.windowFocusChanged(true));
        assertEquals(List.of(), contents());

        // Recording is back on, and the focus is regained twice. The text still on the clipboard,
        // "while off", is recorded only once, and the later copy of a blank text adds no entry.
        onMain(() -> settings.findViewById(R.id.clipboard_switch).performClick());
        onMain(() -> controller.windowFocusChanged(true));
        onMain(() -> controller.windowFocusChanged(true));
        copy("");
        onMain(() -> controller.windowFocusChanged(true));
        assertEquals(List.of("while off"), contents());
    }

    @Test
    public void deletingTheCheckedTextsKeepsTheOthersAndClearsTheClipboardOfADeletedOne() throws Exception {
        ResultTracker.preferences.putBoolean(ResultTracker.agreedKey, true);
        ActivityController<ClipboardManagerActivity> controller =
                onMain(() -> Robolectric.buildActivity(ClipboardManagerActivity.class).setup());
        ClipboardManagerActivity manager = controller.get();
        // Each copy is followed by a focus change, so all three texts are recorded and listed
        // newest first: header, "three", "two", "one".
        for (String text : new String[]{"one", "two", "three"}) {
            copy(text);
            onMain(() -> controller.windowFocusChanged(true));
        }
        RecyclerView list = manager.findViewById(R.id.recycler_view);
        View button = ((BottomButtonLayout) manager.findViewById(R.id.bottom_button_layout)).getFlashButton();
        // Called only for its layout pass, so the rows exist before their check views are tapped.
        // With nothing checked, the delete button is not clickable.
        rows(list);
        assertFalse(button.isClickable());

        // Taps the header's check and then row "two"'s check, asserting the header state after
        // each tap. The deletion below leaves only "two", so "three" and "one" were the checked
        // rows.
        onMain(() -> list.getChildAt(0).findViewById(R.id.three_state_view).performClick());
        assertEquals(0, manager.selectionHeader.state);
        onMain(() -> list.getChildAt(2).findViewById(R.id.three_state_view).performClick());
        assertEquals(2, manager.selectionHeader.state);
        assertTrue(button.isClickable());

        onMain(button::performClick);
        // Advances the main looper two seconds so that the deletion and the page change after it
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("two"), contents());
        // "three", the current clip, was deleted, so the clipboard must now hold either no clip or
        // one with no text.
        assertFalse(clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemAt(0).getText().length() > 0);
        assertEquals(DonePagePreActivity.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
    }

    private void copy(String text) throws Exception {
        onMain(() -> {
            clipboard.setPrimaryClip(ClipData.newPlainText("note", text));
            // onMain takes a lambda that returns a value, so this one returns null.
            return null;
        });
    }

    /**
     * The texts of the tracker's stored items, in the tracker's own order, whatever the list
     * shows.
     */
    private static List<String> contents() {
        List<String> texts = new ArrayList<>();
        for (ClipboardItemInfo info : ResultTracker.INSTANCE.getData().items) {
            texts.add(info.content);
        }
        return texts;
    }

    /** The texts of the list's rows, as it lays them out. */
    private static List<String> rows(RecyclerView list) throws Exception {
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        return onMain(() -> {
            // An exact 480 by 2000 pixel layout makes the RecyclerView create and bind its row
            // views, which have no size otherwise.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 2000);
            List<String> texts = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                // The header row shows its text in title_label; every other row shows it in
                // content_label.
                TextView label = list.getChildAt(i).findViewById(i == 0 ? R.id.title_label : R.id.content_label);
                texts.add(label.getText().toString());
            }
            return texts;
        });
    }

    private static String text(Activity activity, int id) throws Exception {
        return onMain(() -> ((TextView) activity.findViewById(id)).getText().toString());
    }
}
