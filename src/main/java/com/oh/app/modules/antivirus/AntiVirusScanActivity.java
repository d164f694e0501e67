/*
 * Runs the antivirus scan screen: onCreate reads intent extras for analytics, builds the views and
 * starts AppScanner, and onStart posts startScanAnimation to play the scanning line, percent,
 * background and shield animations along with a timed series of Handler steps that raise the
 * shared static AntiVirusScanResult.count and drive the spinners. The scanner callbacks and the
 * animation run side by side, and isFinishData and isFinishAnimation record which of them has
 * ended. When a scan finishes after the animation has ended, applyScanResults adds the found apps
 * to the count and openResultPage opens either the done page or the detail screen. onStop cancels
 * the animators and the pending steps.
 */
package com.oh.app.modules.antivirus;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.example.libsecurity.OHAVLAppInfo;
import com.oh.app.R;
import com.oh.app.modules.antivirus.view.BackgroundTransView;
import com.oh.app.modules.antivirus.view.ShieldView;
import com.oh.app.modules.antivirus.view.SpinningView;
import com.oh.app.modules.donepage.DonePageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.AntivirusInterface;
import nc.renaelcrepus.app.util.AntiVirusScanResult;
import nc.renaelcrepus.app.util.AppLockState;
import nc.renaelcrepus.app.util.AppScanner;
import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.ExitDialog;
import nc.renaelcrepus.app.util.Preferences;
import nc.renaelcrepus.app.util.ScanAnimationListener;
import nc.renaelcrepus.app.util.ScanColorUpdater;
import nc.renaelcrepus.app.util.ScanResultUtils;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Strings;
import nc.renaelcrepus.app.util.Unit;
import nc.renaelcrepus.app.util.ValueTransform;

public final class AntiVirusScanActivity extends DialogBaseActivity implements AntivirusInterface {
    // region 成员变量

    public static final String SCAN_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final AtomicBoolean isFirstTimeRun = new AtomicBoolean(true);
    /**
     * Shared by the scanning-line fade and the progress animator; it keeps no per-animation state,
     * so one instance can serve both.
     */
    public final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public ViewGroup viewGroup;

    public BackgroundTransView backgroundView;
    public TextView percentView;
    public TextView percentSymbolView;
    public ShieldView shieldView;

    public TextView foundCountView;         // 应按显示数量
    public SpinningView privacySpinner;     // 隐私项
    public SpinningView virusSpinner;       // 病毒项
    public SpinningView trojanSpinner;      // 木马项
    public ImageView scanningLineView;      // 虚线

    /**
     * Read in finishImmediately: when it is non-null and has stopped running, the scanner's finish
     * callback returns without applying results.
     */
    public ValueAnimator percentAnimator;
    /**
     * Plays the scanning-line and progress animators together; onStop cancels it.
     */
    public AnimatorSet animatorSet;
    /**
     * Set to 78 as the progress target, then overwritten on every frame by updatePercent, so it
     * always holds the last shown percent.
     */
    public int progress;                 // 进度

    /**
     * True between onStart and onStop; openResultPage and applyScanResults do nothing while it is
     * false, so a result that arrives while stopped does not navigate.
     */
    public boolean isAlive;
    /**
     * Backs the AntivirusInterface getter and setter.
     */
    public boolean dialogShowing;

    /**
     * Set by the crash, failure and cancel callbacks, and by onScanFinished only when the
     * animation has not ended yet.
     */
    public final AtomicBoolean isFinishData = new AtomicBoolean(false);    // 数据是否扫描结束
    /**
     * When this is already true as a scan finishes, onScanFinished applies the results at once on
     * the UI thread.
     */
    public final AtomicBoolean isFinishAnimation = new AtomicBoolean(false);    // 动画是否结束
    /**
     * Filled in onScanFinished; its size is added to the found count, and the list itself is
     * handed to AntiVirusScanResult.appInfos for the detail screen.
     */
    public final ArrayList<OHAVLAppInfo> appInfoList = new ArrayList<>();   // 存放查杀结果列表

    /**
     * Set at the end of startScanAnimation; openResultPage reports the elapsed milliseconds, e.g.
     * a start at 1000 and opening at 13200 reports 12200.
     */
    public long movingStartTime;
    /**
     * Tied to the main looper, so every posted step may touch views directly.
     */
    public final Handler scanHandler = new Handler(Looper.getMainLooper());    // 扫描各项的延时步骤, 停止时移除

    // endregion

    // region created
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra is turned into an empty string before comparing, so null never reaches
        // Checks.areEqual.
        String notificationId = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String from = "";
        if (Checks.areEqual(notificationId == null ? "" : notificationId, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            // from stays empty when the extra is absent, which matches neither branch below, so no
            // event is tracked.
            String fromExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (fromExtra != null) {
                from = fromExtra;
            }
            if (Checks.areEqual(from, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Analytics.track();
            } else if (Checks.areEqual(from, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Analytics.track();
            }
        }

        // Called before the layout is set whenever Preferences.isFirstLaunch() returns false; the
        // scan screen is still built after it.
        if (!Preferences.isFirstLaunch()) ScanResultUtils.showDonePage(this);

        // Must come before every findViewById call below, which would otherwise return null.
        setContentView(R.layout.activity_antivirus_scan);     // 加载视图
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        viewGroup = findViewById(R.id.scan_root_view);
        StatusBarTint statusBar = StatusBarTint.Companion.with(this);      // 沉浸状态栏
        statusBar.makeStatusBarTransparent();
        statusBar.setStatusBarShadow();

        // The status bar is made transparent, so content would draw beneath it; top padding equal
        // to its height moves the views below it.
        viewGroup.setPadding(0, StatusBarTint.Companion.getStatusBarHeight(), 0, 0);

        backgroundView = findViewById(R.id.bg);
        percentView = findViewById(R.id.percent_text);
        percentSymbolView = findViewById(R.id.percent_symbol);
        shieldView = findViewById(R.id.shield_view);
        foundCountView = findViewById(R.id.total_found_text_view);
        privacySpinner = findViewById(R.id.spinning_view_privacy);
        virusSpinner = findViewById(R.id.spinning_view_virus);
        trojanSpinner = findViewById(R.id.spinning_view_trojan);
        scanningLineView = findViewById(R.id.png_cpu_scan_move_line_image_view);
        // The scan starts here in onCreate, while the animation only starts from onStart, so
        // either one may end first.
        AppScanner.INSTANCE.startScan(this, new AppScanner.ScanListener() {
            @Override
            public void onCrash() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Checks.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), ArrayUtils.getStateInfo());
                isFinishData.set(true);
            }

            @Override
            public void onScanFailed() {
                // Like a crash, a failure only sets the flag and leaves the screen showing.
                isFinishData.set(true);
            }

            @Override
            public void onScanCancelled() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Checks.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), ArrayUtils.getStateInfo());
                isFinishData.set(true);
            }

            @Override
            public void onScanFinished(List<OHAVLAppInfo> infoList) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Checks.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), infoList);
                appInfoList.addAll(new ArrayList<>(infoList));

                // If the animation has already ended, nothing else will trigger the results, so
                // they are applied here, on the UI thread because applyScanResults updates views.
                if (isFinishAnimation.get()) {
                    runOnUiThread(() -> finishImmediately());
                } else {
                    isFinishData.set(true);
                }
            }

            @Override
            public void onScanStarted() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Checks.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), ArrayUtils.getStateInfo());
            }

            @Override
            public void onSuspiciousApp(String packageName, String path) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Checks.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), ArrayUtils.getStateInfo());
            }

            // When percentAnimator is null, both checks pass and the results are applied directly.
            private void finishImmediately() {
                if (percentAnimator != null && !percentAnimator.isRunning()) return;
                if (percentAnimator != null) percentAnimator.cancel();

                applyScanResults(AntiVirusScanActivity.this);
            }
        });
    }
    // endregion

    @Override
    public void onStop() {
        super.onStop();

        // Cleared first, so a scanner callback that arrives during teardown cannot open the result
        // page.
        isAlive = false;

        ArrayUtils.unregisterListener(this, this);

        if (animatorSet != null) animatorSet.cancel();
        if (percentAnimator != null) percentAnimator.cancel();
        // A null token removes every pending timeline step, so the count and the spinners stop
        // changing once the activity is stopped.
        scanHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Formats the current static count into the resource string, e.g. a count of 3 fills the
     * format's placeholder with 3.
     */
    public final void updateFoundCount() {
        String content = String.format(
                getResources().getString(R.string.antivirus_scan_num_content),
                AntiVirusScanResult.count);
        foundCountView.setText(content);
    }

    public final void openResultPage() {
        // Skips navigation while the activity is finishing or not started.
        if (isFinishing()) return;
        if (!isAlive) return;

        // With a count of zero the done page shows the title and safe text; any positive count
        // opens the detail screen instead.
        if (AntiVirusScanResult.count == 0) {  // no card, show "No threat found"
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            String title = getString(R.string.antivirus_title);
            param.withTitle(title);
            String safeText = getString(R.string.antivirus_done_safe);
            Strings.logDoneParams(new byte[]{}, new byte[]{}, safeText, param, safeText);

            DonePageUtils.INSTANCE.launchDonePage(this, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
            finish();
        } else {  // have card, show detail activity
            // The list is passed through a static field, so it must be set before the detail
            // activity starts.
            AntiVirusScanResult.appInfos = appInfoList;
            startActivity(new Intent(AntiVirusScanActivity.this, AntiVirusDetailActivity.class));
            // The fade-in transition applies to the activity just started, so it must follow
            // startActivity.
            overridePendingTransition(R.anim.anim_fade_in, R.anim.none);
            finish();

            // The last scan time and the duration report are recorded only on the detail path, not
            // when nothing was found.
            long currentTime = System.currentTimeMillis();
            Preferences.store.putLong(Preferences.lastScanKey, currentTime);

            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            ArrayUtils.reportDuration(System.currentTimeMillis() - movingStartTime);
            Analytics.track();
        }
    }

    @Override
    public void onBackPressed() {   // 返回
        showExitDialog();
    }

    public final void showExitDialog() {
        ArrayUtils.showConfirmDialog(this, this, new ExitDialog(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Matches the toolbar's up button against android.R.id.home; other items fall through to
        // the default handling.
        if (Strings.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            showExitDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        isAlive = true;

        // post defers the animation until the root view is attached; each onStart posts again,
        // which restarts the animation and resets the count.
        viewGroup.post(() -> startScanAnimation(this));
    }

    @Override
    public boolean isDialogShowing() {
        return dialogShowing;
    }

    @Override
    public void setDialogShowing(boolean showing) {
        dialogShowing = showing;
    }

    // Adds the found apps to the count, then opens the result page while the activity is started
    public static final void applyScanResults(AntiVirusScanActivity thiz) {
        // When not alive, the results are dropped here. Example: a timeline count of 2 plus 3
        // found apps gives 5, and then the result page opens.
        if (thiz.isAlive) {
            if (thiz.appInfoList.size() > 0) {
                AntiVirusScanResult.count = AntiVirusScanResult.count + thiz.appInfoList.size();
                thiz.updateFoundCount();
            }
            thiz.openResultPage();
        }
    }

    /**
     * First privacy step, run at 1400 ms; it adds one to the count and advances the privacy
     * spinner unless AppLockState.isLocked() returns true.
     */
    public static final void finishPrivacyBar(AntiVirusScanActivity thiz) {
        if (!AppLockState.isLocked()) {
            AntiVirusScanResult.count++;
            thiz.updateFoundCount();

            thiz.privacySpinner.advanceProgress();
        }
    }

    /**
     * Second privacy step, run at 2800 ms with the same condition, so the privacy steps add at
     * most two.
     */
    public static final void finishPrivacyBarDelay(AntiVirusScanActivity thiz) {
        if (!AppLockState.isLocked()) {
            AntiVirusScanResult.count++;
            thiz.updateFoundCount();

            thiz.privacySpinner.advanceProgress();
        }
    }

    public static final void startScanAnimation(AntiVirusScanActivity thiz) {
        StringDecoder.decode(new byte[]{}, new byte[]{});

        // found count initialization
        AntiVirusScanResult.count = 0;
        // The count is static and outlives the activity, so it is reset to zero at the start of
        // each run.
        thiz.updateFoundCount();

        // 260 dp in pixels, e.g. 780 px at density 3; the animator goes 780, then 0, then 780
        // within each 3000 ms cycle and repeats forever, so the line moves up and back.
        float distance = 260 * thiz.getResources().getDisplayMetrics().density;
        ValueAnimator scanningAnimator = ValueAnimator.ofFloat(distance, 0, distance);
        // The line fades in over 200 ms after the same 400 ms delay as its movement, so it becomes
        // visible as it begins to move.
        thiz.scanningLineView.animate().alpha(1f).setStartDelay(400).setDuration(200).setInterpolator(thiz.linearInterpolator).start();
        scanningAnimator.setDuration(3000);
        scanningAnimator.setStartDelay(400);
        scanningAnimator.setInterpolator(new PathInterpolator(0.33f, 0, 0.67f, 1));
        scanningAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanningAnimator.addUpdateListener(animation -> updateShieldTranslation(thiz, animation));

        // background change animation
        BackgroundTransView background = thiz.backgroundView;
        // The background change plays two 280 ms halves in sequence after a 440 ms delay,
        // finishing at 1000 ms; both halves read the same two-color array.
        ValueTransform<Integer, Unit> colorCallback = new ScanColorUpdater(thiz);
        LinearInterpolator backgroundInterpolator = new LinearInterpolator();
        int[] colors = {background.startDarkColor, background.startLightColor};
        ValueAnimator firstHalfAnimator = ValueAnimator.ofFloat(0f, 1f);
        firstHalfAnimator.setDuration(280);
        firstHalfAnimator.setStartDelay(440);
        firstHalfAnimator.setInterpolator(backgroundInterpolator);
        firstHalfAnimator.addUpdateListener(animation -> BackgroundTransView.updateStartToMiddle(colors, background, colorCallback, animation));
        ValueAnimator secondHalfAnimator = ValueAnimator.ofFloat(0f, 1f);
        secondHalfAnimator.setDuration(280);
        secondHalfAnimator.setInterpolator(backgroundInterpolator);
        secondHalfAnimator.addUpdateListener(animation -> BackgroundTransView.updateMiddleToEnd(colors, background, colorCallback, animation));
        AnimatorSet backgroundSet = new AnimatorSet();
        // Stored on the view, so the set can be reached from it.
        background.animatorSet = backgroundSet;
        backgroundSet.playSequentially(firstHalfAnimator, secondHalfAnimator);
        backgroundSet.start();

        // Timeline: privacy spins from 0; privacy steps at 1400 and 2800 ms; the switch to trojan
        // at 4200; further steps at 5800, 7200 and 8600; the switch to virus at 10200, when the
        // progress reaches 78. These steps can add at most five to the count.
        thiz.privacySpinner.startSpinning();
        thiz.scanHandler.postDelayed(() -> {
            finishPrivacyBar(thiz);
        }, 1400);
        thiz.scanHandler.postDelayed(() -> {
            finishPrivacyBarDelay(thiz);
        }, 2800);

        thiz.scanHandler.postDelayed(() -> {
            switchToTrojanSpinner(thiz);
        }, 4200);
        thiz.scanHandler.postDelayed(() -> {
            finishTrojanDone(thiz);
        }, 5800);
        thiz.scanHandler.postDelayed(() -> {
            finishTrojanDelayDone(thiz);
        }, 7200);

        thiz.scanHandler.postDelayed(() -> {
            finishVirusDone(thiz);
        }, 8600);

        thiz.scanHandler.postDelayed(() -> {
            switchToVirusSpinner(thiz);
        }, 10200);

        // ValueAnimator type --> start 0% to 78%
        thiz.progress = 78;
        // Rises linearly from 0 to 78 over 10200 ms, about one percent every 131 ms, ending just
        // as the virus spinner starts.
        ValueAnimator progressAnimator = ValueAnimator.ofInt(0, thiz.progress);
        progressAnimator.setInterpolator(thiz.linearInterpolator);
        progressAnimator.setDuration(10200);

        progressAnimator.addUpdateListener(animation -> updatePercent(thiz, animation));
        progressAnimator.addListener(new ScanAnimationListener(thiz));

        // animator set
        thiz.animatorSet = new AnimatorSet();
        // Because scanningAnimator repeats forever, this set keeps running until it is cancelled,
        // as onStop does.
        thiz.animatorSet.playTogether(scanningAnimator, progressAnimator);
        AnimatorSet percentAnimatorSet = thiz.animatorSet;
        if (percentAnimatorSet != null) percentAnimatorSet.start();

        ShieldView shield = thiz.shieldView;
        AnimatorSet shieldSet = new AnimatorSet();
        // The three shield animators come from the view and start together with the scan.
        shieldSet.playTogether(shield.innerEndAnimator, shield.outerStartAnimator, shield.outerEndAnimator);
        shieldSet.start();
        // Taken after every animation has started; openResultPage measures the scan duration from
        // this point.
        thiz.movingStartTime = System.currentTimeMillis();
    }

    public static final void updatePercent(AntiVirusScanActivity thiz, ValueAnimator valueAnimation) {
        // getAnimatedValue returns an Integer because the progress animator was built with ofInt.
        thiz.percentView.setText(String.valueOf((int) valueAnimation.getAnimatedValue()));
        thiz.progress = (int) valueAnimation.getAnimatedValue();
    }

    public static final void updateShieldTranslation(AntiVirusScanActivity thiz, ValueAnimator valueAnimation) {
        // Cast to float because the scanning animator was built with ofFloat.
        thiz.scanningLineView.setTranslationY((float) valueAnimation.getAnimatedValue());
    }


    /**
     * Trojan step at 5800 ms; it adds one and advances the trojan spinner unless
     * Preferences.isTrojanDone() returns true.
     */
    public static final void finishTrojanDone(AntiVirusScanActivity thiz) {
        if (!Preferences.isTrojanDone()) {
            AntiVirusScanResult.count++;
            thiz.updateFoundCount();

            thiz.trojanSpinner.advanceProgress();
        }
    }

    /**
     * Trojan step at 7200 ms, guarded by Preferences.isTrojanDelayed().
     */
    public static final void finishTrojanDelayDone(AntiVirusScanActivity thiz) {
        if (!Preferences.isTrojanDelayed()) {
            AntiVirusScanResult.count++;
            thiz.updateFoundCount();

            thiz.trojanSpinner.advanceProgress();
        }
    }

    /**
     * Step at 8600 ms, guarded by Preferences.isVirusDone(); it adds one to the count when the
     * flag is false.
     */
    public static final void finishVirusDone(AntiVirusScanActivity thiz) {
        if (!Preferences.isVirusDone()) {
            AntiVirusScanResult.count++;
            thiz.updateFoundCount();

            thiz.trojanSpinner.advanceProgress();
        }
    }

    /**
     * Hand-off at 4200 ms: the privacy stroke fades as the trojan spinner starts.
     */
    public static final void switchToTrojanSpinner(AntiVirusScanActivity thiz) {
        thiz.privacySpinner.fadeOutStroke();
        thiz.trojanSpinner.startSpinning();
    }

    /**
     * Final hand-off at 10200 ms: the trojan stroke fades and the virus spinner starts.
     */
    public static final void switchToVirusSpinner(AntiVirusScanActivity thiz) {
        thiz.trojanSpinner.fadeOutStroke();
        thiz.virusSpinner.startSpinning();
    }

}
