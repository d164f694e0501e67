/*
 * Runs the launch screen. On first run it shows a consent dialog with tappable privacy and terms
 * links; after the user agrees it asks for storage access (Android 6 and later), may offer to pin
 * a home-screen widget, and then checks special permissions. From there it opens the permission
 * screen once, or forwards to the shortcut target or the main screen. Window focus, resume and
 * permission callbacks drive these steps through pendingFocusAction, pendingResumeAction and three
 * handlers. launchNextScreen keeps the screen up for at least 800 ms, and an 8 s fallback launches
 * by itself unless the consent dialog is still waiting.
 */
package com.oh.app.enter;

import android.Manifest;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;


import com.oh.app.R;
import com.oh.app.common.PermissionAcquireActivity;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.appwidget.provider.ViewWidgetProvider;

import java.util.ArrayList;

import nc.renaelcrepus.app.util.AppConstants;
import nc.renaelcrepus.app.util.AppWidgetHelper;
import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.BaseApplication;
import nc.renaelcrepus.app.util.ColorCompat;
import nc.renaelcrepus.app.util.ConsentManager;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import androidx.appcompat.app.AlertDialog;
import nc.renaelcrepus.app.util.MmkvStore;
import nc.renaelcrepus.app.util.SpecialPermissionManager;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.PrivacyLinkSpan;
import nc.renaelcrepus.app.util.RomDetector;
import nc.renaelcrepus.app.util.ShortcutActionHandler;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.StringUtils;
import nc.renaelcrepus.app.util.TermsLinkSpan;

public final class EnterActivity extends DialogBaseActivity {

    public static final String unusedKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String intentExtraKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringExtraKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String prefName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String guideShownKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    // What the home page's scans need, asked for once the user agrees.
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Posts the 8 s fallback on every onResume; onDestroy clears it.
     */
    public final Handler timeoutHandler = new Handler();
    /**
     * Re-posts launchNextScreen until the 800 ms minimum display time has passed.
     */
    public final Handler finishHandler = new Handler();
    /**
     * Waits 500 ms after the permission result before trying to pin the widget.
     */
    public final Handler permissionHandler = new Handler();
    public SplashAdLayout splashAdContainer;
    public View bottomContainer;
    /**
     * Set in onCreate; both the minimum display time and the back-press threshold are measured
     * from it.
     */
    public long startTimeMillis;
    /**
     * When present, this is passed to ShortcutActionHandler instead of opening the main screen; it
     * is null when the launch intent has no such extra.
     */
    public Intent targetIntent;
    /**
     * True while the consent dialog is waiting for an answer, so the 8 s fallback cannot launch
     * past it; either agree button clears it.
     */
    public boolean skipPending = false;

    /**
     * Set by tryPinWidget when the pin request was accepted, so the permission check resumes when
     * the user returns from the system pin prompt; it runs once and is then cleared.
     */
    public Runnable pendingResumeAction;
    /**
     * Set when consent was already given, so the permission check starts only once the window
     * first gains focus; it runs once.
     */
    public Runnable pendingFocusAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        startTimeMillis = System.currentTimeMillis();
        targetIntent = getIntent().getParcelableExtra(intentExtraKey);
        if (getIntent().getStringExtra(stringExtraKey) == null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        splashAdContainer = findViewById(R.id.splash_ad_container);
        bottomContainer = findViewById(R.id.bottom_container_view);
        bottomContainer.setVisibility(View.INVISIBLE);

        // A launch that only brought an existing task to the front closes this screen at once
        // instead of repeating the entry flow.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        final MmkvStore prefs = MmkvStore.FACTORY.create(prefName);
        // Defaults to true, so a fresh install shows the guide; proceedAfterPermissionCheck(true)
        // writes false, so later launches skip it.
        final boolean showGuide = prefs.getBoolean(guideShownKey, true);

        if (showGuide) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final View view = LayoutInflater.from(this).inflate(R.layout.enter_guide_dialog, null);
            ((TextView) view.findViewById(R.id.title_label)).setText(getString(R.string.enter_guide_title, getString(R.string.app_name)));
            TextView bodyText = view.findViewById(R.id.body_label);
            String privacyPolicyName = getString(R.string.enter_guide_privacy_policy);
            String termsOfServiceName = getString(R.string.enter_guide_terms_of_service);
            String text = getString(R.string.enter_guide_body, privacyPolicyName, termsOfServiceName);
            SpannableString spannableString = new SpannableString(text);
            // Locates each link name inside the formatted body; a negative index leaves that name
            // as plain text. The underline and click span skip the first and last character while
            // the colour covers the whole match: a 16-character match at 10 is underlined over 11
            // to 25 and coloured over 10 to 26.
            int start = StringUtils.indexOf(text, privacyPolicyName, 0, false, 6);
            int end = start + privacyPolicyName.length();
            if (start >= 0 && end <= text.length()) {
                spannableString.setSpan(new UnderlineSpan(), start + 1, end - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new PrivacyLinkSpan(this), start + 1, end - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ColorCompat.getColor(this, R.color.primary_green)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start = StringUtils.indexOf(text, termsOfServiceName, 0, false, 6);
            end = start + termsOfServiceName.length();
            if (start >= 0 && end <= text.length()) {
                spannableString.setSpan(new UnderlineSpan(), start + 1, end - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TermsLinkSpan(this), start + 1, end - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ColorCompat.getColor(this, R.color.primary_green)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            bodyText.setText(spannableString);
            // Without LinkMovementMethod the click spans would never receive taps.
            bodyText.setMovementMethod(LinkMovementMethod.getInstance());

            // Records consent, closes the dialog and clears skipPending so the fallback may fire.
            // Below Android 6 there are no runtime permissions, so the check runs at once;
            // otherwise the flow continues in onRequestPermissionsResult.
            view.findViewById(R.id.agree_button).setOnClickListener(v -> {
                Analytics.trackConsent();
                ConsentManager.INSTANCE.accept();
                dismissDialog();
                skipPending = false;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    proceedAfterPermissionCheck(true);
                } else {
                    requestPermissions(STORAGE_PERMISSIONS, 0);
                }
            });
            // Declining opens a second-chance dialog rather than closing the screen.
            view.findViewById(R.id.disagree_button).setOnClickListener(v -> showGuideAgainDialog());
            builder.setView(view);
            builder.setCancelable(false);
            showDialog(builder.create());
            // Set after the dialog is shown and before onResume posts the fallback, so that
            // timeout will not launch past the dialog.
            skipPending = true;
        } else {
            // Consent was given on an earlier run, so it is recorded again and no dialog is shown.
            Analytics.trackConsent();
            ConsentManager.INSTANCE.accept();
            pendingFocusAction = () -> {
                proceedAfterPermissionCheck(false);
            };
        }
        Analytics.track(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same agree path as the first dialog; declining here finishes the activity.
     */
    private void showGuideAgainDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = LayoutInflater.from(this).inflate(R.layout.enter_guide_dialog, null);
        String app = getString(R.string.app_name);
        ((TextView) view.findViewById(R.id.title_label)).setText(getString(R.string.enter_guide_again_title, app));
        ((TextView) view.findViewById(R.id.body_label)).setText(getString(R.string.enter_guide_again_body, app, app));

        view.findViewById(R.id.agree_button).setOnClickListener(agreeButtonView -> {
            Analytics.trackConsent();
            ConsentManager.INSTANCE.accept();
            dismissDialog();
            skipPending = false;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                proceedAfterPermissionCheck(true);
            } else {
                requestPermissions(STORAGE_PERMISSIONS, 0);
            }
        });
        view.findViewById(R.id.disagree_button).setOnClickListener(disagreeButtonView -> {
            finish();
        });
        builder.setView(view);
        builder.setCancelable(false);
        showDialog(builder.create());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs the deferred step only when focus is gained, never when it is lost.
        if (hasFocus) {
            if (pendingFocusAction != null) {
                pendingFocusAction.run();
                pendingFocusAction = null;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Whether or not the permissions were granted, the flow moves on to the widget pin attempt
        // after 500 ms.
        permissionHandler.postDelayed(() -> {
            tryPinWidget(EnterActivity.this);
        }, 500);
    }

    /**
     * On Android 8 and later, when no widget exists yet, asks the launcher to pin
     * ViewWidgetProvider. If the request is accepted, the permission check waits for the next
     * onResume. Otherwise it continues at once with checkPermissions true, including after any
     * exception in the try block.
     */
    public static final void tryPinWidget(EnterActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppWidgetHelper widgetHelper = AppWidgetHelper.INSTANCE;
        boolean pendingPin = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !widgetHelper.hasWidget()) {
            try {
                Context context = BaseApplication.context;
                AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
                boolean pinSupported = widgetManager.isRequestPinAppWidgetSupported();
                Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), pinSupported);
                if (pinSupported) {
                    boolean pinRequested = widgetManager.requestPinAppWidget(new ComponentName(context.getPackageName(),
                            ViewWidgetProvider.class.getName()), new Bundle(), null);
                    Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), pinRequested);
                    if (pinRequested) {
                        // For either of two brands, compared ignoring case, an accepted request
                        // also records a pin analytics event.
                        if (StringUtils.equals(Build.BRAND, StringDecoder.decode(new byte[]{}, new byte[]{}), true)
                                || StringUtils.equals(Build.BRAND, StringDecoder.decode(new byte[]{}, new byte[]{}), true)) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            Analytics.trackWidgetPin();
                        }
                    }
                    pendingPin = pinRequested;
                }
            } catch (Throwable ignored) {
                // Pinning is best effort; on failure the flow continues without it.
            }
        }
        // pendingPin is true only when requestPinAppWidget returned true.
        if (pendingPin) {
            activity.pendingResumeAction = () -> proceedAfterPinWidget(activity);
        } else {
            boolean checkPermissions = true;
            activity.proceedAfterPermissionCheck(checkPermissions);
        }
    }

    public static final void proceedAfterPinWidget(EnterActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean checkPermissions = true;
        activity.proceedAfterPermissionCheck(checkPermissions);
    }

    /**
     * A false argument skips straight to launchNextScreen; this is the path when consent was
     * already given. A true argument marks the guide as shown. Then, only on the first call ever,
     * it sets the once flag and collects DENIED entries from AppConstants.PERMISSIONS; any missing
     * entry sends the user to PermissionAcquireActivity, and otherwise the next screen opens.
     */
    public final void proceedAfterPermissionCheck(boolean checkPermissions) {
        if (!checkPermissions) {
            launchNextScreen();
            return;
        }
        MmkvStore prefs = MmkvStore.FACTORY.create(prefName);
        prefs.putBoolean(guideShownKey, false);

        // The permission screen is offered only once.
        MmkvStore permissionPrefs = MmkvStore.FACTORY.create(AppConstants.KEY);
        boolean needs;
        if (permissionPrefs.getBoolean(AppConstants.EXTRA_KEY, false)) {
            needs = false;
        } else {
            permissionPrefs.putBoolean(AppConstants.EXTRA_KEY, true);
            if (RomDetector.INSTANCE.isRomKeyOne()) {
                String romVersion = RomDetector.romName;
                if (romVersion != null && StringUtils.startsWith(romVersion, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                    // On one ROM family whose version name starts with a given prefix, removes the
                    // entry at index 1 from the shared list itself, so the change lasts for the
                    // rest of the process.
                    AppConstants.PERMISSIONS.remove(1);
                }
            }
            ArrayList<Object> missingItems = new ArrayList<>();
            for (Object item : AppConstants.PERMISSIONS) {
                SpecialPermissionManager.Permission permissionItem = (SpecialPermissionManager.Permission) item;
                // Only entries that report DENIED count as missing, so any other status lets the
                // flow skip the permission screen.
                if (SpecialPermissionManager.getPermissionState$default(SpecialPermissionManager.INSTANCE, this, permissionItem, null, 4) == SpecialPermissionManager.Status.DENIED) {
                    missingItems.add(item);
                }
            }
            needs = !missingItems.isEmpty();
        }
        if (needs) {
            startActivity(new Intent(this, PermissionAcquireActivity.class));
            // Passing zero for both animations switches to the permission screen with no
            // transition.
            overridePendingTransition(0, 0);
            finish();
        } else {
            launchNextScreen();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Runs the deferred post-pin step once, before the new fallback is posted.
        if (pendingResumeAction != null) {
            pendingResumeAction.run();
            pendingResumeAction = null;
        }
        if (!isFinishing()) {
            // Each resume posts another 8 s fallback; several of them can be pending, and
            // launchNextScreen's finishing check makes the later ones do nothing.
            timeoutHandler.postDelayed(() -> {
                if (!skipPending) {
                    launchNextScreen();
                }
            }, 8000);
        }
    }

    /**
     * Returns at once if the activity is already finishing, so repeated calls from timers, focus
     * or back presses do no harm. It enforces 800 ms since onCreate: a call at 300 ms reposts
     * itself after 500 ms, and clearing finishHandler first leaves only one retry pending.
     */
    public final void launchNextScreen() {
        if (isFinishing()) {
            return;
        }

        final long delayMills = 800;
        final long delay = delayMills - (System.currentTimeMillis() - startTimeMillis);
        if (delay > 0) {
            finishHandler.removeCallbacksAndMessages(null);
            finishHandler.postDelayed(() -> {
                launchNextScreen();
            }, delay);
            return;
        }

        // A shortcut target is handled by ShortcutActionHandler instead of opening MainActivity.
        if (targetIntent != null) {
            ShortcutActionHandler.handleIntent(this, targetIntent);
            finish();
            overridePendingTransition(R.anim.enter_fade_in, R.anim.enter_fade_out);
        } else {
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            ArrayUtils.markExtra(mainIntent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            startActivity(mainIntent);
            overridePendingTransition(R.anim.enter_fade_in, R.anim.enter_fade_out);
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the fallback and retry timers so that launchNextScreen does not run after the
        // activity is gone.
        timeoutHandler.removeCallbacksAndMessages(null);
        finishHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // Back presses do nothing for the first 10 s; after that they jump to the next screen
        // instead of leaving the app.
        if (System.currentTimeMillis() - startTimeMillis > 10000) {
            launchNextScreen();
        }
    }

}
