/*
 * Routes the user from an Activity to a feature screen (junk clean, CPU cooler, battery saver,
 * phone boost, antivirus, space clean, special clean, app lock) or to a completion page, depending
 * on shared state held in other singletons. Several methods first check a condition (CleanState,
 * CheckStateStore, PhoneBoostState, LaunchStats, AppLockState): on one side they start a scan or
 * feature Activity, on the other they build a DonePageUtils.DoneParam and hand it to
 * DonePageUtils.launchPreDonePage. Scan starts that take a source pass it on as an Intent extra
 * together with Constants.firstPage and the current SourceTag value. The methods hold no state of
 * their own, so they may be called in any order.
 */
package nc.renaelcrepus.app.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;
import com.oh.app.modules.applock.guide.GuideAppLockActivity;
import com.oh.app.modules.applock.main.AppLockHomeActivity;
import com.oh.app.modules.batterysaver.BatterySaverScanActivity;
import com.oh.app.modules.cpucooler.CpuDetailActivity;
import com.oh.app.modules.cpucooler.CpuScanActivity;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.junkclean.JunkCleanAutoCleanActivity;
import com.oh.app.modules.junkclean.JunkCleanAutoRemoveActivity;
import com.oh.app.modules.phoneboost.PhoneBoostScanActivity;
import com.oh.app.modules.spaceclean.SpaceCleanActivity;
import com.oh.app.modules.specialclean.home.SpecialCleanActivity;

public final class ResultPageNavigator {
    /**
     * Shared instance, created once by the static initializer when the class is first loaded;
     * callers reach the methods through it.
     */
    public static final ResultPageNavigator INSTANCE;

    static {
        INSTANCE = new ResultPageNavigator();
    }

    /**
     * Reports analytics when the source is non-empty, then records the result through
     * ResultTracker and launches the pre-done page with a titled DoneParam; it starts no feature
     * Activity.
     */
    public final void showDoneResult(final Activity activity, final String source) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(source, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The analytics step is skipped entirely when the source check fails, but ResultTracker
        // and the done page below still run.
        if (Preconditions.isNotEmpty(source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            final String sourcePage = SourceTag.get();
            // event parameters are decoded but only the bare event is reported
            if (Preconditions.isNotEmpty(sourcePage, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String firstPage = Constants.firstPage;
                Analytics.track();
            }
            else if (Preconditions.isNotEmpty(sourcePage, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String firstPage = Constants.firstPage;
                Analytics.track();
            }
        }
        // Runs whatever the analytics step did, so the tracker and the done page happen on every
        // call that passes the null checks.
        ResultTracker.INSTANCE.track();
        DonePageUtils utils = DonePageUtils.INSTANCE;
        DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
        param.withTitle(StringDecoder.decode(new byte[]{}, new byte[]{}));
        utils.launchPreDonePage(activity, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * If a junk clean has already finished, shows the junk clean done page instead of scanning
     * again; otherwise starts JunkCleanAutoCleanActivity carrying the source information.
     */
    public final void startJunkCleanScan(final Activity activity, final String source) {
        String sourcePage = null;
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(source, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // CleanState decides the branch; when true the method returns after launching the done
        // page and never starts the scan Activity.
        if (CleanState.INSTANCE.isCleanDone()) {
            if (Preconditions.isNotEmpty(source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                sourcePage = SourceTag.get();
                // event parameters are decoded but only the bare event is reported
                if (Preconditions.isNotEmpty(sourcePage, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String brand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String firstPage = Constants.firstPage;
                    Analytics.track();
                }
                else if (Preconditions.isNotEmpty(sourcePage, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String brand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String firstPage = Constants.firstPage;
                    Analytics.track();
                }
            }
            // The toolbar title is looked up from resources and passed, with the param, the
            // activity and the "has clean junk" description resource, to Strings.buildTitle; its
            // result is then given to Strings.applyTexts with the same param before launch.
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            String title = activity.getString(R.string.junk_clean_main_toolbar_title);
            String desc = Strings.buildTitle(new byte[]{}, new byte[]{},
                    title, param, title, activity, R.string.junk_clean_result_has_clean_junk);
            Strings.applyTexts(new byte[]{}, new byte[]{}, desc, param, desc);
            DonePageUtils.INSTANCE.launchPreDonePage(activity, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        final Intent target = new Intent(activity, JunkCleanAutoCleanActivity.class);
        // SourceTag.get() is read here at launch time, not reused from the analytics step, so the
        // extra holds whatever tag is current now. The flag 603979776 is 0x24000000, the sum of
        // Intent.FLAG_ACTIVITY_SINGLE_TOP (0x20000000) and Intent.FLAG_ACTIVITY_CLEAR_TOP
        // (0x04000000), so an existing instance of the target is brought forward and the
        // Activities above it are removed instead of stacking a new copy.
        target.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source).putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), Constants.firstPage).putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), SourceTag.get()).addFlags(603979776);
        activity.startActivity(target);
        // Passing zero for both animations turns off the window transition, so the scan screen
        // appears without the default slide.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Variant of the junk clean entry without a source and without analytics: shows the done page
     * after a finished clean, otherwise opens a junk clean screen with no extras.
     */
    public final void startJunkCleanResult(final Activity activity) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (CleanState.INSTANCE.isCleanDone()) {
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            String title = activity.getString(R.string.junk_clean_main_toolbar_title);
            String desc = Strings.buildTitle(new byte[]{}, new byte[]{},
                    title, param, title, activity, R.string.junk_clean_result_has_clean_junk);
            Strings.applyTexts(new byte[]{}, new byte[]{}, desc, param, desc);
            DonePageUtils.INSTANCE.launchPreDonePage(activity, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        Intent target;
        // While JunkScanManager reports a scan in progress, the user is sent to
        // JunkCleanAutoRemoveActivity; otherwise a fresh JunkCleanAutoCleanActivity is opened.
        if (JunkScanManager.INSTANCE.isScanning()) {
            target = new Intent(activity, JunkCleanAutoRemoveActivity.class);
        }
        else {
            target = new Intent(activity, JunkCleanAutoCleanActivity.class);
        }
        // Same single-top plus clear-top combination used throughout, applied here to whichever of
        // the two targets was chosen.
        target.addFlags(603979776);
        activity.startActivity(target);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Opens a CPU cooler screen when CheckStateStore reports the cooler as active, and otherwise
     * launches the CPU done page built from the cooler title and description resources.
     */
    public final void startCpuCoolerScan(final Activity activity) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (CheckStateStore.INSTANCE.isCoolerActive()) {
            Intent target;
            // The scan screen is chosen when the device is reported hot or no temperature count is
            // recorded; for example a count of 0 or a negative count picks CpuScanActivity, while
            // a cool device with a count of 3 picks CpuDetailActivity.
            if (CheckStateStore.INSTANCE.isHot() || CheckStateStore.INSTANCE.getTempCount() <= 0) {
                target = new Intent(activity, CpuScanActivity.class);
            }
            else {
                target = new Intent(activity, CpuDetailActivity.class);
            }
            // Unlike the junk clean and phone boost paths, no overridePendingTransition call
            // follows, so the default Activity animation plays.
            activity.startActivity(target.addFlags(603979776));
            return;
        }
        // Reached only when the cooler is not active; no analytics are sent on this path.
        DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
        String title = activity.getString(R.string.cpu_cooler_toolbar_title);
        String desc = Strings.buildTitle(new byte[]{}, new byte[]{}, title, param, title, activity,
                R.string.cpu_result_desc_content);
        Strings.applyTexts(new byte[]{}, new byte[]{}, desc, param, desc);
        DonePageUtils.INSTANCE.launchPreDonePage(activity, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same routing as startCpuCoolerScan, but the started Activity also carries the source,
     * Constants.firstPage and the SourceTag extras, and the done-page path reports analytics
     * first.
     */
    public final void startCpuCoolerResult(final Activity activity, final String source) {
        String sourcePage = null;
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(source, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The extras are attached in two steps: source and firstPage inside each branch, then the
        // SourceTag value and the flags on the shared startActivity line.
        if (CheckStateStore.INSTANCE.isCoolerActive()) {
            Intent target;
            if (CheckStateStore.INSTANCE.isHot() || CheckStateStore.INSTANCE.getTempCount() <= 0) {
                target = new Intent(activity, CpuScanActivity.class).putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source).putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), Constants.firstPage);
            }
            else {
                target = new Intent(activity, CpuDetailActivity.class).putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source).putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), Constants.firstPage);
            }
            activity.startActivity(target.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), SourceTag.get()).addFlags(603979776));
            return;
        }
        // Analytics here happen only on the done-page path, after the active-cooler branch has
        // already returned.
        if (Preconditions.isNotEmpty(source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            sourcePage = SourceTag.get();
            // event parameters are decoded but only the bare event is reported
            if (Preconditions.isNotEmpty(sourcePage, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String firstPage = Constants.firstPage;
                Analytics.track();
            }
            else if (Preconditions.isNotEmpty(sourcePage, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String firstPage = Constants.firstPage;
                Analytics.track();
            }
        }
        DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
        String title = activity.getString(R.string.cpu_cooler_toolbar_title);
        String desc = Strings.buildTitle(new byte[]{}, new byte[]{}, title, param, title, activity,
                R.string.cpu_result_desc_content);
        Strings.applyTexts(new byte[]{}, new byte[]{}, desc, param, desc);
        DonePageUtils.INSTANCE.launchPreDonePage(activity, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Starts a new battery saver scan if at least two minutes have passed since the time
     * LaunchStats records, and otherwise shows the battery saver done page after reporting
     * analytics.
     */
    public final void startBatterySaverScan(final Activity activity, final String source) {
        String sourcePage = null;
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(source, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // 120000 ms is two minutes; for example a last launch 90 seconds ago gives 90000, which is
        // below the limit, so the done page is shown, while 150 seconds ago gives 150000 and
        // starts the scan. A stored time of zero makes the difference the full current epoch time,
        // which also starts the scan.
        if (System.currentTimeMillis() - LaunchStats.getLastLaunchTime() >= 120000L) {
            // The scan Intent carries source, Constants.firstPage and the current SourceTag value,
            // and uses the single-top plus clear-top flags; no transition override is applied.
            activity.startActivity(new Intent(activity, BatterySaverScanActivity.class).putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source).putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), Constants.firstPage).putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), SourceTag.get()).addFlags(603979776));
            return;
        }
        // Analytics run only on the done-page path, after the recent-launch check has failed.
        if (Preconditions.isNotEmpty(source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            sourcePage = SourceTag.get();
            // event parameters are decoded but only the bare event is reported
            if (Preconditions.isNotEmpty(sourcePage, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String firstPage = Constants.firstPage;
                Analytics.track();
            }
            else if (Preconditions.isNotEmpty(sourcePage, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String firstPage = Constants.firstPage;
                Analytics.track();
            }
        }
        // The done page uses the battery saver title and the battery saver done description
        // resource.
        DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
        String title = activity.getString(R.string.battery_saver_title);
        String desc = Strings.buildTitle(new byte[]{}, new byte[]{}, title, param, title,
                activity, R.string.battery_saver_done_desc_title);
        Strings.applyTexts(new byte[]{}, new byte[]{}, desc, param, desc);
        DonePageUtils.INSTANCE.launchPreDonePage(activity, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same two-minute rule as startBatterySaverScan, without a source, extras or analytics.
     */
    public final void startBatterySaverResult(final Activity activity) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A difference of exactly 120000 ms also counts as expired, because the comparison is
        // greater than or equal.
        if (System.currentTimeMillis() - LaunchStats.getLastLaunchTime() >= 120000L) {
            activity.startActivity(new Intent(activity, BatterySaverScanActivity.class).addFlags(603979776));
            return;
        }
        DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
        String title = activity.getString(R.string.battery_saver_title);
        String desc = Strings.buildTitle(new byte[]{}, new byte[]{}, title, param, title, activity,
                R.string.battery_saver_done_desc_title);
        Strings.applyTexts(new byte[]{}, new byte[]{}, desc, param, desc);
        DonePageUtils.INSTANCE.launchPreDonePage(activity, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * If PhoneBoostState reports the phone as already boosted, reports analytics and shows the
     * phone boost done page; otherwise starts PhoneBoostScanActivity with the source extras and no
     * transition animation.
     */
    public final void startPhoneBoostScan(final Activity activity, final String source) {
        String sourcePage = null;
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(source, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The boosted check decides the branch, and the done-page branch returns before any scan
        // Intent is built.
        if (PhoneBoostState.INSTANCE.isBoosted()) {
            if (Preconditions.isNotEmpty(source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                sourcePage = SourceTag.get();
                // event parameters are decoded but only the bare event is reported
                if (Preconditions.isNotEmpty(sourcePage, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String brand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String firstPage = Constants.firstPage;
                    Analytics.track();
                }
                else if (Preconditions.isNotEmpty(sourcePage, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String brand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String firstPage = Constants.firstPage;
                    Analytics.track();
                }
            }
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            String title = activity.getString(R.string.phone_boost_title);
            String desc = Strings.buildTitle(new byte[]{}, new byte[]{}, title, param, title, activity,
                    R.string.phone_boost_result_content_desc);
            Strings.applyTexts(new byte[]{}, new byte[]{}, desc, param, desc);
            DonePageUtils.INSTANCE.launchPreDonePage(activity, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // Extras are added in a fixed order: source, Constants.firstPage, then the SourceTag value
        // read at this moment.
        final Intent target = new Intent(activity, PhoneBoostScanActivity.class);
        target.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source).putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), Constants.firstPage).putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), SourceTag.get()).addFlags(603979776);
        // Preconditions.checkExtra is given the fully built Intent, including its flags and
        // extras, before the Activity is started.
        Preconditions.checkExtra(target, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(target);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Boosted devices get the done page; others get PhoneBoostScanActivity with only the flags,
     * checked by Preconditions.checkExtra before starting.
     */
    public final void startPhoneBoostResult(final Activity activity) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (PhoneBoostState.INSTANCE.isBoosted()) {
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            String title = activity.getString(R.string.phone_boost_title);
            String desc = Strings.buildTitle(new byte[]{}, new byte[]{}, title, param, title, activity,
                    R.string.phone_boost_result_content_desc);
            Strings.applyTexts(new byte[]{}, new byte[]{}, desc, param, desc);
            DonePageUtils.INSTANCE.launchPreDonePage(activity, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // No source or SourceTag extras are set on this Intent, so the scan screen receives only
        // the flags.
        final Intent target = new Intent(activity, PhoneBoostScanActivity.class).addFlags(603979776);
        Preconditions.checkExtra(target, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(target);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Antivirus has no completion branch: every call that passes the null checks starts
     * AntiVirusScanActivity with the source, firstPage and SourceTag extras.
     */
    public final void startAntiVirusScan(final Activity activity, final String source) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(source, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(new Intent(activity, AntiVirusScanActivity.class).putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source).putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), Constants.firstPage).putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), SourceTag.get()).addFlags(603979776));
    }

    /**
     * Opens SpaceCleanActivity unconditionally with the source extras; no state check, analytics
     * or transition override is involved.
     */
    public final void startSpaceCleanScan(final Activity activity, final String source) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(source, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final Intent target = new Intent(activity, SpaceCleanActivity.class);
        target.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source).putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), Constants.firstPage).putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), SourceTag.get()).addFlags(603979776);
        // The check sees the Intent after all extras and flags are set, so any extra it inspects
        // is already present.
        Preconditions.checkExtra(target, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(target);
    }

    /**
     * Opens SpecialCleanActivity with the source extras and an integer extra of 0, the value that
     * separates this entry from the type one and type two variants.
     */
    public final void startSpecialCleanWithTypeZero(final Activity activity, final String source) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(source, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final Intent target = new Intent(activity, SpecialCleanActivity.class);
        target.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source).putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), Constants.firstPage).putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), SourceTag.get()).addFlags(603979776);
        Preconditions.checkExtra(target, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The integer extra is added after Preconditions.checkExtra has run, so the check sees the
        // Intent without it.
        target.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        activity.startActivity(target);
    }

    /**
     * Opens SpecialCleanActivity with only the flags and an integer extra of 1; no source
     * information is attached.
     */
    public final void startSpecialCleanWithTypeOne(final Activity activity) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final Intent target = new Intent(activity, SpecialCleanActivity.class).addFlags(603979776);
        Preconditions.checkExtra(target, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The value 1 here, 0 in startSpecialCleanWithTypeZero and 2 in
        // startSpecialCleanWithTypeTwo all go under the same decoded key, so the receiving
        // Activity can tell the three entries apart by this number alone.
        target.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        activity.startActivity(target);
    }

    /**
     * Same as startSpecialCleanWithTypeOne except that the integer extra is 2.
     */
    public final void startSpecialCleanWithTypeTwo(final Activity activity) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final Intent target = new Intent(activity, SpecialCleanActivity.class).addFlags(603979776);
        Preconditions.checkExtra(target, StringDecoder.decode(new byte[]{}, new byte[]{}));
        target.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
        activity.startActivity(target);
    }

    /**
     * Sends the user to AppLockHomeActivity when AppLockState reports app lock as enabled, and to
     * GuideAppLockActivity otherwise; both receive the same source extras.
     */
    public final void startAppLock(final Activity activity, final String source) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(source, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent target;
        // AppLockState.isEnabled is read once per call, so a change in that state only affects
        // later calls.
        if (AppLockState.isEnabled()) {
            target = new Intent(activity, AppLockHomeActivity.class).putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source).putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), Constants.firstPage);
        }
        else {
            target = new Intent(activity, GuideAppLockActivity.class).putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source).putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), Constants.firstPage);
        }
        // The SourceTag extra and the flags are added on this shared line, so both targets get
        // them in the same way.
        activity.startActivity(target.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), SourceTag.get()).addFlags(603979776));
    }
}
