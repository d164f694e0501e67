/*
 * Tests the pages shown after a module finishes. The pre page counts up the cleaned size and then
 * hands over to the done page list. DonePageUtils.launchDonePage adds a one-time promote page once
 * drawing over other apps is allowed. Both pages close from their toolbar up button. The
 * promote-shown flag is cleared before and removed after each test, because it persists between
 * tests and decides whether the promote page appears.
 */
package com.oh.app.modules.donepage;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.donepage.list.DonePageListActivity;
import com.oh.app.modules.donepage.promote.DonePagePromoteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import nc.renaelcrepus.app.util.DonePagePrefs;
import nc.renaelcrepus.app.util.FileSizeFormatter;
import nc.renaelcrepus.app.util.MmkvStore;

import static com.oh.app.common.Ui.idle;
import static com.oh.app.Launch.onMain;
import static com.oh.app.common.Ui.open;
import static com.oh.app.common.Ui.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DonePageTest {
    /**
     * The cleaned size, 150 × 1024 × 1024, which formatSize turns into a number and a unit.
     */
    private static final long CLEANED = 157_286_400L;

    @Before
    public void setUp() {
        // Each test starts as if the promote page had never been shown.
        MmkvStore.FACTORY.create(DonePagePrefs.PREFS_NAME).putBoolean(DonePagePrefs.KEY_PROMOTE_SHOWN, false);
    }

    @After
    public void tearDown() {
        MmkvStore.FACTORY.create(DonePagePrefs.PREFS_NAME).remove(DonePagePrefs.KEY_PROMOTE_SHOWN);
    }

    @Test
    public void aFinishedCleanShowsItsResultAndThenTheDonePage() throws Exception {
        // a module has finished its clean; its result goes to the page under the name the page reads
        // (through DonePageUtils it is lost: the result's and the source's extra names are both hidden, "")
        DonePageUtils.DoneParam result = new DonePageUtils.DoneParam().withTitle("Junk clean").withSubtitle("Cleaned");
        // The pre page counts up to this id, as the size assertion below shows.
        result.id = CLEANED;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DonePagePreActivity.class)
                .putExtra(DonePageUtils.EXTRA_PARAM, result);

        ActivityController<DonePagePreActivity> pre = open(DonePagePreActivity.class, intent);
        assertEquals("Cleaned", ((TextView) pre.get().findViewById(R.id.desc_label)).getText().toString());
        // The count-up runs once the window has focus, and 1200 of idling lets it reach the full
        // size.
        run(() -> pre.windowFocusChanged(true));
        idle(1200);
        assertEquals("the cleaned size is counted up", CLEANED, pre.get().formatSizeView.getSize());

        // after its check mark animation the page hands over to the done page list
        idle(6000);
        assertTrue(pre.get().isFinishing());
        // The started intent names the list page; the test opens that page itself below.
        Intent next = shadowOf(pre.get()).getNextStartedActivity();
        assertEquals(DonePageListActivity.class.getName(), next.getComponent().getClassName());

        // The list page is opened from the started intent with the result attached again, so it
        // has the size to show.
        DonePageListActivity list = open(DonePageListActivity.class, new Intent(next).putExtra(DonePageUtils.EXTRA_PARAM, result)).get();
        // Splitting the formatted size at its space gives the number for size_label and the unit
        // for unit_label. The -1 limit keeps trailing empty parts instead of dropping them.
        String[] size = FileSizeFormatter.INSTANCE.formatSize(CLEANED, true).split(" ", -1);
        assertEquals(size[0], ((TextView) list.findViewById(R.id.size_label)).getText().toString());
        assertEquals(size[1], ((TextView) list.findViewById(R.id.unit_label)).getText().toString());
    }

    @Test
    public void thePromotePageComesOnceAfterDrawingOverAppsIsAllowed() throws Exception {
        // launchDonePage is called from a plain Activity, whose shadow records the pages it
        // starts.
        Activity module = open(Activity.class, null).get();
        DonePageUtils.DoneParam result = new DonePageUtils.DoneParam().withTitle("Phone boost");
        run(() -> DonePageUtils.INSTANCE.launchDonePage(module, result, ""));
        // Without overlay permission, the promote page is skipped and the list opens directly.
        assertEquals(DonePageListActivity.class.getName(), next(module));

        // Once drawing over other apps is allowed, the first launch shows the promote page. The
        // next launch goes straight to the list, since the flag now marks the promote page as
        // shown.
        ShadowSettings.setCanDrawOverlays(true);
        run(() -> DonePageUtils.INSTANCE.launchDonePage(module, result, ""));
        Intent promote = shadowOf(module).getNextStartedActivity();
        assertEquals(DonePagePromoteActivity.class.getName(), promote.getComponent().getClassName());
        run(() -> DonePageUtils.INSTANCE.launchDonePage(module, result, ""));
        assertEquals(DonePageListActivity.class.getName(), next(module));

        // closing the promote page goes on to the done page
        DonePagePromoteActivity page = open(DonePagePromoteActivity.class, promote).get();
        // Tapping the close image finishes the promote page and starts the list.
        onMain(() -> page.findViewById(R.id.closeImageView).performClick());
        assertTrue(page.isFinishing());
        assertEquals(DonePageListActivity.class.getName(), next(page));
    }

    @Test
    public void bothPagesCloseFromTheToolbarsUpButton() throws Exception {
        Intent intent = new Intent().putExtra(DonePageUtils.EXTRA_PARAM, new DonePageUtils.DoneParam().withTitle("Junk clean"));
        tapUp(open(DonePagePreActivity.class, new Intent(intent)).get());
        tapUp(open(DonePageListActivity.class, new Intent(intent)).get());
    }

    /** Taps the page's toolbar up button (the toolbar's image button), which closes the page. */
    private static void tapUp(Activity page) throws Exception {
        Toolbar toolbar = page.findViewById(R.id.toolbar);
        // Fails with a clear message when the page has no navigation icon, instead of tapping
        // nothing.
        assertNotNull("no up button", toolbar.getNavigationIcon());
        onMain(() -> {
            // The up button has no id to find it by, so every image button in the toolbar is
            // tapped.
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) {
                    toolbar.getChildAt(i).performClick();
                }
            }
            return null;
        });
        assertTrue(page.isFinishing());
    }

    /**
     * Class name of the next activity the given activity started. The shadow hands each started
     * intent out once, so repeated calls read later starts.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
