/*
 * Plays a scan animation and, as it starts, builds the list of running apps that are also
 * launchable, then copies that list into the shared CheckStateStore. When the animation ends while
 * the activity is started, a 400 ms fade takes the animation and the description text from opaque
 * to invisible, and CpuScanEndListener receives the end of that fade. onCreate first compares
 * intent extras to decide whether to log an analytics event, then sets up the layout, status bar,
 * toolbar and animation listener. The isStarted flag, set by onStart and cleared by onStop,
 * decides whether the fade runs at all.
 */
package com.oh.app.modules.cpucooler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.AppInfo;
import nc.renaelcrepus.app.util.AppInfoCache;
import nc.renaelcrepus.app.util.BaseActivity;
import nc.renaelcrepus.app.util.CheckStateStore;
import nc.renaelcrepus.app.util.CpuDetailItem;
import nc.renaelcrepus.app.util.CpuScanEndListener;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.ProcessCleaner;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Strings;

public final class CpuScanActivity extends BaseActivity {
    /**
     * True only between onStart and onStop; onAnimationEnd reads it, so if the activity is stopped
     * when the animation finishes, neither the fade nor CpuScanEndListener runs.
     */
    public boolean isStarted;
    /**
     * Rebuilt from scratch on every animation start, so it only ever holds the result of the
     * latest scan.
     */
    public final ArrayList<CpuDetailItem> scanItems = new ArrayList<>();
    public ViewGroup rootView;
    public LottieAnimationView lottieView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra is treated as an empty string in the comparison below, so a null source
        // never matches unless the compared value is itself empty.
        String source = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String from = "";
        if (Preconditions.checkEquals(source == null ? "" : source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            // from stays empty when this extra is absent, so neither logging branch is taken
            // unless a compared value is empty.
            String fromExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (fromExtra != null) {
                from = fromExtra;
            }
            // Both branches do the same steps and end in Analytics.logEventDefault; they differ
            // only in which value from must equal.
            if (Preconditions.checkEquals(from, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Analytics.logEventDefault();
            } else if (Preconditions.checkEquals(from, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Analytics.logEventDefault();
            }
        }
        setContentView(R.layout.activity_cpu_scan);
        View findViewById = findViewById(R.id.root_view);
        Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.rootView = (ViewGroup) findViewById;
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarShadow();
        StatusBarTint.Companion companion = StatusBarTint.Companion;
        ViewGroup viewGroup = this.rootView;
        if (viewGroup != null) {
            // The status bar is made transparent just above, so the root is padded down by its
            // height to keep content from drawing underneath it.
            viewGroup.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            View findViewById2 = findViewById(R.id.lottie_view);
            Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            LottieAnimationView view = (LottieAnimationView) findViewById2;
            this.lottieView = view;
            if (view != null) {
                // The whole scan happens in this listener: results are gathered when playback
                // starts and the fade-out is triggered when it ends.
                view.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Clearing first keeps repeated plays of the animation from stacking
                        // duplicate entries.
                        CpuScanActivity.this.scanItems.clear();
                        // Keep only running apps that are also launchable
                        Set<String> set = AppInfoCache.instance.getLaunchableApplications().keySet();
                        Preconditions.checkNotNull(set, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        List<AppInfo> runningApps = ProcessCleaner.getRunningApps();
                        Preconditions.checkNotNull(runningApps, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Keeps running apps whose package is a launchable application; for
                        // example, running A, B and C with launchable {A, C} leaves A and C, in
                        // the running-list order.
                        ArrayList arrayList = new ArrayList<>();
                        for (Object item : (ArrayList) runningApps) {
                            if (set.contains(((AppInfo) item).packageName)) {
                                arrayList.add(item);
                            }
                        }
                        // Each kept app becomes one CpuDetailItem built from its package name and
                        // its AppInfo.
                        for (AppInfo appInfo : (ArrayList<AppInfo>) arrayList) {
                            ArrayList<CpuDetailItem> arrayList2 = CpuScanActivity.this.scanItems;
                            String packageName = appInfo.packageName;
                            Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            Preconditions.checkNotNull(appInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            arrayList2.add(new CpuDetailItem(packageName, appInfo));
                        }
                        CheckStateStore instance = CheckStateStore.INSTANCE;
                        ArrayList<CpuDetailItem> arrayList3 = CpuScanActivity.this.scanItems;
                        Preconditions.checkParameterNotNull(arrayList3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // The store is replaced rather than merged, so after each scan it holds
                        // exactly the new scan items.
                        CheckStateStore.checkedItems.clear();
                        CheckStateStore.checkedItems.addAll(arrayList3);
                        CheckStateStore.checkedKeys.clear();
                        // Keys are rebuilt from the items just copied, so the key set and the item
                        // set always describe the same entries.
                        for (CpuDetailItem cpuDetailItem : CheckStateStore.checkedItems) {
                            CheckStateStore.checkedKeys.add(cpuDetailItem.itemKey);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        CpuScanActivity activity = CpuScanActivity.this;
                        if (activity.isStarted) {
                            // Runs from 1 to 0 over 400 ms; each frame passes the current value to
                            // applyAnimationAlpha.
                            ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, 0.0f);
                            ofFloat.setDuration(400L);
                            ofFloat.addUpdateListener(valueAnimator -> CpuScanActivity.applyAnimationAlpha(activity, valueAnimator));
                            ofFloat.addListener(new CpuScanEndListener(activity));
                            ofFloat.start();
                        }
                    }
                });
                // Logged once the listener is attached, on every onCreate that reaches this point.
                Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Applies the animator's current Float to both the animation view and the description text, so
     * the two fade in step.
     */
    public static final void applyAnimationAlpha(CpuScanActivity this$0, ValueAnimator valueAnimator) {
        Preconditions.checkParameterNotNull(this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        // A null animated value ends in a NullPointerException rather than a skipped frame.
        if (animatedValue != null) {
            float floatValue = (Float) animatedValue;
            ImageView imageView = this$0.lottieView;
            if (imageView != null) {
                imageView.setAlpha(floatValue);
                ((TextView) this$0.findViewById(R.id.desc_text_view)).setAlpha(floatValue);
                return;
            }
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, closes this screen; every item is still
        // passed to the base class.
        if (Strings.getMenuItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.isStarted = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.isStarted = false;
    }
}
