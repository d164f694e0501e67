/*
 * Exercises app lock under Robolectric: the guide from the tools page, the lock screen's pattern
 * and PIN checks, the overlay over a locked app, the security question, the settings and the home
 * screen's up button. Screens are built on the main thread ahead of its queue by open, which
 * records them. After each test, settle destroys them and clears the animation handler so that the
 * next test's frames do not collide with them. draw replays gestures on a LockPatternView, type
 * clicks PIN keypad keys by row and column, and idleFor advances the main looper in steps of at
 * most 100 ms.
 */
package com.oh.app.modules.applock;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.applock.guide.GuideAppLockActivity;
import com.oh.app.modules.applock.guide.GuidePasswordSetActivity;
import com.oh.app.modules.applock.lockscreen.LockSelfActivity;
import com.oh.app.modules.applock.lockscreen.SecurityQuestionSetActivity;
import com.oh.app.modules.applock.lockscreen.SecurityQuestionVerifyActivity;
import com.oh.app.modules.applock.main.AppLockHomeActivity;
import com.oh.app.modules.applock.main.AppLockSettingActivity;
import com.oh.app.modules.applock.main.PasswordSetActivity;
import com.oh.app.modules.applock.view.LockPatternView;
import com.oh.app.modules.applock.view.PINKeyboardView;

import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import nc.renaelcrepus.app.util.AppInfoCache;
import nc.renaelcrepus.app.util.AppLockManager;
import nc.renaelcrepus.app.util.AppLockState;
import nc.renaelcrepus.app.util.LockColorManager;

import static com.oh.app.common.Ui.onMainAhead;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    /**
     * Package of the app installed, and in some tests locked, where a target app is needed.
     */
    static final String CHAT = "com.example.chat";

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller made by open, destroyed in settle.
     */
    final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void freshDevice() {
        MMKV.initialize(app); // the app's stores start empty, as on a fresh install
        ShadowChoreographer.setPostFrameCallbackDelay(16); // frames come as the clock runs: endless animations stay bounded
    }

    // The main thread outlives each test, and Robolectric starts the next test's app on it behind any frame still
    // due ("Runnable is not in the queue"): this test's screens are closed and its animators let go.
    @After
    public void settle() throws Exception {
        // Runs ahead of the queue so no pending frame can block the teardown; screens are
        // destroyed first so their animators stop before the handler is cleared.
        onMainAhead(() -> {
            for (ActivityController<?> screen : opened) {
                screen.pause().stop().destroy();
            }
            // Done inside the main-thread task because a ThreadLocal's remove clears only the
            // calling thread's value.
            ReflectionHelpers.<ThreadLocal<?>>getStaticField(Class.forName("android.animation.AnimationHandler"), "sAnimatorHandler").remove();
            return null;
        });
        // The 200 ms let callbacks posted during teardown run before the next test starts.
        idleFor(200);
    }

    <A extends Activity> A open(Class<A> screen, Intent intent) throws Exception {
        // setup takes the screen through create, start and resume, as a normal launch would.
        ActivityController<A> controller = onMainAhead(() -> Robolectric.buildActivity(screen, intent).setup());
        opened.add(controller);
        return controller.get();
    }

    @Test
    public void theToolsEntryGuidesThroughChoosingAnAppAndAPatternToTheLockedList() throws Exception {
        install(CHAT, "Chat");
        MainActivity main = open(MainActivity.class, null);
        // Item 1 of the view pager is the page the app lock entry is looked for on.
        onMainAhead(() -> { main.viewPager.setCurrentItem(1); return null; });
        String appLock = main.getString(R.string.main_module_app_lock);
        View entry = waitFor(() -> withText(main.getWindow().getDecorView(), appLock)); // pages inflate on their own thread
        // The found view is the label itself; clickable climbs to the ancestor that holds the
        // click listener.
        onMainAhead(() -> clickable(entry).performClick());
        Intent guideIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(GuideAppLockActivity.class.getName(), guideIntent.getComponent().getClassName());

        GuideAppLockActivity guide = open(GuideAppLockActivity.class, guideIntent);
        // The guide's list fills in after it opens, so it is polled until Chat's row appears.
        View chat = waitFor(() -> withText(guide.findViewById(R.id.guide_app_lock_recycler_view), "Chat"));
        onMainAhead(() -> clickable(chat).performClick());
        onMainAhead(() -> guide.nextButton.performClick());
        Intent passwordIntent = shadowOf(guide).getNextStartedActivity();
        assertEquals(GuidePasswordSetActivity.class.getName(), passwordIntent.getComponent().getClassName());

        GuidePasswordSetActivity password = open(GuidePasswordSetActivity.class, passwordIntent);
        // The same pattern is drawn twice, once to enter it and once to confirm it; it is stored
        // as the cell indexes in drawing order, as the check on "0125" below shows.
        draw(password.patternView, 0, 1, 2, 5);
        draw(password.patternView, 0, 1, 2, 5);
        // A second lets the delayed move to the app lock home run.
        idleFor(1000);
        Intent homeIntent = shadowOf(password).getNextStartedActivity();
        assertEquals(AppLockHomeActivity.class.getName(), homeIntent.getComponent().getClassName());

        AppLockHomeActivity home = open(AppLockHomeActivity.class, homeIntent);
        // Half a second for the home screen to load its locked list before the count and the row
        // are checked.
        idleFor(500);
        assertEquals("1", home.lockCountText.getText().toString());
        assertNotNull(onMainAhead(() -> withText(home.findViewById(R.id.recycler_view), "Chat")));
        assertTrue(AppLockState.isLocked(CHAT));
        assertEquals("0125", AppLockState.getPattern());
    }

    @Test
    public void openingAppLockWhileThePhoneIsLockedAsksForThePatternFirst() throws Exception {
        AppLockState.setLockType(101);
        AppLockState.setPattern("0125");
        // With the shadow keyguard locked, the home screen asks for the pattern first by starting
        // the lock screen for a result.
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        AppLockHomeActivity home = open(AppLockHomeActivity.class, null);
        // The recorded request's intent both opens the lock screen and is used below to reply to
        // the home screen.
        Intent lockIntent = shadowOf(home).getNextStartedActivityForResult().intent;
        LockSelfActivity lock = open(LockSelfActivity.class, lockIntent);
        draw(lock.patternView, 0, 1, 2);       // too short
        draw(lock.patternView, 0, 1, 2, 4);    // wrong
        assertFalse(lock.isFinishing());
        // After the wrong four-cell try the view stays in its wrong mode, and neither failed try
        // finishes the screen.
        assertEquals(LockPatternView.MODE_WRONG, lock.patternView.mode);
        draw(lock.patternView, 0, 1, 2, 5);
        assertTrue(lock.isFinishing());
        // The right pattern finishes the lock screen with RESULT_OK for the screen that asked.
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        // leaving the lock screen without the pattern closes app lock
        onMainAhead(() -> { shadowOf(home).receiveResult(lockIntent, Activity.RESULT_CANCELED, null); return null; });
        // A RESULT_CANCELED reply to the lock request makes the home screen finish.
        assertTrue(home.isFinishing());
    }

    @Test
    public void aPinSetInPasswordSettingUnlocksTheLockScreenAfterAMismatchStartsOver() throws Exception {
        PasswordSetActivity set = open(PasswordSetActivity.class, null);
        onMainAhead(() -> set.findViewById(R.id.password_set_option_area).performClick()); // use a PIN
        PINKeyboardView keys = set.findViewById(R.id.password_set_pin_unlock_view);
        // First entry 1234, then a confirming 1235 that does not match it.
        type(keys, 1, 2, 3, 4);
        type(keys, 1, 2, 3, 5);
        type(keys, 1, 2, 3, 5);   // second mismatch: back to the first entry
        TextView title = set.findViewById(R.id.password_set_title_text);
        // The title is back on the first-entry text, so the 4321 typed next is a fresh first entry
        // and the second 4321 confirms it.
        assertEquals(set.getString(R.string.guide_password_set_title_pin_first), title.getText().toString());
        type(keys, 4, 3, 2, 1);
        type(keys, 4, 3, 2, 1);
        // A second lets the delayed finish run after the confirmed PIN.
        idleFor(1000);
        assertTrue(set.isFinishing());
        assertEquals(102, AppLockState.getLockMode());
        assertEquals("4321", AppLockState.getPin());

        // Opened with no intent, the lock screen hides the pattern view because a PIN is now
        // stored, and it is unlocked through the keypad.
        LockSelfActivity lock = open(LockSelfActivity.class, null);
        assertEquals(View.GONE, lock.patternView.getVisibility());
        type(lock.keyboardView, 1, 2, 3, 4);
        assertFalse(lock.isFinishing());
        // The four -1 taps press delete, so the wrong 1234 still in the field is cleared before
        // 4321 is typed.
        type(lock.keyboardView, -1, -1, -1, -1, 4, 3, 2, 1);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void aLockedAppComingToTheFrontIsCoveredUntilThePatternIsDrawn() throws Exception {
        install(CHAT, "Chat");
        AppLockState.setLockType(101);
        AppLockState.setPattern("0125");
        AppLockState.setKeys(Collections.singleton(CHAT));
        // AppLockManager starts itself with the app once a password and a locked app are stored; this app started
        // before they were, so it is started as that start (and the screen turning on) does
        onMainAhead(() -> { AppLockManager.INSTANCE.startOrPost(); return null; });
        // The manager is stopped in finally, so it is stopped even when an assertion fails.
        try {
            ShadowUsageStatsManager usage = shadowOf(app.getSystemService(UsageStatsManager.class));
            // A resume event for Chat stamped one ms after now makes it the latest foreground app
            // in the usage stats the service reads.
            usage.addEvent(CHAT, System.currentTimeMillis() + 1, UsageEvents.Event.ACTIVITY_RESUMED);
            View lockView = LockColorManager.loader.lockView; // the service polls the foreground app on its own thread
            // Polled until the shared lock view is attached to a window, which is when it covers
            // the app.
            View overlay = waitFor(() -> lockView.isAttachedToWindow() ? lockView : null);
            assertEquals("Chat", ((TextView) overlay.findViewById(R.id.title_app_name)).getText().toString());

            LockPatternView pattern = overlay.findViewById(R.id.gesture_unlock_pattern_view);
            draw(pattern, 0, 1, 2, 4);
            idleFor(500);
            // Half a second after a wrong pattern the overlay must still be attached.
            assertTrue("a wrong pattern leaves it locked", overlay.isAttachedToWindow());
            draw(pattern, 0, 1, 2, 5);
            idleFor(500);
            assertFalse(overlay.isAttachedToWindow());
        } finally {
            onMainAhead(() -> { AppLockManager.INSTANCE.stopOrPost(); return null; });
        }
    }

    @Test
    public void theSecurityAnswerOpensANewPasswordAndAWrongOneDoesNot() throws Exception {
        SecurityQuestionSetActivity set = open(SecurityQuestionSetActivity.class, null);
        // The answer saved with the question is Rex; the verify screen below is checked against
        // it.
        onMainAhead(() -> { ((TextView) set.findViewById(R.id.edit_text_view)).setText("Rex"); return null; });
        onMainAhead(() -> set.bottomButton.performClick());
        // One and a half seconds let the save and the delayed finish run.
        idleFor(1500);
        assertTrue(set.isFinishing());
        assertTrue(AppLockState.hasSecurityQuestion());

        SecurityQuestionVerifyActivity verify = open(SecurityQuestionVerifyActivity.class, null);
        TextView answer = verify.findViewById(R.id.edit_text_view);
        onMainAhead(() -> { answer.setText("Max"); verify.bottomButton.performClick(); return null; });
        idleFor(1000);
        // A wrong answer starts no screen at all.
        assertNull(shadowOf(verify).getNextStartedActivity());
        onMainAhead(() -> { answer.setText("Rex"); verify.bottomButton.performClick(); return null; });
        idleFor(1000);
        assertEquals(PasswordSetActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSettingsKeepTheRelockChoiceAndHideThePatternLinesOnTheLockScreen() throws Exception {
        AppLockState.setLockType(101);
        AppLockState.setPattern("0125");
        AppLockSettingActivity settings = open(AppLockSettingActivity.class, null);
        // Each group click toggles its setting: the line-visible switch turns off and the relock
        // mode read back becomes 2.
        onMainAhead(() -> settings.findViewById(R.id.unlock_line_visible_group).performClick());
        onMainAhead(() -> settings.findViewById(R.id.relock_after_app_close_group).performClick());
        idleFor(1000);
        assertEquals(2, AppLockState.getRelockMode());
        assertFalse(((SwitchCompat) settings.findViewById(R.id.unlock_line_visible_switch)).isChecked());

        LockSelfActivity lock = open(LockSelfActivity.class, null);
        // The hidden-lines choice made above carries over to a lock screen opened later.
        assertTrue("the drawn path is hidden", lock.patternView.pathHidden);
    }
    @Test
    public void theAppLockHomeClosesFromItsToolbarsUpButton() throws Exception {
        AppLockState.setLockType(101);
        AppLockState.setPattern("0125");
        AppLockHomeActivity home = open(AppLockHomeActivity.class, new Intent(app, AppLockHomeActivity.class));
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertNotNull("no up button", toolbar.getNavigationIcon());
        idleFor(100); // the toolbar's menu is made on the next frame
        onMainAhead(() -> {
            // The up button is one of the toolbar's ImageButton children, so every ImageButton
            // child is clicked.
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) {
                    toolbar.getChildAt(i).performClick();
                }
            }
            return null;
        });
        assertTrue(home.isFinishing());
    }

    /**
     * Sends one gesture in a single main-thread task: DOWN at the first cell's centre, MOVE
     * through each following centre and UP at the last, all stamped with the same time; an empty
     * cells array fails at cells[cells.length - 1].
     */
    static void draw(LockPatternView view, int... cells) throws Exception {
        idleFor(100); // the screen is laid out on its next frame
        onMainAhead(() -> {
            long t = SystemClock.uptimeMillis();
            for (int i = 0; i < cells.length; i++) {
                int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, view.centerX(cells[i]), view.centerY(cells[i]), 0));
            }
            int last = cells[cells.length - 1];
            return view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, view.centerX(last), view.centerY(last), 0));
        });
    }

    // Taps the keypad's keys: rows 1-2-3, 4-5-6, 7-8-9, then (blank) 0 delete (-1).
    static void type(PINKeyboardView keyboard, int... digits) throws Exception {
        idleFor(100);
        for (int digit : digits) {
            // For example, digit 5 gives row (5-1)/3 = 1 and column (5-1)%3 = 1. Digit 0 gives row
            // 3, column 1, and any negative digit gives row 3, column 2, the delete key.
            int row = digit <= 0 ? 3 : (digit - 1) / 3;
            int column = digit == 0 ? 1 : digit < 0 ? 2 : (digit - 1) % 3;
            onMainAhead(() -> ((ViewGroup) keyboard.getChildAt(row)).getChildAt(column).performClick());
        }
    }

    // An app with a launcher activity, as the user installs it; the app's cache of installed apps is loaded once
    // per process, and this test process runs many tests, so it is loaded again.
    void install(String packageName, String label) throws Exception {
        // A minimal package record: a label, a source path, and an activity with a MAIN/LAUNCHER
        // filter, so lookups of launchable apps find it.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = "/data/app/" + packageName + "/base.apk";
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        // The cache fills appLabels on its own, so the label is polled up to 100 times at 20 ms,
        // about 2 s; install returns without error even if the label never appears.
        AppInfoCache.loadInstalledApps();
        for (int i = 0; i < 100 && !AppInfoCache.appLabels.containsKey(packageName); i++) {
            Thread.sleep(20);
        }
    }

    /**
     * Each try runs find on the main thread ahead of its queue, then advances the looper 50 ms and
     * sleeps 30 ms of real time for background threads; after 100 tries, about 5 s of looper time,
     * it fails with an AssertionError.
     */
    static View waitFor(Callable<View> find) throws Exception {
        for (int i = 0; i < 100; i++) {
            View found = onMainAhead(find::call);
            if (found != null) {
                return found;
            }
            idleFor(50);
            Thread.sleep(30);
        }
        throw new AssertionError("not shown");
    }

    static View clickable(View view) {
        // Climbs from the view through its ancestors to the first one with a click listener, which
        // may be the view itself.
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Unlike the antivirus test's search, this one checks no visibility, so hidden views match
     * too.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // Lets time pass on the main thread a frame at a time.
    static void idleFor(long millis) {
        // For 250 ms the looper runs 100, 100 and then 50 ms, so each step lets at most 100 ms of
        // frames and delayed messages through.
        for (long passed = 0; passed < millis; passed += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, millis - passed)));
        }
    }

}
