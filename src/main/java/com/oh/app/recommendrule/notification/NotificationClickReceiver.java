/*
 * Handles taps on the app's recommendation notifications. It reads two string extras from the
 * incoming broadcast, logs the first, and uses the second to pick a feature branch. Each
 * recognised branch increments that feature's click counter in Constants.prefs, cancels the
 * notification with that feature's id, and builds a MainActivity Intent carrying two extras. The
 * Intent is wrapped in a PendingIntent whose request code equals the cancelled notification id,
 * and that PendingIntent is sent. If sending throws, the same Intent is started directly through
 * the receiver's Context, and an unmatched or missing action stops after the log call.
 */
package com.oh.app.recommendrule.notification;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.oh.app.main.MainActivity;

import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.BaseApplication;
import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.Constants;
import nc.renaelcrepus.app.util.NotificationHelper;
import nc.renaelcrepus.app.util.StringDecoder;

public final class NotificationClickReceiver extends BroadcastReceiver {

    public final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Runs the whole tap flow in one pass: guard the inputs, log, choose a branch by action,
     * update state, then launch. Work is done only when the action matches a known string. The
     * branch must assign both pendingIntent and openIntent before control reaches the send at the
     * end.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null Context or Intent ends the call before the log, so neither the counters nor the
        // notifications are touched.
        if (context == null) {
            return;
        }
        if (intent == null) {
            return;
        }
        // The type value may be null; its only use is as the second argument to the log call
        // below.
        String type = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.log(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
        // The action extra is the only input that selects behaviour. A missing extra returns after
        // logging but before any counter or notification change.
        String action = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (action == null) {
            return;
        }
        // Both start null. Every path through the switch that doesn't assign them returns early,
        // so the send below never sees null.
        PendingIntent pendingIntent = null;
        Intent openIntent = null;
        // Each action bumps its click counter, dismisses its notification and opens the main screen
        switch (action.hashCode()) {
            // The switch matches on action.hashCode() first, then confirms with equals, because
            // two different strings can share a hash. A hash match whose string differs takes the
            // else branch and returns, so it's treated like an unknown action.
            case -95324997: {
                if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // These locals are filled but not passed on, so the tracking call below takes
                    // no per-branch data.
                    String appBrand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String appName = Constants.PREFS_NAME;
                    Analytics.track();
                    // getInt falls back to 0 when the key is absent, so the first tap stores 1,
                    // and a stored 4 becomes 5. Each branch has its own key, so features are
                    // counted separately.
                    int clickCount = Constants.prefs.getInt(Constants.KEY_ANTIVIRUS_CLICK_COUNT, 0) + 1;
                    Constants.prefs.putInt(Constants.KEY_ANTIVIRUS_CLICK_COUNT, clickCount);
                    // The id cancelled here is reused as the PendingIntent request code below,
                    // which pairs each feature's notification with its own launch request (860505
                    // in this branch).
                    new NotificationHelper(context).cancel(860505);
                    // The Intent is built on BaseApplication.context rather than the receiver's
                    // Context. The target class and flags are the same in every branch, so
                    // branches differ only in counter key, id and the decoded extras.
                    openIntent = new Intent(BaseApplication.context, MainActivity.class);
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                    // Every branch adds this same flag value, so every feature opens MainActivity
                    // with identical launch behaviour.
                    openIntent.addFlags(872415232);
                    // All branches target the same MainActivity component, and Intent matching
                    // ignores extras. The distinct request codes 860501 to 860509 are what stop
                    // one branch's PendingIntent from being treated as the same as another's.
                    pendingIntent = PendingIntent.getActivity(BaseApplication.context, 860505, openIntent, 134217728);
                    // Leaving the switch here is the only way to reach the send, with both
                    // pendingIntent and openIntent now set.
                    break;
                } else {
                    // Same hash but a different string: nothing is counted, cancelled or opened.
                    return;
                }
            }

            // Same steps as the branch above, using KEY_PHONE_BOOST_CLICK_COUNT and id 860503 for
            // both the cancel and the request code.
            case 142608117: {
                if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String appBrand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String appName = Constants.PREFS_NAME;
                    Analytics.track();
                    int clickCount = Constants.prefs.getInt(Constants.KEY_PHONE_BOOST_CLICK_COUNT, 0) + 1;
                    Constants.prefs.putInt(Constants.KEY_PHONE_BOOST_CLICK_COUNT, clickCount);
                    new NotificationHelper(context).cancel(860503);
                    openIntent = new Intent(BaseApplication.context, MainActivity.class);
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                    openIntent.addFlags(872415232);
                    pendingIntent = PendingIntent.getActivity(BaseApplication.context, 860503, openIntent, 134217728);
                    break;
                } else {
                    return;
                }
            }

            // Same steps again, using KEY_JUNK_CLEAN_CLICK_COUNT and id 860501.
            case -887595327: {
                if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String appBrand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String appName = Constants.PREFS_NAME;
                    Analytics.track();
                    int clickCount = Constants.prefs.getInt(Constants.KEY_JUNK_CLEAN_CLICK_COUNT, 0) + 1;
                    Constants.prefs.putInt(Constants.KEY_JUNK_CLEAN_CLICK_COUNT, clickCount);
                    new NotificationHelper(context).cancel(860501);
                    openIntent = new Intent(BaseApplication.context, MainActivity.class);
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                    openIntent.addFlags(872415232);
                    pendingIntent = PendingIntent.getActivity(BaseApplication.context, 860501, openIntent, 134217728);
                    break;
                } else {
                    return;
                }
            }

            // Same steps, using KEY_APP_LOCK_CLICK_COUNT and id 860508.
            case 870470348: {
                if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String appBrand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String appName = Constants.PREFS_NAME;
                    Analytics.track();
                    int clickCount = Constants.prefs.getInt(Constants.KEY_APP_LOCK_CLICK_COUNT, 0) + 1;
                    Constants.prefs.putInt(Constants.KEY_APP_LOCK_CLICK_COUNT, clickCount);
                    new NotificationHelper(context).cancel(860508);
                    openIntent = new Intent(BaseApplication.context, MainActivity.class);
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                    openIntent.addFlags(872415232);
                    pendingIntent = PendingIntent.getActivity(BaseApplication.context, 860508, openIntent, 134217728);
                    break;
                } else {
                    return;
                }
            }

            // Same steps, using KEY_SPECIAL_CLEAN_CLICK_COUNT and id 860502.
            case -890866744: {
                if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String appBrand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String appName = Constants.PREFS_NAME;
                    Analytics.track();
                    int clickCount = Constants.prefs.getInt(Constants.KEY_SPECIAL_CLEAN_CLICK_COUNT, 0) + 1;
                    Constants.prefs.putInt(Constants.KEY_SPECIAL_CLEAN_CLICK_COUNT, clickCount);
                    new NotificationHelper(context).cancel(860502);
                    openIntent = new Intent(BaseApplication.context, MainActivity.class);
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                    openIntent.addFlags(872415232);
                    pendingIntent = PendingIntent.getActivity(BaseApplication.context, 860502, openIntent, 134217728);
                    break;
                } else {
                    return;
                }
            }

            // Same steps, using KEY_TOOL_CLICK_COUNT and id 860507.
            case -1537940312: {
                if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String appBrand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String appName = Constants.PREFS_NAME;
                    Analytics.track();
                    int clickCount = Constants.prefs.getInt(Constants.KEY_TOOL_CLICK_COUNT, 0) + 1;
                    Constants.prefs.putInt(Constants.KEY_TOOL_CLICK_COUNT, clickCount);
                    new NotificationHelper(context).cancel(860507);
                    openIntent = new Intent(BaseApplication.context, MainActivity.class);
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                    openIntent.addFlags(872415232);
                    pendingIntent = PendingIntent.getActivity(BaseApplication.context, 860507, openIntent, 134217728);
                    break;
                } else {
                    return;
                }
            }

            // Same steps, using KEY_CPU_COOLER_CLICK_COUNT and id 860506.
            case -431309474: {
                if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String appBrand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String appName = Constants.PREFS_NAME;
                    Analytics.track();
                    int clickCount = Constants.prefs.getInt(Constants.KEY_CPU_COOLER_CLICK_COUNT, 0) + 1;
                    Constants.prefs.putInt(Constants.KEY_CPU_COOLER_CLICK_COUNT, clickCount);
                    new NotificationHelper(context).cancel(860506);
                    openIntent = new Intent(BaseApplication.context, MainActivity.class);
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                    openIntent.addFlags(872415232);
                    pendingIntent = PendingIntent.getActivity(BaseApplication.context, 860506, openIntent, 134217728);
                    break;
                } else {
                    return;
                }
            }

            // Same steps, using KEY_DONE_RESULT_CLICK_COUNT and id 860509.
            case 403570038: {
                if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String appBrand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String appName = Constants.PREFS_NAME;
                    Analytics.track();
                    int clickCount = Constants.prefs.getInt(Constants.KEY_DONE_RESULT_CLICK_COUNT, 0) + 1;
                    Constants.prefs.putInt(Constants.KEY_DONE_RESULT_CLICK_COUNT, clickCount);
                    new NotificationHelper(context).cancel(860509);
                    openIntent = new Intent(BaseApplication.context, MainActivity.class);
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                    openIntent.addFlags(872415232);
                    pendingIntent = PendingIntent.getActivity(BaseApplication.context, 860509, openIntent, 134217728);
                    break;
                } else {
                    return;
                }
            }

            // Same steps, using KEY_SPACE_CLEAN_CLICK_COUNT and id 860504. To add a feature, copy
            // a branch and give it a new hash case, counter key and id. Reusing an existing id
            // would cancel the wrong notification and share a request code.
            case -1822989053: {
                if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String appBrand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String appName = Constants.PREFS_NAME;
                    Analytics.track();
                    int clickCount = Constants.prefs.getInt(Constants.KEY_SPACE_CLEAN_CLICK_COUNT, 0) + 1;
                    Constants.prefs.putInt(Constants.KEY_SPACE_CLEAN_CLICK_COUNT, clickCount);
                    new NotificationHelper(context).cancel(860504);
                    openIntent = new Intent(BaseApplication.context, MainActivity.class);
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    openIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                    openIntent.addFlags(872415232);
                    pendingIntent = PendingIntent.getActivity(BaseApplication.context, 860504, openIntent, 134217728);
                    break;
                } else {
                    return;
                }
            }

            default: {
                // An action whose hash matches none of the cases ends here, with the log call as
                // the only effect.
                return;
            }
        }

        try {
            // Sending the PendingIntent launches MainActivity using the Intent and flags fixed in
            // the branch. PendingIntent.send throws CanceledException when the PendingIntent has
            // been cancelled, and the catch below takes any exception.
            pendingIntent.send();
        } catch (Exception e) {
            // The fallback starts the same Intent, already carrying its extras and flags, through
            // the receiver's own Context instead. The counter change and the notification cancel
            // have already happened by then, whichever launch path succeeds.
            context.startActivity(openIntent);
        }

    }
}
