/*
 * Walks the user through granting notification listener access and then notification policy
 * access, and opens OrganizerBlockedActivity once both are held and BlockedAppsStore is enabled. A
 * button tap requests whichever permission is missing and starts GuideHandler polling every
 * second, with a stop message queued at 120 seconds. When polling sees a grant, it relaunches this
 * activity to bring it back to the front, and onNewIntent or onResume decide whether to move on.
 * onCreate also resets the blocked-notification provider on a background thread. The flags
 * monitoringActive and relaunchPending carry state between the click listener, the handler and the
 * lifecycle callbacks.
 */
package com.oh.app.modules.notificationorganizer.activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.oh.app.R;
import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;
import com.oh.app.view.FlashButton;

import java.lang.ref.WeakReference;

import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.BaseApplication;
import nc.renaelcrepus.app.util.BlockedAppsStore;
import nc.renaelcrepus.app.util.ContentNotifier;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.MenuItemHelper;
import nc.renaelcrepus.app.util.OrganizerNavigator;
import nc.renaelcrepus.app.util.SpecialPermissionManager;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;

/**
 * Guides the user through granting the organizer's permissions, then opens the blocked notification list.
 */
public final class OrganizerGuideActivity extends DialogBaseActivity {
    public final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final String notificationTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Set when the listener-access request starts; onDestroy uses it to send the closing event at
     * most once per request.
     */
    public boolean monitoringActive;
    /**
     * Set by handler message 100 after the relaunch; onResume clears it and moves straight on to
     * the policy-access step if that access is still missing.
     */
    public boolean relaunchPending;
    public final GuideHandler handler = new GuideHandler(this);

    /**
     * Messages 100 and 102 poll for the two permissions every second;
     * 101 and 103 stop the respective polling.
     */
    public static final class GuideHandler extends Handler {
        public final String handlerTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        /**
         * The weak reference keeps delayed messages from holding a destroyed activity, and
         * handleMessage drops messages once the reference is cleared.
         */
        public final WeakReference<OrganizerGuideActivity> activityRef;

        public GuideHandler(final OrganizerGuideActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OrganizerGuideActivity activity = activityRef.get();
            if (activity == null || msg == null) {
                return;
            }
            switch (msg.what) {
                // Checks listener access, and if it is missing queues itself again 1000 ms later,
                // so polling goes on until access is granted or message 101 removes the pending
                // check.
                case 100:
                    if (OrganizerNavigator.hasNotificationAccess(activity)) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        Intent restart = new Intent(activity, OrganizerGuideActivity.class);
                        // CLEAR_TOP with SINGLE_TOP brings the existing instance back to the front
                        // instead of stacking a new one on top of the settings screen.
                        restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(restart);
                        activity.relaunchPending = true;
                        // If policy access is already held too, the store is enabled here, so the
                        // following onResume sees all three conditions and opens the blocked
                        // screen.
                        if (OrganizerNavigator.hasNotificationPolicyAccess(activity)) {
                            BlockedAppsStore.setEnabled(true);
                        }
                    } else {
                        sendEmptyMessageDelayed(100, 1000);
                    }
                    break;
                case 101:
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // Removes only the queued check; a check that is already running finishes
                    // normally.
                    removeMessages(100);
                    break;
                case 102:
                    if (OrganizerNavigator.hasNotificationPolicyAccess(activity)) {
                        Intent startIntent = new Intent(activity, OrganizerGuideActivity.class);
                        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // This boolean extra is what onNewIntent reads to go straight to the
                        // blocked screen.
                        startIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                        activity.startActivity(startIntent);
                        BlockedAppsStore.setEnabled(true);
                    } else {
                        sendEmptyMessageDelayed(102, 1000);
                    }
                    break;
                case 103:
                    removeMessages(102);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organizer_guide);
        ViewGroup root = findViewById(R.id.root_view);
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarShadow();
        root.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setupToolbar(findViewById(R.id.toolbar));
        FlashButton flashButton = findViewById(R.id.flash_button);
        flashButton.startShine();
        // The branches follow the required order: listener access first, then policy access, and
        // only then enabling and opening the list.
        flashButton.setOnClickListener(v -> {
            if (!OrganizerNavigator.hasNotificationAccess(OrganizerGuideActivity.this)) {
                ContentNotifier.sendTextEvent(notificationTag);
                monitoringActive = true;
                SpecialPermissionManager.INSTANCE.request(OrganizerGuideActivity.this, SpecialPermissionManager.Permission.ACCESS_NOTIFICATIONS, null);
                // Clearing both codes before sending means repeated taps restart a single polling
                // chain and a fresh 120 s window instead of stacking chains.
                handler.removeMessages(100);
                handler.removeMessages(101);
                handler.sendEmptyMessageDelayed(100, 1000);
                handler.sendEmptyMessageDelayed(101, 120000);
            } else if (!OrganizerNavigator.hasNotificationPolicyAccess(OrganizerGuideActivity.this)) {
                // Listener access is already held, so only the second permission is requested and
                // polled.
                scheduleRetryChecks();
            } else {
                BlockedAppsStore.setEnabled(true);
                openBlockedScreen();
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Analytics.flush();
        });
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Runs off the UI thread. It deletes every row under the provider's base URI, then inserts
        // one row stamped with the current time.
        new Thread(() -> {
            ContentResolver resolver = BaseApplication.appContext.getContentResolver();
            resolver.delete(BlockedNotificationProvider.uris.getBaseUri(OrganizerGuideActivity.this), null, null);
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(System.currentTimeMillis()));
            Uri inserted = null;
            // A failed insert is caught and leaves inserted null, so the ID parse below is
            // skipped.
            try {
                inserted = BaseApplication.appContext.getContentResolver().insert(BlockedNotificationProvider.uris.getBaseUri(BaseApplication.appContext), values);
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), inserted);
            } catch (Exception e) {
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            }
            if (inserted != null) {
                ContentUris.parseId(inserted);
            }
        }).start();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Analytics.flush();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset before the event is sent, so a second destroy cannot send it twice.
        if (monitoringActive) {
            monitoringActive = false;
            ContentNotifier.sendOtherEvent(notificationTag);
        }
        // Removes all four codes so no poll or stop message runs after the activity is gone.
        handler.removeMessages(100);
        handler.removeMessages(101);
        handler.removeMessages(102);
        handler.removeMessages(103);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        // Defaults to false, so a relaunch from message 100 or any other intent does not open the
        // list by itself.
        boolean isDndSuccess = intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        if (isDndSuccess) {
            openBlockedScreen();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes the guide.
        if (MenuItemHelper.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        SpecialPermissionManager.INSTANCE.onHostResume();
        // Consumed once: after a listener-access relaunch, for example, with policy access still
        // missing, the policy request starts without a second tap.
        if (relaunchPending && !OrganizerNavigator.hasNotificationPolicyAccess(this)) {
            relaunchPending = false;
            scheduleRetryChecks();
        }
        // All three conditions must hold, listener access, policy access and the enabled store
        // flag, before the guide hands off to the blocked list.
        if (OrganizerNavigator.hasNotificationAccess(this)) {
            if (OrganizerNavigator.hasNotificationPolicyAccess(this)) {
                if (BlockedAppsStore.isEnabled()) {
                    openBlockedScreen();
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
        }
    }

    /**
     * Requests policy access and polls with message 102 every 1000 ms until it is granted or
     * message 103 ends polling at 120000 ms; removing both codes first keeps this to a single
     * chain.
     */
    public final void scheduleRetryChecks() {
        SpecialPermissionManager.INSTANCE.request(this, SpecialPermissionManager.Permission.ACCESS_NOTIFICATION_POLICY, null);
        handler.removeMessages(102);
        handler.removeMessages(103);
        handler.sendEmptyMessageDelayed(102, 1000);
        handler.sendEmptyMessageDelayed(103, 120000);
    }

    /**
     * Finishes the guide after starting the list, so Back from the blocked list does not return
     * here.
     */
    public final void openBlockedScreen() {
        Intent intent = new Intent(this, OrganizerBlockedActivity.class);
        startActivity(intent);
        finish();
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
