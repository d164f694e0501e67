/*
 * Runs a network speed and stability test screen. onCreate binds the dial, labels and six section
 * dots, then hands two blocking tasks to TaskExecutor's executor. runSpeedTest starts parallel
 * downloads from up to four shuffled test URLs and sums the interceptor's counts every 100 ms. It
 * posts each speed to the UI thread through SpeedUpdater and stores it in
 * NetworkInfoHelper.speedSamples, which the upload phase then replays with a random offset.
 * runStabilityTest reads an external process's output and posts parsed values through
 * StabilityUpdater. speedToAngle converts a speed into the dial angle that ArcView animates, and
 * AngleListener moves the pointer and dots.
 */
package com.oh.app.modules.wifisecurity;

import nc.renaelcrepus.app.util.ColorCompat;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.wifisecurity.view.ArcView;
import com.oh.app.modules.wifisecurity.view.PointerView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.ListUtils;
import nc.renaelcrepus.app.util.SpeedDisplay;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.TaskExecutor;
import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.ByteCountInterceptor;
import nc.renaelcrepus.app.util.HttpUrl;
import nc.renaelcrepus.app.util.NetworkInfoHelper;
import nc.renaelcrepus.app.util.SampleUpdater;
import nc.renaelcrepus.app.util.SpeedProbe;
import nc.renaelcrepus.app.util.StringUtils;
import nc.renaelcrepus.app.util.HttpClient;
import nc.renaelcrepus.app.util.MenuItemHelper;
import nc.renaelcrepus.app.util.RandomUtils;
import nc.renaelcrepus.app.util.RouteRequest;
import nc.renaelcrepus.app.util.Unit;
import nc.renaelcrepus.app.util.Action;
import nc.renaelcrepus.app.util.HttpCall;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.LambdaBase;
import nc.renaelcrepus.app.util.LongBounds;

public final class WifiSecurityTestSpeedActivity extends DialogBaseActivity {
    public ArcView arcView;
    public SpeedDisplay dashSpeedLabel;
    /**
     * Last 45-degree dial section drawn by AngleListener, starting at 1. The listener compares
     * against it to avoid re-tinting the dots on every angle change.
     */
    public int degreeSection;
    public SpeedDisplay downloadSpeedLabel;
    public long stabilityValue;
    public SpeedDisplay uploadSpeedLabel;
    /**
     * Filled in onCreate in order from dot 1 to dot 6, so list index i holds dot i+1, which
     * AngleListener relies on.
     */
    public final ArrayList<View> degreeDotViews;
    /**
     * Byte multiples used by speedToAngle: 1024 and 1024 times 1024. So 450 * kiloUnit is 460800
     * and 10 * megaUnit is 10485760.
     */
    public final long kiloUnit;
    public final long megaUnit;
    /**
     * Latest value written by SpeedUpdater on the UI thread.
     */
    public long currentSpeed;
    /**
     * Latest upload value from the upload phase, written on the background thread before it is
     * posted.
     */
    public long latestSample;
    public final Handler handler;

    public WifiSecurityTestSpeedActivity() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        kiloUnit = 1024L;
        megaUnit = 1048576L;
        degreeSection = 1;
        handler = new Handler();
        degreeDotViews = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wifi_security_test_speed);
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarShadow();
        StatusBarTint.Companion factory = StatusBarTint.Companion;
        ViewGroup rootView = (ViewGroup) findViewById(R.id.root_view);
        StatusBarTint.Companion factory1 = StatusBarTint.Companion;
        // Top padding equal to the status bar height keeps the content below the status bar, which
        // was made transparent above.
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // There are six dots, but AngleListener can give section 7 (270 to 315 degrees). All six
        // indices are then below 7, so every dot is lit.
        this.degreeDotViews.add(findViewById(R.id.degree_dot_view_1));
        this.degreeDotViews.add(findViewById(R.id.degree_dot_view_2));
        this.degreeDotViews.add(findViewById(R.id.degree_dot_view_3));
        this.degreeDotViews.add(findViewById(R.id.degree_dot_view_4));
        this.degreeDotViews.add(findViewById(R.id.degree_dot_view_5));
        this.degreeDotViews.add(findViewById(R.id.degree_dot_view_6));
        View viewArcView = findViewById(R.id.arc_view);
        Preconditions.checkExpression(viewArcView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.arcView = (ArcView) viewArcView;
        View dashNumLabel = findViewById(R.id.dash_speed_num_label);
        Preconditions.checkExpression(dashNumLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View dashUnitLabel = findViewById(R.id.dash_speed_unit_label);
        Preconditions.checkExpression(dashUnitLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each SpeedDisplay pairs a number label with its unit label.
        this.dashSpeedLabel = new SpeedDisplay((TextView) dashNumLabel, (TextView) dashUnitLabel);
        View downloadNumLabel = findViewById(R.id.download_speed_num_label);
        Preconditions.checkExpression(downloadNumLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View downloadUnitLabel = findViewById(R.id.download_speed_unit_label);
        Preconditions.checkExpression(downloadUnitLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.downloadSpeedLabel = new SpeedDisplay((TextView) downloadNumLabel, (TextView) downloadUnitLabel);
        View uploadNumLabel = findViewById(R.id.upload_speed_num_label);
        Preconditions.checkExpression(uploadNumLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View uploadUnitLabel = findViewById(R.id.upload_speed_unit_label);
        Preconditions.checkExpression(uploadUnitLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.uploadSpeedLabel = new SpeedDisplay((TextView) uploadNumLabel, (TextView) uploadUnitLabel);
        PointerView dashPointer = (PointerView) findViewById(R.id.dash_pointer);
        ArcView arcView = this.arcView;
        if (arcView != null) {
            // The listener is attached before either test task is submitted, so it is in place
            // before any arc update those tasks cause.
            arcView.setAngleProgressListener(new WifiSecurityTestSpeedActivity$AngleListener(dashPointer, this));
            TaskExecutor executor = TaskExecutor.INSTANCE;
            // The speed test blocks for several seconds with sleeps and network work, so it is
            // handed to the executor instead of running on the UI thread.
            TaskExecutor.executor.execute(() -> runSpeedTest(this));
            TextView stabilityTitleView = (TextView) findViewById(R.id.stability_title_view);
            // Shows 0 until the first stability reading comes in.
            stabilityTitleView.setText(new SpannableString(getResources().getString(R.string.wifi_security_speed_test_stability_text, Integer.valueOf(0))));
            TaskExecutor executor1 = TaskExecutor.INSTANCE;
            // Submitted right after the speed test. Its readings come back to the UI through
            // runOnUiThread.
            TaskExecutor.executor.execute(() -> runStabilityTest(this, stabilityTitleView));
            Analytics.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // Reached only when the arc view field is null; creation then stops with an exception.
        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Downloads from a few shuffled test URLs for five seconds, sampling the throughput
     * every 100 ms, then runs the upload phase.
     */
    public static final void runSpeedTest(WifiSecurityTestSpeedActivity activity) {
        // Blocks for about five seconds of sampling plus the upload phase. Checked exceptions such
        // as InterruptedException are rethrown unchecked through sneakyThrow.
        try {
            Preconditions.checkParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            NetworkInfoHelper helper = NetworkInfoHelper.INSTANCE;
            // Upload phase, invoked on the same background thread only after the download sampling
            // loop and the call cancellation finish.
            final class UploadTestAction extends LambdaBase implements Action<Unit> {
                /**
                 * Drops the dash label to 0 and the arc to speedToAngle(0), which is 0 degrees,
                 * marking the switch from download to upload.
                 */
                public static final void resetDashboard(WifiSecurityTestSpeedActivity target) {
                    Preconditions.checkParameter(target, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (target.isFinishing()) {
                        return;
                    }
                    SpeedDisplay display = target.dashSpeedLabel;
                    if (display == null) {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    display.setSpeed(0L, true);
                    ArcView view = target.arcView;
                    if (view == null) {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    view.animateToProgress(WifiSecurityTestSpeedActivity.speedToAngle(target, 0L), true);
                }

                @Override
                public Object invoke() {
                    try {
                        // Sleeps 800 ms before posting the reset and 1000 ms more before
                        // recoloring the arc, so the reset shows between the two.
                        Thread.sleep(800L);
                        WifiSecurityTestSpeedActivity target = activity;
                        target.runOnUiThread(() -> resetDashboard(target));
                        Thread.sleep(1000L);
                        WifiSecurityTestSpeedActivity target1 = activity;
                        ArcView view = target1.arcView;
                        if (view == null) {
                            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        view.setProgressColor(ColorCompat.getColor(view.getContext(), R.color.speed_arc_done));
                        NetworkInfoHelper helper1 = NetworkInfoHelper.INSTANCE;
                        // The probe is built now but invoked only after every upload value has
                        // been posted.
                        SpeedProbe probe = new SpeedProbe(target1);
                        if (helper1 == null) {
                            throw null;
                        }
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        Preconditions.checkParameter(probe, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Upload values are derived from the download samples plus a random offset.
                        for (Long sample : NetworkInfoHelper.speedSamples) {
                            Thread.sleep(100L);
                            long sampleValue = sample;
                            // The offset bounds are 200 and 300 times 1024. For a download sample
                            // of 1000000, the upload value lands roughly between 1204800 and
                            // 1307200.
                            LongBounds bounds = new LongBounds(204800L, 307200L);
                            RandomUtils.Default random = RandomUtils.Default;
                            Preconditions.checkParameter(bounds, "<this>");
                            Preconditions.checkParameter(random, "random");
                            long offset;
                            try {
                                offset = ArrayUtils.nextLong(random, bounds);
                            } catch (IllegalArgumentException e) {
                                // A failure to draw from the bounds surfaces as
                                // NoSuchElementException instead of IllegalArgumentException.
                                throw new NoSuchElementException(e.getMessage());
                            }
                            // The value is stored on the activity before being posted; the lambda
                            // captures the local copy.
                            long uploadSpeed = target1.latestSample = Long.valueOf(sampleValue + offset).longValue();
                            target1.runOnUiThread(() -> SampleUpdater.updateSample(target1, uploadSpeed));
                        }
                        probe.invoke();
                        return Unit.INSTANCE;
                    } catch (Throwable undeclared) {
                        // Lets InterruptedException from the sleeps escape invoke, which declares
                        // no checked exceptions.
                        throw sneakyThrow(undeclared);
                    }
                }

                public UploadTestAction() {
                    super(0);
                }

                // Rethrows a checked exception without declaring it.
                private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            }
            Action action = new UploadTestAction();
            if (helper == null) {
                throw null;
            }
            Preconditions.checkParameter(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Shuffling before taking four picks a random subset. With four or fewer test URLs,
            // every one is used.
            Set<String> urls = NetworkInfoHelper.testUrls;
            Preconditions.checkParameter(urls, "<this>");
            List shuffledUrls = ListUtils.toMutableList(urls);
            Collections.shuffle(shuffledUrls);
            Iterable pickedUrls = ListUtils.take(shuffledUrls, 4);
            ArrayList requests = new ArrayList<>(ArrayUtils.collectionSizeOrDefault(pickedUrls, 10));
            for (String url : (Iterable<String>) pickedUrls) {
                RouteRequest.Builder requestBuilder = new RouteRequest.Builder();
                requestBuilder.url(url);
                requests.add(requestBuilder.build());
            }
            // The interceptor is given this map, and the sampling loop sums its per-URL values
            // while holding the map's lock.
            HashMap<HttpUrl, Long> receivedBytes = new HashMap<>();
            ByteCountInterceptor interceptor = new ByteCountInterceptor(receivedBytes);
            HttpClient.Builder clientBuilder = new HttpClient.Builder();
            Preconditions.checkArgument(interceptor, "interceptor");
            clientBuilder.interceptors.add(interceptor);
            HttpClient client = new HttpClient(clientBuilder);
            ArrayList calls = new ArrayList<>(ArrayUtils.collectionSizeOrDefault(requests, 10));
            for (RouteRequest request : (ArrayList<RouteRequest>) requests) {
                calls.add(client.newCall(request));
            }
            for (HttpCall call : (ArrayList<HttpCall>) calls) {
                // Each call gets its own thread, so the downloads run in parallel while this
                // thread samples.
                new Thread(() -> NetworkInfoHelper.executeCall(call)).start();
            }
            // Cleared before sampling so that the upload phase replays only this run's 50 samples.
            NetworkInfoHelper.speedSamples.clear();
            int next;
            // Steps 1 to 50, each after a 100 ms sleep, give about five seconds of sampling.
            for (int step = 1; step < 51; step = next) {
                next = step + 1;
                Thread.sleep(100L);
                long total = 0L;
                synchronized (receivedBytes) {
                    Iterable byteCounts = receivedBytes.values();
                    Preconditions.checkExpression(byteCounts, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    for (Long count : (Iterable<Long>) byteCounts) {
                        Preconditions.checkExpression(count, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        total += count;
                    }
                }
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), total);
                // Average rate since the start: the summed count divided by step * 0.1 seconds.
                // Example: 2000000 counted at step 10 (1.0 s) gives 2000000 per second, and
                // 3000000 at step 20 gives 1500000. Float arithmetic loses precision for large
                // totals.
                long speed = (long) (total * 1.0F / (step * 0.1F));
                long speedValue = Long.valueOf(speed).longValue();
                // Posted to the UI thread because SpeedUpdater writes to views; the lambda
                // captures the local value.
                activity.runOnUiThread(() -> WifiSecurityTestSpeedActivity$SpeedUpdater.updateSpeed(activity, speedValue));
                if (NetworkInfoHelper.INSTANCE == null) {
                    throw null;
                }
                NetworkInfoHelper.speedSamples.add(Long.valueOf(speed));
            }
            // Cancels the transfers once sampling ends.
            for (HttpCall call : (ArrayList<HttpCall>) calls) {
                call.cancel();
            }
            // Runs the upload phase synchronously on this thread.
            action.invoke();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Starts an external command through Runtime.exec and reads its standard output line by line
     * until the stream ends, blocking the whole time. Each matching line yields one reading posted
     * to the UI thread.
     */
    public static final void runStabilityTest(WifiSecurityTestSpeedActivity activity, TextView stabilityTitleView) {
        Preconditions.checkParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (NetworkInfoHelper.INSTANCE == null) {
            throw null;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String target = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Any exception, including a failed exec or a bad parse, ends the test through the outer
        // catch without reporting anything.
        try {
            Process process = Runtime.getRuntime()
                    .exec(Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), target));
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Each matching output line carries the current stability value.
            while (true) {
                String line = reader.readLine();
                // A null line means the process closed its output, which ends the test normally.
                if (line == null) {
                    return;
                }
                // The value is cut out between markers: one index locates the field, the next
                // starts just after the following delimiter, and the substring ends at the
                // delimiter after that.
                if (StringUtils.contains(line, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                    int start = StringUtils.indexOf(line, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, false, 6);
                    int valueStart = StringUtils.indexOf(line, StringDecoder.decode(new byte[]{}, new byte[]{}), start, false, 4) + 1;
                    String value = line.substring(valueStart,
                            StringUtils.indexOf(line, StringDecoder.decode(new byte[]{}, new byte[]{}), valueStart, false, 4));
                    Preconditions.checkExpression(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Integer.parseInt throws NumberFormatException on non-numeric text, which
                    // ends the loop through the outer catch.
                    long stability = Long.valueOf(Integer.parseInt(value)).longValue();
                    activity.runOnUiThread(() -> WifiSecurityTestSpeedActivity$StabilityUpdater.updateStability(activity, stability, stabilityTitleView));
                }
            }
        } catch (Throwable e) {
        }
    }

    // Maps a speed onto the dial angle, from 0 up to 270 degrees.
    public static final float speedToAngle(WifiSecurityTestSpeedActivity activity, long speed) {
        int inRange = 1;
        float angle;
        // First band: 0 to 460800 maps linearly onto 0 to 135 degrees, so 230400 gives 67.5.
        if ((0L <= speed && speed <= 450 * activity.kiloUnit ? 1 : 0) != 0) {
            angle = speed * 135.0F / (450 * activity.kiloUnit);
        } else {
            long kiloFactor = 450;
            long lowerBound = activity.kiloUnit * kiloFactor + 1L;
            // Second band: 460801 to 1048576 maps onto 135 to 180 degrees, so 1048576 gives 180.
            if ((speed <= activity.megaUnit * 1L && lowerBound <= speed ? 1 : 0) != 0) {
                long minShowValue = kiloFactor * activity.kiloUnit;
                angle = (speed - minShowValue) * 45.0F / (activity.megaUnit * 1L - minShowValue) + 135.0F;
            } else {
                long mega = activity.megaUnit;
                long five = 5;
                float baseAngle;
                float valueOffset;
                // Third band: 1048577 to 5242880 maps onto 180 to 225 degrees. Example: 3145728
                // gives 180 + 2097152 * 45 / 4194304 = 202.5.
                if ((speed <= mega * five && mega * 1L + 1L <= speed ? 1 : 0) != 0) {
                    baseAngle = 180.0F;
                    long megaUnit = activity.megaUnit;
                    long minShowValue = 1L * megaUnit;
                    valueOffset = (speed - minShowValue) * 45.0F / (five * megaUnit - minShowValue);
                } else {
                    long megaUnit = activity.megaUnit;
                    long ten = 10;
                    // Fourth band: 5242881 to 10485760 maps onto 225 to 270 degrees. Anything
                    // else, including speeds above 10485760 and negative speeds, returns 270.
                    if ((speed > megaUnit * ten || five * megaUnit + 1L > speed ? 0 : inRange) == 0) {
                        return 270.0F;
                    }
                    baseAngle = 225.0F;
                    long megaUnit1 = activity.megaUnit;
                    long minShowValue = five * megaUnit1;
                    valueOffset = (speed - minShowValue) * 45.0F / (ten * megaUnit1 - minShowValue);
                }
                angle = valueOffset + baseAngle;
            }
        }
        return angle;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Closes the screen when the helper's id equals android.R.id.home, the toolbar's up
        // button. The superclass still receives every item.
        if (MenuItemHelper.getItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
