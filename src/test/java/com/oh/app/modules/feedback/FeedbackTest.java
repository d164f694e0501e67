/*
 * Checks that the profile page's feedback entry opens the feedback screen, and that this screen
 * loads the page named in the remote config, shows a thin loading bar and closes on back when
 * there is no page history. The test writes into the shared RemoteConfig singleton before opening
 * the screen, and tearDown removes that entry so other tests do not see it.
 */
package com.oh.app.modules.feedback;

import android.content.Intent;

import com.oh.app.R;
import com.oh.app.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.Map;

import nc.renaelcrepus.app.util.RemoteConfig;

import static com.oh.app.Launch.onMain;
import static com.oh.app.common.Ui.open;
import static com.oh.app.common.Ui.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * A local address; the assertion reads the URL the WebView shadow recorded, so nothing needs
     * to answer there.
     */
    private static final String PAGE = "http://127.0.0.1:8080/feedback";

    @After
    public void tearDown() {
        // Removes the nested entry put at the start of the test, because RemoteConfig is a
        // singleton whose map outlives the test.
        RemoteConfig.getInstance().config.remove("");
    }

    @Test
    public void profileFeedbackOpensTheConfiguredFeedbackPage() throws Exception {
        ActivityController<MainActivity> home = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra(MainActivity.enterFlagExtra, true));
        // Clicking only records the started intent; the feedback screen is built from it further
        // down.
        onMain(() -> home.get().findViewById(R.id.profile_feedback_group).performClick());
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        // The home screen is taken down before the feedback screen opens, so only one screen is
        // alive for the rest of the test.
        run(() -> home.pause().stop().destroy());
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());

        // the remote config names the feedback page; its keys are hidden names, which read as ""
        RemoteConfig.getInstance().config.put("", nested(PAGE, 3));

        ActivityController<FeedbackActivity> feedback = open(FeedbackActivity.class, next);
        assertEquals(PAGE, shadowOf(feedback.get().webView.webView).getLastLoadedUrl());
        // its loading bar has the thin horizontal style (16dp at most)
        assertEquals(16, feedback.get().webView.progressBar.getMaxHeight());

        // no earlier page: back closes the screen
        run(() -> feedback.get().onBackPressed());
        assertTrue(feedback.get().isFinishing());
    }

    /**
     * Wraps value in depth single-entry maps, the innermost holding value; with depth 3 the page
     * sits three lookups deep. depth must be at least 1, otherwise the cast meets a bare String
     * and throws ClassCastException.
     */
    private static Map<String, Object> nested(String value, int depth) {
        Object inner = value;
        for (int i = 0; i < depth; i++) {
            inner = Collections.singletonMap("", inner);
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> map = (Map<String, Object>) inner;
        return map;
    }
}
