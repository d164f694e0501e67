/*
 * Drives a timed Wi-Fi scan screen and the two background measurements behind it. onCreate builds
 * a spinning shadow, an 8-second progress animator and a 240 ms fade-out that opens
 * WifiSecurityDetailActivity. It then either starts the scan right away or first asks for a
 * permission. startScanning hands runScanTasks to TaskExecutor.executor, which starts a latency
 * worker and a device-list worker and waits on a shared latch of two. Both workers write their
 * results into static fields of NetworkInfoHelper. setupScanItems staggers Lottie plays and row
 * cross-fades on the main-thread handler and starts the progress animator, so the visuals span the
 * same eight seconds as the latency sampling.
 */
package com.oh.app.modules.wifisecurity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;
import com.oh.app.modules.wifisecurity.view.ScanProgressBar;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.Call;
import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.CollectionUtils;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.ExitDialog;
import nc.renaelcrepus.app.util.FileSizeFormatter;
import nc.renaelcrepus.app.util.Hashing;
import nc.renaelcrepus.app.util.HttpClient;
import nc.renaelcrepus.app.util.HttpUrl;
import nc.renaelcrepus.app.util.LatencyInterceptor;
import nc.renaelcrepus.app.util.ListUtils;
import nc.renaelcrepus.app.util.NetbiosNameQuery;
import nc.renaelcrepus.app.util.NetworkInfoHelper;
import nc.renaelcrepus.app.util.PermissionRequester;
import nc.renaelcrepus.app.util.RouteRequest;
import nc.renaelcrepus.app.util.ScanStatus;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.StringQuad;
import nc.renaelcrepus.app.util.StringUtils;
import nc.renaelcrepus.app.util.TaskExecutor;

/**
 * The scanDone flag is exposed through ScanStatus; nothing in this class sets it besides
 * setScanDone.
 */
public final class WifiSecurityScanActivity
        extends DialogBaseActivity
        implements ScanStatus {

    public final String logTag = StringDecoder.decode(
            new byte[]{},
            new byte[]{});
    public boolean scanDone;
    public TextView scanSubtitleView;
    /**
     * Created in onCreate but started only in setupScanItems, so setupScanItems must not run
     * before onCreate has built it.
     */
    public ValueAnimator progressAnimator;
    public ImageView shadowView;
    /**
     * Handler() binds to the looper of the thread that constructs the activity, which is the main
     * thread, so every delayed callback posted in setupScanItems runs where views and animators
     * may be touched.
     */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_security_scan);

        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarShadow();
        ViewGroup rootView = findViewById(R.id.root_view);
        // The status bar was made transparent just above, so the root is padded down by its height
        // to keep the toolbar from sliding under it.
        rootView.setPadding(
                0,
                StatusBarTint.statusBarHeight,
                0,
                0);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        scanSubtitleView = findViewById(R.id.scanning_subtitle_view);

        ViewGroup itemAreaLayout =
                findViewById(R.id.wifi_security_scan_item_area);
        TextView titleView = findViewById(R.id.scanning_title_view);
        ScanProgressBar progressBar =
                findViewById(R.id.scanning_progress_bar);
        LottieAnimationView lottieView =
                findViewById(R.id.lottie_view);

        shadowView = findViewById(R.id.shadow_view);
        // Turning from 360 to 0 degrees around the view's own centre (0.5, 0.5) spins it
        // counterclockwise, one full turn every 2000 ms, repeating without end.
        RotateAnimation rotateAnimation = new RotateAnimation(
                360,
                0,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        shadowView.setAnimation(rotateAnimation);
        shadowView.animate();

        // Not started here; it is handed to the progress animator's end listener, and each frame
        // fades the scan views via updateFadeOut over 240 ms.
        ValueAnimator hideAnimator = ValueAnimator.ofFloat(0, 1);
        hideAnimator.setDuration(240);
        hideAnimator.setInterpolator(new LinearInterpolator());
        hideAnimator.addUpdateListener(animation -> updateFadeOut(
                itemAreaLayout,
                titleView,
                this,
                progressBar,
                lottieView,
                animation));
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Skips navigation when the activity is already finishing, so a fade that ends
                // after the screen is closed does not open the detail screen.
                if (!isFinishing()) {
                    startActivity(new Intent(
                            WifiSecurityScanActivity.this,
                            WifiSecurityDetailActivity.class));
                    overridePendingTransition(
                            R.anim.wifi_security_fade_in,
                            R.anim.wifi_security_fade_out);
                    Analytics.logEvent(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}));
                    // Finishing removes the scan screen, so going back from the detail screen does
                    // not land here again.
                    finish();
                }
            }
        });

        // The value runs from 0 to 8000 over 8000 ms, but updateProgress reads the animated
        // fraction instead, so the bar always goes from 0 to 1 whatever this range is.
        progressAnimator = ValueAnimator.ofFloat(
                0,
                8000.0f);
        progressAnimator.setDuration(8000L);
        Hashing.setupAnimator(progressAnimator);
        progressAnimator.addUpdateListener(
                animation -> updateProgress(progressBar, animation));
        progressAnimator.addListener(
                new WifiSecurityScanActivity$ProgressEndListener(hideAnimator));

        // With location enabled, the subtitle shows the current SSID and the scan starts at once.
        // Otherwise a permission is requested with request code 0, and onRequestPermissionsResult
        // performs both steps.
        if (NetworkInfoHelper.INSTANCE.isLocationEnabled()) {
            scanSubtitleView.setVisibility(View.VISIBLE);
            scanSubtitleView.setText(getString(
                    R.string.wifi_security_wifi_scan_wifi_name,
                    NetworkInfoHelper.INSTANCE.getSsid()));
            // Posting to the toolbar defers setupScanItems until the main queue runs this message,
            // after onCreate has returned.
            toolbar.post(() -> postSetupScanItems(this));
            startScanning();
        } else {
            PermissionRequester.requestPermissions(
                    this, new String[]{
                            StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{})
                    },
                    0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        CollectionUtils.unregister(this, this);
    }

    @Override
    public void onBackPressed() {
        exitScan();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (Hashing.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            exitScan();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults);
        // Runs whatever the grant result and request code are. The subtitle is hidden when
        // location is still off, but the scan and animations start in both cases.
        if (NetworkInfoHelper.INSTANCE.isLocationEnabled()) {
            scanSubtitleView.setVisibility(View.VISIBLE);
            scanSubtitleView.setText(getString(
                    R.string.wifi_security_wifi_scan_wifi_name,
                    NetworkInfoHelper.INSTANCE.getSsid()));
        } else {
            scanSubtitleView.setVisibility(View.GONE);
        }
        startScanning();
        setupScanItems();
    }

    @Override
    public boolean isScanDone() {
        return this.scanDone;
    }

    @Override
    public void setScanDone(boolean z) {
        this.scanDone = z;
    }

    /**
     * Shows four rows, each an image with a description, and three fade animators that hand over
     * from row 1 to 2, 2 to 3 and 3 to 4. Small Lottie views at indices 0, 1, 3, 4 and 5 play at
     * 880, 2400, 3500, 5600 and 6320 ms. The row hand-overs start at 1400, 2900 and 4500 ms, all
     * inside the 8000 ms progress run started at the end.
     */
    public final void setupScanItems() {
        AppCompatImageView v1 = findViewById(
                R.id.wifi_security_scan_item_image_1);
        AppCompatImageView v2 = findViewById(
                R.id.wifi_security_scan_item_image_2);
        AppCompatImageView v3 = findViewById(
                R.id.wifi_security_scan_item_image_3);
        AppCompatImageView v4 = findViewById(
                R.id.wifi_security_scan_item_image_4);
        TextView t1 = findViewById(
                R.id.wifi_security_scan_item_desc_1);
        TextView t2 = findViewById(
                R.id.wifi_security_scan_item_desc_2);
        TextView t3 = findViewById(
                R.id.wifi_security_scan_item_desc_3);
        TextView t4 = findViewById(
                R.id.wifi_security_scan_item_desc_4);

        // Argument order matters: the first pair is the row faded out, the second the row faded
        // in.
        ValueAnimator fadeIn = createFadeAnimator(v1, t1, v2, t2);
        ValueAnimator fadeIn2 = createFadeAnimator(v2, t2, v3, t3);
        ValueAnimator fadeIn3 = createFadeAnimator(v3, t3, v4, t4);

        final ArrayList<View> small = new ArrayList();
        small.add(findViewById(R.id.small_scan_view_1));
        small.add(findViewById(R.id.small_scan_view_2));
        small.add(findViewById(R.id.small_scan_view_3));
        small.add(findViewById(R.id.small_scan_view_4));
        small.add(findViewById(R.id.small_scan_view_5));
        small.add(findViewById(R.id.small_scan_view_6));
        handler.postDelayed(
                () -> WifiSecurityScanActivity.playLottie(
                        (LottieAnimationView) small.get(0)),
                880L);
        handler.postDelayed(
                () -> WifiSecurityScanActivity.playLottie(
                        (LottieAnimationView) small.get(1)),
                2400L);
        handler.postDelayed(
                () -> WifiSecurityScanActivity.playLottie(
                        (LottieAnimationView) small.get(3)),
                3500L);
        handler.postDelayed(
                () -> WifiSecurityScanActivity.playLottie(
                        (LottieAnimationView) small.get(4)),
                5600L);
        handler.postDelayed(
                () -> WifiSecurityScanActivity.playLottie(
                        (LottieAnimationView) small.get(5)),
                6320L);

        handler.postDelayed(
                () -> WifiSecurityScanActivity.startAnimator(fadeIn),
                1400L);
        // 2880 + 20 gives 2900 ms. With a 300 ms fade, the first hand-over ends at 1700 ms and the
        // second at 3200 ms, so they never overlap.
        handler.postDelayed(
                () -> WifiSecurityScanActivity.startAnimator(fadeIn2),
                2880L + 20L);
        handler.postDelayed(
                () -> WifiSecurityScanActivity.startAnimator(fadeIn3),
                4480L + 20L);

        // Starting the progress here gives the bar and the posted item schedule one common start
        // time. Its end listener later starts the fade-out that leaves the screen.
        progressAnimator.start();

        StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        if (NetworkInfoHelper.INSTANCE.isLocationEnabled()) {
            StringDecoder.decode(
                    new byte[]{},
                    new byte[]{});
        } else {
            StringDecoder.decode(
                    new byte[]{},
                    new byte[]{});
        }
        Analytics.logDone();
    }

    /**
     * Animates from 0 to 1500 over 300 ms, so one millisecond advances the value by 5.
     * updateItemAlpha fades the outgoing image over 0 to 1000 and the incoming one over 500 to
     * 1500, so the two overlap in the middle. ItemSwitchListener receives the incoming pair first.
     */
    public final ValueAnimator createFadeAnimator(
            AppCompatImageView v1,
            TextView t1,
            AppCompatImageView v2,
            TextView t2) {
        ValueAnimator fadeIn2 = ValueAnimator.ofFloat(0.0f, 1500.0f);
        fadeIn2.setDuration(300L);
        fadeIn2.setInterpolator(new LinearInterpolator());
        fadeIn2.addListener(
                new WifiSecurityScanActivity$ItemSwitchListener(v2, t2, v1, t1));
        fadeIn2.addUpdateListener(
                animation -> WifiSecurityScanActivity.updateItemAlpha(
                        v1,
                        t1,
                        t2,
                        v2,
                        animation));
        return fadeIn2;
    }

    public final void startScanning() {
        // runScanTasks blocks on a latch, so it runs on the shared executor and not on the main
        // thread.
        TaskExecutor.executor.execute(
                () -> WifiSecurityScanActivity.runScanTasks(
                        WifiSecurityScanActivity.this));
    }

    /**
     * Confirmation goes through an ExitDialog shown by CollectionUtils.showDialog; no finish() is
     * called here.
     */
    public final void exitScan() {
        CollectionUtils.showDialog(
                this,
                this, new ExitDialog(
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{})));

    }

    /**
     * Static helper used by the lambdas posted in setupScanItems. ValueAnimator.start needs a
     * looper thread, which the main-thread handler gives it.
     */
    public static final void startAnimator(
            final ValueAnimator animator) {
        Checks.checkNotNullParameter(
                animator,
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
        animator.start();
    }

    public static final void playLottie(final LottieAnimationView v) {
        Checks.checkNotNullParameter(
                v,
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
        v.playAnimation();
    }

    /**
     * Starts one thread per measurement and blocks the executor thread until both have called
     * countDown on the latch of two. Each worker counts down once, at the end of its own work.
     */
    public static final void runScanTasks(
            final WifiSecurityScanActivity activity) {
        try {
            Checks.checkNotNullParameter(
                    activity,
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}));
            CountDownLatch any = new CountDownLatch(2);
            new Thread(
                    () -> WifiSecurityScanActivity.measureLatency(
                            any,
                            activity)).start();
            new Thread(
                    () -> WifiSecurityScanActivity.collectWifiRecords(
                            any,
                            activity)).start();
            any.await();

            StringDecoder.decode(
                    new byte[]{},
                    new byte[]{});
        } catch (Throwable t) {
            // Any throwable, including the InterruptedException from await, is rethrown unchecked
            // to the executor.
            throw sneakyThrow(t);
        }
    }

    /**
     * Clears NetworkInfoHelper.entries and reads a text file line by line after its header. Each
     * line gives the text before the first space and group 1 of a decoded pattern. Lines whose
     * group differs from a decoded value become a StringQuad of that text, the upper-cased group,
     * the vendor name for the group and a NetBIOS name.
     */
    public static final void collectWifiRecords(
            final CountDownLatch anyTwo,
            final WifiSecurityScanActivity activity) {
        Checks.checkNotNullParameter(
                anyTwo,
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
        Checks.checkNotNullParameter(
                activity,
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
        NetworkInfoHelper networkInfoHelper =
                NetworkInfoHelper.INSTANCE;
        Objects.requireNonNull(networkInfoHelper);
        StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        // Clearing first keeps a repeated scan from adding its rows to an earlier scan's list.
        NetworkInfoHelper.entries.clear();
        String text = StringDecoder.decode(
                new byte[]{},
                new byte[]{});
        // Any exception in opening or reading the file ends the loop through the outer catch.
        // Entries added before it stay in the list.
        try {
            String text2 = StringDecoder.decode(
                    new byte[]{},
                    new byte[]{});
            BufferedReader bufferedReader = new BufferedReader(
                    new FileReader(text2));
            // The first line is a header and is skipped.
            bufferedReader.readLine();
            String str2;
            while ((str2 = bufferedReader.readLine()) != null) {
                String substring = str2.substring(
                        0,
                        StringUtils.indexOf(
                                str2,
                                " ",
                                0,
                                false,
                                6));
                Checks.checkNotNullExpressionValue(
                        substring,
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}));
                Pattern compile = Pattern.compile(text);
                Matcher matcher = compile.matcher(str2);
                Checks.checkNotNullExpressionValue(
                        matcher,
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}));
                if (matcher.find()) {
                    String group = matcher.group(1);
                    Checks.checkNotNullExpressionValue(
                            group,
                            StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}));
                    if (!Checks.areEqual(
                            group,
                            StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}))) {
                        Locale locale = Locale.US;
                        Checks.checkNotNullExpressionValue(
                                locale,
                                StringDecoder.decode(
                                        new byte[]{},
                                        new byte[]{}));
                        // Locale.US keeps upper-casing from depending on the device language.
                        String upperCase = group.toUpperCase(
                                locale);
                        Checks.checkNotNullExpressionValue(
                                upperCase,
                                StringDecoder.decode(
                                        new byte[]{},
                                        new byte[]{}));
                        // The vendor lookup is given the group as matched, not the upper-cased
                        // copy.
                        String vendorName = networkInfoHelper.getVendorName(
                                group);
                        // Defaults to empty when the NetBIOS query throws, so a device that does
                        // not answer is still added.
                        String text3 = "";
                        try {
                            text3 = new NetbiosNameQuery(substring).queryName();
                        } catch (final Throwable t) {
                        }
                        StringQuad stringQuadruple = new StringQuad(
                                substring,
                                upperCase,
                                vendorName,
                                text3);
                        NetworkInfoHelper.entries.add(
                                stringQuadruple);
                    }
                }
            }
        } catch (final Throwable t2) {
        }
        // Sits after the try/catch, so the latch is counted down even when the file cannot be
        // read.
        anyTwo.countDown();

        StringDecoder.decode(
                new byte[]{},
                new byte[]{});
    }

    /**
     * Picks two random names from NetworkInfoHelper.blockedNames and builds a request for each. It
     * sends them through an HttpClient whose LatencyInterceptor records elapsed time per URL into
     * elapsedMap. It samples that map once a second for eight seconds, cancels the calls and
     * stores the average sample in NetworkInfoHelper.lastUpdateTime and a formatted label in
     * cachedValue.
     */
    public static final void measureLatency(
            final CountDownLatch anyTwo,
            final WifiSecurityScanActivity activity) {
        try {
            Checks.checkNotNullParameter(
                    anyTwo,
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}));
            Checks.checkNotNullParameter(
                    activity,
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}));
            NetworkInfoHelper networkInfoHelper = NetworkInfoHelper.INSTANCE;
            Objects.requireNonNull(networkInfoHelper);
            StringDecoder.decode(
                    new byte[]{},
                    new byte[]{});
            Set<String> blockedNames = NetworkInfoHelper.blockedNames;
            Checks.checkNotNullParameter(
                    blockedNames,
                    "<this>");
            List<String> mutableList = ListUtils.toList(
                    blockedNames);
            // Shuffling a list copy of the set makes the two names taken next a random choice on
            // each scan.
            Collections.shuffle(mutableList);
            Iterable<String> first = ListUtils.take(
                    mutableList,
                    2);
            ArrayList<RouteRequest> arrayList = new ArrayList<>(
                    CollectionUtils.sizeOrDefault(
                            first,
                            10));
            for (String _name : first) {
                RouteRequest.RequestBuilder create = new RouteRequest.RequestBuilder();
                create.setHost(_name);
                arrayList.add(
                        create.build());
            }
            HashMap<HttpUrl, Long> elapsedMap = new HashMap<>();
            LatencyInterceptor latencyInterceptor = new LatencyInterceptor(elapsedMap);
            HttpClient.HttpClientBuilder clientBuilder = new HttpClient.HttpClientBuilder();
            // Adding the interceptor as a network interceptor makes it see each call made by this
            // client.
            clientBuilder.networkInterceptors.add(latencyInterceptor);
            HttpClient elapsedHttpClient = new HttpClient(clientBuilder);
            ArrayList<Call> latencyList = new ArrayList<>(
                    CollectionUtils.sizeOrDefault(
                            arrayList,
                            10));
            for (RouteRequest elapsedRequest : arrayList) {
                latencyList.add(
                        elapsedHttpClient.newCall(
                                elapsedRequest));
            }
            for (Call call : latencyList) {
                // Each call runs on its own thread with its response discarded; only the timings
                // in elapsedMap are used.
                new Thread(() -> NetworkInfoHelper.discardResponse(call)).start();
            }
            // One sample per second: the running total divided by the seconds elapsed.
            ArrayList<Long> elapsedList = new ArrayList<>();
            // Runs for i = 1 to 8, so eight samples are taken over about eight seconds. For
            // example, totals of 300 after one second and 500 after two give samples 300 and 250.
            for (int i = 1; i < 9; i++) {
                Thread.sleep(1000);
                long total = 0;
                Collection<Long> list = elapsedMap.values();
                Checks.checkNotNullExpressionValue(
                        list,
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}));
                for (Long l : list) {
                    Checks.checkNotNullExpressionValue(
                            l,
                            StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}));
                    total += l;
                }
                Checks.appendLabel(
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}),
                        total);
                // Long division truncates: a total of 1001 after three seconds gives 333.
                elapsedList.add(total / (long) i);
            }
            // Cancelling after sampling stops calls that are still running once the eight seconds
            // are over.
            for (Call call : latencyList) {
                call.cancel();
            }
            Checks.checkNotNullParameter(
                    elapsedList,
                    "<this>");
            double totalValue = 0.0;
            int count = 0;
            for (Long value : elapsedList) {
                totalValue += (double) value.longValue();
                // Guards the counter against wrapping negative; with eight samples it cannot trip.
                if (++count < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
            // count is 8 here, so the NaN branch is not taken. Samples 300, 250, 200, 250, 300,
            // 250, 200, 250 average 250.0, which the cast turns into 250.
            NetworkInfoHelper.lastUpdateTime =
                    (long) (count == 0 ? Double.NaN : totalValue / count);
            // formatSize is given the average with true and the result is labelled through
            // Checks.appendLabel before being stored.
            String formatSize = FileSizeFormatter.INSTANCE.formatSize(
                    NetworkInfoHelper.lastUpdateTime, true);
            NetworkInfoHelper.cachedValue = Checks.appendLabel(
                    formatSize,
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}));
            // Reached only when every step above succeeded. A throw goes to the catch below
            // without counting down.
            anyTwo.countDown();
            StringDecoder.decode(
                    new byte[]{},
                    new byte[]{});
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Static wrapper so the toolbar post in onCreate can call setupScanItems with the activity.
     */
    public static final void postSetupScanItems(
            final WifiSecurityScanActivity activity) {
        Checks.checkNotNullParameter(
                activity,
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
        activity.setupScanItems();
    }

    /**
     * Uses the animated fraction from 0 to 1, not the animated value from 0 to 8000, as the bar's
     * progress.
     */
    public static final void updateProgress(
            final ScanProgressBar progressBar,
            final ValueAnimator animator) {
        progressBar.setProgress(animator.getAnimatedFraction());
    }

    /**
     * Fades all scan views together as alpha = 1 - t: after 120 ms of the 240 ms run, t is 0.5 and
     * every view is half transparent. Only the layout and Lottie view are null-checked; the title,
     * subtitle and progress bar must exist.
     */
    public static final void updateFadeOut(
            final ViewGroup layout,
            final TextView titleView,
            final WifiSecurityScanActivity activity,
            final ScanProgressBar progressBar,
            final LottieAnimationView lottieView,
            final ValueAnimator animation) {
        Checks.checkNotNullParameter(
                activity,
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
        float t = animation.getAnimatedFraction();
        if (layout != null) {
            layout.setAlpha(1f - t);
        }
        titleView.setAlpha(1f - t);
        activity.scanSubtitleView.setAlpha(1f - t);
        progressBar.setAlpha(1f - t);
        if (lottieView != null) {
            lottieView.setAlpha(1f - t);
        }
    }

    /**
     * For f up to 1000, the outgoing image fades to 0 and slides left by up to 80% of its width.
     * Above 1000 it is hidden, and the descriptions swap outright. From 500, the incoming image
     * fades in and slides from 80% of its width to 0. At f = 750 both images have alpha 0.25,
     * offset -0.6w and +0.6w. At 1500 the new image is fully shown in place.
     */
    public static final void updateItemAlpha(
            final AppCompatImageView image1,
            final TextView desc1,
            final TextView desc2,
            final AppCompatImageView image2,
            final ValueAnimator animation) {
        Checks.checkNotNullParameter(
                image1,
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
        Checks.checkNotNullParameter(
                desc1,
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
        Checks.checkNotNullParameter(
                desc2,
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
        Checks.checkNotNullParameter(
                image2,
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
        // A missing animated value throws a NullPointerException with a decoded message instead of
        // being skipped.
        Object value = animation.getAnimatedValue();
        if (value != null) {
            float f = (float) value;
            float t = 1.0F;
            if (f <= 1000.0f) {
                t = f / 1000.0f;
                image1.setAlpha(1 - t);
                image1.setTranslationX(image1.getWidth() * 0.8f * (-1 * t));
            } else {
                image1.setAlpha(0.0f);
                desc1.setAlpha(0.0f);
                desc2.setAlpha(1.0f);
            }
            if (f >= 500.0f) {
                t = (f - 500) / 1000.0f;
                image2.setAlpha(t);
                image2.setTranslationX((1 - t) * (image2.getWidth() * 0.8f));
            }
        } else {
            throw new NullPointerException(
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}));
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        // The RuntimeException return type only lets callers write "throw sneakyThrow(t)"; nothing
        // is ever returned.
        throw (T) thrown;
    }
}
