/*
 * Routes an incoming Intent to one of the app's feature screens, based on a string extra that
 * names the action. The static handleIntent reads that string and picks a case. Most feature cases
 * then read boolean extras to choose between two paths. The tracked path adds one to that
 * feature's click counter in Constants.prefs, cancels the feature's notification by id, and starts
 * the feature through ResultPageNavigator. The direct path opens the feature's own screen. Once
 * the switch finishes, two extras are removed from the Intent.
 */
package nc.renaelcrepus.app.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;
import com.oh.app.modules.applock.guide.GuideAppLockActivity;
import com.oh.app.modules.applock.main.AppLockHomeActivity;
import com.oh.app.modules.callassistant.blocked.BlockHistoryActivity;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.spaceclean.SpaceCleanActivity;
import com.oh.app.modules.wifisecurity.WifiSecurityScanActivity;

/**
 * Stateless holder for the dispatch logic. Its only behaviour is the static handleIntent, and it
 * keeps no fields between calls.
 */
public final class ShortcutActionHandler {

    /**
     * The field is declared null. handleIntent is static, so callers reach it through the class
     * and never through this field.
     */
    public static final ShortcutActionHandler INSTANCE = null;

    static {
        // Runs once, when the class is first loaded, before any handleIntent call. The returned
        // value is not stored.
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Takes the activity that starts the next screen and the Intent that carries the action
     * extras. It returns nothing, and its results are the screens started, the counters written
     * and the notifications cancelled. Each case opens at most one feature, except where a case
     * starts an activity and then also cancels a notification.
     */
    public static final void handleIntent(Activity activity, Intent intent) {
        // Both arguments pass through Preconditions.checkNotNull before the Intent is read. The
        // activity is also used later as the context for every new Intent and for each
        // NotificationHelper.
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing action extra gives null. In that case no case runs, and the method goes
        // straight to removing the two extras at the end.
        String stringExtra = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (stringExtra != null) {
            // Notification clicks bump the feature's click counter and cancel the notification before opening it.
            switch (stringExtra.hashCode()) {
                // Each case label is the hashCode of one action string. The equals check inside
                // the case then confirms the exact string, so an unrelated string that shares the
                // hash only reaches the inner break. A string whose hash matches no label skips
                // the switch entirely.
                case -1822989053:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        // The first boolean extra selects the tracked path: count the click,
                        // cancel the notification, then start the scan. It defaults to false when
                        // the extra is absent, so a plain launch with no flags falls to the next
                        // check.
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String str8 = Build.BRAND;
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String prefsName8 = Constants.PREFS_NAME;
                            // Analytics.init is called before the counter is read and written.
                            // Every tracked branch repeats this same order.
                            Analytics.init();
                            // Reads the stored count with a default of 0 and writes back that
                            // value plus one. A first click stores 1, and a stored 4 becomes 5.
                            // Past Integer.MAX_VALUE, the int addition wraps to a negative number.
                            Constants.prefs.putInt(Constants.KEY_SPACE_CLEAN_CLICK_COUNT, Constants.prefs.getInt(Constants.KEY_SPACE_CLEAN_CLICK_COUNT, 0) + 1);
                            // Id 860504 is the notification this case clears. Each feature case
                            // cancels its own distinct id, from 860501 up to 860509, plus 860102
                            // for the block history case.
                            new NotificationHelper(activity).cancel(860504);
                            // Starts the space clean scan with a decoded source string. The
                            // duplicate call in the final else branch passes the same kind of
                            // argument but skips the counter and the cancel.
                            ResultPageNavigator.INSTANCE.startSpaceCleanScan(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            break;
                        } else if (!intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // 603979776 is 0x24000000. That equals FLAG_ACTIVITY_SINGLE_TOP
                            // (0x20000000) plus FLAG_ACTIVITY_CLEAR_TOP (0x04000000). An existing
                            // SpaceCleanActivity on the back stack is therefore brought to the top
                            // and reused, rather than stacking a new copy.
                            Intent addFlags3 = new Intent(activity, SpaceCleanActivity.class).addFlags(603979776);
                            // Tags the Intent with a source string via Preconditions.putSource.
                            // This must happen before startActivity, because the target reads its
                            // extras on launch.
                            Preconditions.putSource(addFlags3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            activity.startActivity(addFlags3);
                            // Runs after startActivity has already been called. If
                            // DonePageUtils.INSTANCE is null, the NullPointerException thrown here
                            // leaves the screen started but skips the extra removal at the end of
                            // the method.
                            if (DonePageUtils.INSTANCE == null) {
                                throw null;
                            }
                            break;
                        } else {
                            ResultPageNavigator.INSTANCE.startSpaceCleanScan(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            break;
                        }
                    } else {
                        break;
                    }
                case -1537940312:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String str9 = Build.BRAND;
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String prefsName9 = Constants.PREFS_NAME;
                            Analytics.init();
                            // The battery saver case records its clicks under KEY_TOOL_CLICK_COUNT
                            // and cancels id 860507.
                            Constants.prefs.putInt(Constants.KEY_TOOL_CLICK_COUNT, Constants.prefs.getInt(Constants.KEY_TOOL_CLICK_COUNT, 0) + 1);
                            new NotificationHelper(activity).cancel(860507);
                            ResultPageNavigator.INSTANCE.startBatterySaverScan(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            break;
                        } else if (!intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            // On the direct path, battery saver goes to the result screen through
                            // ResultPageNavigator instead of opening a local activity.
                            ResultPageNavigator.INSTANCE.startBatterySaverResult(activity);
                            break;
                        } else {
                            ResultPageNavigator.INSTANCE.startBatterySaverScan(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            break;
                        }
                    } else {
                        break;
                    }
                case -95324997:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String str = Build.BRAND;
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String prefsName = Constants.PREFS_NAME;
                            Analytics.init();
                            Constants.prefs.putInt(Constants.KEY_ANTIVIRUS_CLICK_COUNT, Constants.prefs.getInt(Constants.KEY_ANTIVIRUS_CLICK_COUNT, 0) + 1);
                            new NotificationHelper(activity).cancel(860505);
                            ResultPageNavigator.INSTANCE.startAntiVirusScan(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            break;
                        } else if (!intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // Uses the same single-top plus clear-top flags as the space clean
                            // case. Unlike that case, the antivirus direct path attaches no source
                            // tag before starting.
                            Intent addFlags = new Intent(activity, AntiVirusScanActivity.class).addFlags(603979776);
                            activity.startActivity(addFlags);
                            if (DonePageUtils.INSTANCE == null) {
                                throw null;
                            }
                            break;
                        } else {
                            ResultPageNavigator.INSTANCE.startAntiVirusScan(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            break;
                        }
                    } else {
                        break;
                    }
                case -890866744:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String str2 = Build.BRAND;
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String prefsName2 = Constants.PREFS_NAME;
                            Analytics.init();
                            Constants.prefs.putInt(Constants.KEY_SPECIAL_CLEAN_CLICK_COUNT, Constants.prefs.getInt(Constants.KEY_SPECIAL_CLEAN_CLICK_COUNT, 0) + 1);
                            new NotificationHelper(activity).cancel(860502);
                            ResultPageNavigator.INSTANCE.startSpecialCleanWithTypeZero(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            break;
                        } else if (!intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // The direct path for special clean hands the launch to
                            // SpecialCleanLauncher. The tracked path and the final else branch
                            // both call startSpecialCleanWithTypeZero instead.
                            SpecialCleanLauncher.INSTANCE.launch(activity);
                            if (DonePageUtils.INSTANCE == null) {
                                throw null;
                            }
                            break;
                        } else {
                            ResultPageNavigator.INSTANCE.startSpecialCleanWithTypeZero(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            break;
                        }
                    } else {
                        break;
                    }
                case -887595327:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String str3 = Build.BRAND;
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String prefsName3 = Constants.PREFS_NAME;
                            Analytics.init();
                            Constants.prefs.putInt(Constants.KEY_JUNK_CLEAN_CLICK_COUNT, Constants.prefs.getInt(Constants.KEY_JUNK_CLEAN_CLICK_COUNT, 0) + 1);
                            new NotificationHelper(activity).cancel(860501);
                            ResultPageNavigator.INSTANCE.startJunkCleanScan(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            break;
                        } else if (!intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            // Junk clean opens its result screen on the direct path, in the same
                            // way as battery saver and phone boost.
                            ResultPageNavigator.INSTANCE.startJunkCleanResult(activity);
                            break;
                        } else {
                            ResultPageNavigator.INSTANCE.startJunkCleanScan(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            break;
                        }
                    } else {
                        break;
                    }
                case -839486876:
                    // The organizer case reads no boolean extras, changes no counter and cancels
                    // no notification. It opens the organizer first and logs an analytics event
                    // afterwards.
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        OrganizerNavigator.openOrganizer(activity);
                        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                    } else {
                        break;
                    }
                case -431309474:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String str4 = Build.BRAND;
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String prefsName4 = Constants.PREFS_NAME;
                            Analytics.init();
                            Constants.prefs.putInt(Constants.KEY_CPU_COOLER_CLICK_COUNT, Constants.prefs.getInt(Constants.KEY_CPU_COOLER_CLICK_COUNT, 0) + 1);
                            new NotificationHelper(activity).cancel(860506);
                            // The cpu cooler case reverses the pattern of the others. The tracked
                            // branch and the final else branch call startCpuCoolerResult, while
                            // the direct branch calls startCpuCoolerScan.
                            ResultPageNavigator.INSTANCE.startCpuCoolerResult(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            break;
                        } else if (!intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            ResultPageNavigator.INSTANCE.startCpuCoolerScan(activity);
                            break;
                        } else {
                            ResultPageNavigator.INSTANCE.startCpuCoolerResult(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            break;
                        }
                    } else {
                        break;
                    }
                case 47764308:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        // Block history always opens first, with a plain Intent that carries no
                        // launch flags. The flag check that follows only decides whether
                        // notification 860102 is also cancelled. No counter is touched.
                        activity.startActivity(new Intent(activity, BlockHistoryActivity.class));
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            new NotificationHelper(activity).cancel(860102);
                            break;
                        }
                        break;
                    }
                    break;
                case 142608117:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String str5 = Build.BRAND;
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String prefsName5 = Constants.PREFS_NAME;
                            Analytics.init();
                            Constants.prefs.putInt(Constants.KEY_PHONE_BOOST_CLICK_COUNT, Constants.prefs.getInt(Constants.KEY_PHONE_BOOST_CLICK_COUNT, 0) + 1);
                            new NotificationHelper(activity).cancel(860503);
                            ResultPageNavigator.INSTANCE.startPhoneBoostScan(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            break;
                        } else if (!intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            ResultPageNavigator.INSTANCE.startPhoneBoostResult(activity);
                            break;
                        } else {
                            ResultPageNavigator.INSTANCE.startPhoneBoostScan(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            break;
                        }
                    } else {
                        break;
                    }
                case 284031381:
                    // The wifi security case has a single path with no flag checks. It starts
                    // WifiSecurityScanActivity with single-top plus clear-top flags and a source
                    // tag, then reaches the same DonePageUtils null check as the other direct
                    // paths.
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        Intent addFlags2 = new Intent(activity, WifiSecurityScanActivity.class).addFlags(603979776);
                        Preconditions.putSource(addFlags2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        activity.startActivity(addFlags2);
                        if (DonePageUtils.INSTANCE == null) {
                            throw null;
                        }
                        break;
                    }
                    break;
                case 403570038:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String str6 = Build.BRAND;
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String prefsName6 = Constants.PREFS_NAME;
                            Analytics.init();
                            // Tracked clicks on the done result are counted under
                            // KEY_DONE_RESULT_CLICK_COUNT, and notification 860509 is cancelled
                            // before the result is shown.
                            Constants.prefs.putInt(Constants.KEY_DONE_RESULT_CLICK_COUNT, Constants.prefs.getInt(Constants.KEY_DONE_RESULT_CLICK_COUNT, 0) + 1);
                            new NotificationHelper(activity).cancel(860509);
                            ResultPageNavigator.INSTANCE.showDoneResult(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            break;
                        } else if (!intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // ResultTracker is reset before the pre-done page is built, so the
                            // page launched on the next lines starts from a cleared tracker.
                            ResultTracker.INSTANCE.reset();
                            // DoneParam is given a title before launchPreDonePage receives it
                            // together with a decoded string.
                            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
                            param.withTitle(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            DonePageUtils.INSTANCE.launchPreDonePage(activity, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            break;
                        } else {
                            ResultPageNavigator.INSTANCE.showDoneResult(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            break;
                        }
                    } else {
                        break;
                    }
                case 870470348:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String str7 = Build.BRAND;
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String prefsName7 = Constants.PREFS_NAME;
                            Analytics.init();
                            Constants.prefs.putInt(Constants.KEY_APP_LOCK_CLICK_COUNT, Constants.prefs.getInt(Constants.KEY_APP_LOCK_CLICK_COUNT, 0) + 1);
                            new NotificationHelper(activity).cancel(860508);
                            ResultPageNavigator.INSTANCE.startAppLock(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            break;
                        } else if (!intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // AppLockState.isEnabled picks the destination. When it is true, the
                            // home screen opens. Otherwise the guide screen opens. Both get the
                            // single-top plus clear-top flags.
                            activity.startActivity((AppLockState.isEnabled() ? new Intent(activity, AppLockHomeActivity.class) : new Intent(activity, GuideAppLockActivity.class)).addFlags(603979776));
                            break;
                        } else {
                            ResultPageNavigator.INSTANCE.startAppLock(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            break;
                        }
                    } else {
                        break;
                    }
                case 1218376714:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        // Type two special clean has no flag checks, counter or notification
                        // cancel. It goes straight through ResultPageNavigator.
                        ResultPageNavigator.INSTANCE.startSpecialCleanWithTypeTwo(activity);
                        break;
                    }
                    break;
                case 1257508873:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        // Type one special clean is handled the same way as type two, with a
                        // single unconditional navigator call.
                        ResultPageNavigator.INSTANCE.startSpecialCleanWithTypeOne(activity);
                        break;
                    }
                    break;
            }
        }
        // Reached after every case that returns normally, and also when the action extra was null
        // or matched no case. Two extras are removed from the Intent the caller passed in, so
        // anyone holding the same Intent object no longer sees them.
        intent.removeExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.removeExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
