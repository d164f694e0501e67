/*
 * Shows a list of apps under a header, lets the user start a cooldown, kills the processes of the
 * checked apps and then opens a result page. The list data and the current selection come from
 * CheckStateStore, whose observer keeps the bottom button's positive state in step with the number
 * of checked items. Cooling can start from the flash button or from the exit dialog's callback,
 * and both paths go through startCooling. startCooling starts the process killing on a new thread
 * at once and posts runEnterAnimation 500 ms later. runEnterAnimation then posts showDonePage 760
 * ms after that. onCreate must have bound every view field before any of these run, because each
 * reads those fields.
 */
package com.oh.app.modules.cpucooler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.BottomButtonLayout;
import com.oh.app.view.FlashButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.NoSuchElementException;

import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.AppInfo;
import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.BaseSelectableItem;
import nc.renaelcrepus.app.util.Callback;
import nc.renaelcrepus.app.util.CheckStateStore;
import nc.renaelcrepus.app.util.ColorCompat;
import nc.renaelcrepus.app.util.CooldownStore;
import nc.renaelcrepus.app.util.CpuDetailItem;
import nc.renaelcrepus.app.util.CpuHeaderItem;
import nc.renaelcrepus.app.util.DarkModeHost;
import android.view.animation.PathInterpolator;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.ExitDialog;
import nc.renaelcrepus.app.util.Hashing;
import nc.renaelcrepus.app.util.ItemAdapter;
import nc.renaelcrepus.app.util.LambdaBase;
import nc.renaelcrepus.app.util.NumberRange;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.ProcessCleaner;
import nc.renaelcrepus.app.util.RandomUtils;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Unit;
import nc.renaelcrepus.app.util.ValueTransform;
import nc.renaelcrepus.app.util.ViewAnimator;
import nc.renaelcrepus.app.util.ViewAnimatorFactory;

public final class CpuDetailActivity extends DialogBaseActivity implements DarkModeHost {
    /**
     * Backing flag for the DarkModeHost getter and setter; nothing else in this class reads it.
     */
    public boolean darkMode;
    public ViewGroup rootView;
    public Toolbar toolbar;
    public BottomButtonLayout bottomButtonLayout;
    public ItemAdapter<BaseSelectableItem<?>> adapter;
    public RecyclerView recyclerView;
    /**
     * A single animator shared by every run of runEnterAnimation: its fraction runs from 0 to 1
     * and drives the red-to-green background blend.
     */
    public final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
    /**
     * Kept as a field so updateBackgroundColor can reuse one evaluator on every animation frame
     * instead of creating one per frame.
     */
    public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Created during construction, so it posts to the thread that built the activity; the delayed
     * enter animation and done-page launch run there.
     */
    public final Handler handler = new Handler();

    @Override
    public boolean isDarkMode() {
        return this.darkMode;
    }

    @Override
    public void setDarkMode(boolean z) {
        this.darkMode = z;
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; it opens the exit dialog, whose callback may
        // start cooling instead.
        showExitDialog();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A missing extra becomes an empty string, so the comparisons below need no null handling.
        String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (stringExtra == null) {
            stringExtra = "";
        }
        if (Preconditions.areEqual(stringExtra, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            String stringExtra2 = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (stringExtra2 == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            String stringExtra3 = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String str = stringExtra3 == null ? "" : stringExtra3;
            // Only when this extra matches one of the two decoded values are analytics flushed;
            // any other value skips both branches.
            if (Preconditions.areEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Analytics.flush();
            } else if (Preconditions.areEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Analytics.flush();
            }
        }
        // The layout must be set before any findViewById call, or every lookup below returns null.
        setContentView(R.layout.activity_cpu_detail);
        View findViewById = findViewById(R.id.root_view);
        Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.rootView = (ViewGroup) findViewById;
        StatusBarTint.Companion companion = StatusBarTint.Companion;
        StatusBarTint companion2 = companion.with(this);
        companion2.makeStatusBarTransparent();
        companion2.setStatusBarShadow();
        StatusBarTint.Companion companion3 = StatusBarTint.Companion;
        ViewGroup viewGroup = this.rootView;
        if (viewGroup != null) {
            // Top padding equal to the status bar height keeps content from drawing under the now
            // transparent status bar.
            viewGroup.setPadding(0, StatusBarTint.Companion.getStatusBarHeight(), 0, 0);
            View findViewById2 = findViewById(R.id.toolbar);
            Preconditions.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Toolbar toolbar2 = (Toolbar) findViewById2;
            this.toolbar = toolbar2;
            if (toolbar2 != null) {
                setSupportActionBar(toolbar2);
                // The header sits at adapter position 0 and the CheckStateStore items follow, so
                // the first app row is at position 1.
                ArrayList arrayList = new ArrayList();
                arrayList.add(new CpuHeaderItem());
                arrayList.addAll(CheckStateStore.initData());
                this.adapter = new ItemAdapter<>(arrayList);
                View findViewById3 = findViewById(R.id.recycler_view);
                Preconditions.checkNotNullExpressionValue(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                RecyclerView recyclerView2 = (RecyclerView) findViewById3;
                this.recyclerView = recyclerView2;
                if (recyclerView2 != null) {
                    ItemAdapter<BaseSelectableItem<?>> itemAdapter = this.adapter;
                    if (itemAdapter != null) {
                        recyclerView2.setAdapter(itemAdapter);
                        RecyclerView recyclerView3 = this.recyclerView;
                        if (recyclerView3 != null) {
                            recyclerView3.setLayoutManager(new LinearLayoutManager(this));
                            View findViewById4 = findViewById(R.id.bottom_button_layout);
                            Preconditions.checkNotNullExpressionValue(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            BottomButtonLayout bottomButtonLayout2 = (BottomButtonLayout) findViewById4;
                            this.bottomButtonLayout = bottomButtonLayout2;
                            if (bottomButtonLayout2 != null) {
                                // The button starts positive. From then on, the observer
                                // registered below sets the state from the store's count.
                                bottomButtonLayout2.setPositive(true);
                                BottomButtonLayout bottomButtonLayout3 = this.bottomButtonLayout;
                                if (bottomButtonLayout3 != null) {
                                    FlashButton flashButton = bottomButtonLayout3.getFlashButton();
                                    flashButton.setText(getString(R.string.cpu_cooler_action_title));
                                    // The shine effect repeats five times and then stops.
                                    flashButton.setRepeatCount(5);
                                    flashButton.startShine();
                                    flashButton.setOnClickListener(view -> onFlashButtonClick(this, view));
                                    // Registered after the button is bound, because the observer
                                    // writes to bottomButtonLayout on every update.
                                    CheckStateStore.observe(new PositiveUpdater());
                                    Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    return;
                                }
                                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    @Override
    public void onStop() {
        super.onStop();
        ArrayUtils.unbind(this, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // When the hashed item id equals the fixed value, the selection is consumed and the exit
        // dialog opens; any other item goes to the superclass.
        if (Hashing.hashItemId(new byte[]{}, new byte[]{}, menuItem) != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        showExitDialog();
        return true;
    }

    public final void showExitDialog() {
        // The five decoded strings configure the dialog, and ExitAction is the callback it runs.
        ArrayUtils.showDialog(this, this, new ExitDialog(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), new ExitAction()));
    }

    public final void startCooling() {
        BottomButtonLayout bottomButtonLayout2 = this.bottomButtonLayout;
        if (bottomButtonLayout2 != null) {
            // Hiding the button (8 is View.GONE) removes the only click path, so cooling can't be
            // started a second time from it.
            bottomButtonLayout2.setVisibility(8);
            RecyclerView recyclerView2 = this.recyclerView;
            if (recyclerView2 != null) {
                RecyclerView.LayoutManager layoutManager = recyclerView2.getLayoutManager();
                if (layoutManager != null) {
                    // Scrolling to the top first means the rows that later slide out start with
                    // the header at child index 0.
                    layoutManager.scrollToPosition(0);
                }
                AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
                // The app bar is expanded without animation so it is fully shown before its
                // background is tinted.
                appBarLayout.setExpanded(true, false);
                // The enter animation waits 500 ms so the scroll and expansion above can settle.
                // Process killing is not delayed and runs in parallel on its own thread.
                this.handler.postDelayed(() -> runEnterAnimation(this, layoutManager, appBarLayout), 500);
                new Thread(CpuDetailActivity::killSelectedProcesses).start();
                return;
            }
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    final class ExitAction extends LambdaBase implements Callback<Unit> {
        ExitAction() {
            super(0);
        }

        @Override
        public final Unit invoke() {
            BottomButtonLayout bottomButtonLayout = CpuDetailActivity.this.bottomButtonLayout;
            if (bottomButtonLayout != null) {
                if (bottomButtonLayout.positive) {
                    CpuDetailActivity.this.startCooling();
                }
                return Unit.INSTANCE;
            }
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    final class PositiveUpdater extends LambdaBase implements ValueTransform<Integer, Unit> {
        PositiveUpdater() {
            super(1);
        }

        @Override
        public final Unit apply(Integer num) {
            // The store reports a count: 3 makes the button positive, and 0 makes it non-positive,
            // so ExitAction will not start cooling.
            int intValue = num.intValue();
            BottomButtonLayout bottomButtonLayout = CpuDetailActivity.this.bottomButtonLayout;
            if (bottomButtonLayout != null) {
                bottomButtonLayout.setPositive(intValue > 0);
                return Unit.INSTANCE;
            }
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    public static final void runEnterAnimation(CpuDetailActivity cpuDetailActivity, RecyclerView.LayoutManager layoutManager, AppBarLayout appBarLayout) {
        Preconditions.checkNotNullParameter(cpuDetailActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The background blends from the red top color to the green top color.
        int color = ColorCompat.getColor(cpuDetailActivity, R.color.primary_red_top);
        int color2 = ColorCompat.getColor(cpuDetailActivity, R.color.primary_green_top);
        cpuDetailActivity.animator.setDuration(1000);
        // Each frame recolors the root view, the toolbar and the app bar through
        // updateBackgroundColor.
        cpuDetailActivity.animator.addUpdateListener(valueAnimator -> updateBackgroundColor(cpuDetailActivity, color, color2, appBarLayout, valueAnimator));
        cpuDetailActivity.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                ViewGroup viewGroup = cpuDetailActivity.recyclerView;
                if (viewGroup != null) {
                    viewGroup.setBackgroundColor(color2);
                    BottomButtonLayout bottomButtonLayout = cpuDetailActivity.bottomButtonLayout;
                    if (bottomButtonLayout != null) {
                        bottomButtonLayout.setBackgroundColor(color2);
                    } else {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
        });
        cpuDetailActivity.animator.start();
        // Without a layout manager, no rows slide, but the log event and the done-page timer still
        // run.
        if (layoutManager != null) {
            long j = 0;
            int i = 0;
            // Slide the visible rows out to the left, one after another.
            while (true) {
                View child = layoutManager.getChildAt(i);
                if (child == null) {
                    break;
                }
                // Each later row gets a shorter slide: row 0 takes 600 ms, row 1 takes 460 ms, row
                // 2 takes 320 ms and row 3 takes 180 ms.
                long j2 = 600 - ((long) (i * 140));
                ViewAnimator animate = ViewAnimatorFactory.animate(child);
                animate.translationX(-((float) child.getWidth()));
                // Row 4 would get 40 ms and every later row less still, so each is clamped to 100
                // ms.
                if (j2 <= 100L) {
                    j2 = 100L;
                }
                animate.duration(j2);
                animate.startDelay(j);
                animate.interpolator(new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
                animate.start();
                i++;
                // The start delay grows by 180 ms after each of the first two rows and by 80 ms
                // afterwards, so rows 0 to 5 start at 0, 180, 360, 440, 520 and 600 ms.
                j += (long) (i < 3 ? 180 : 80);
            }
        }
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The done page is posted 760 ms after the animations start, while the 1000 ms color
        // animation is still running.
        cpuDetailActivity.handler.postDelayed(() -> showDonePage(cpuDetailActivity), 760);
    }

    public static final void updateBackgroundColor(CpuDetailActivity cpuDetailActivity, int i, int i2, AppBarLayout appBarLayout, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(cpuDetailActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArgbEvaluator argbEvaluator2 = cpuDetailActivity.argbEvaluator;
        // The fraction picks the blend point: 0 gives pure red, 1 gives pure green, and 0.5 gives
        // the color halfway between them.
        float animatedFraction = valueAnimator.getAnimatedFraction();
        Object evaluate = argbEvaluator2.evaluate(animatedFraction, Integer.valueOf(i), Integer.valueOf(i2));
        if (evaluate != null) {
            int intValue = ((Integer) evaluate).intValue();
            ViewGroup viewGroup = cpuDetailActivity.rootView;
            if (viewGroup != null) {
                viewGroup.setBackgroundColor(intValue);
                ViewGroup viewGroup2 = cpuDetailActivity.toolbar;
                if (viewGroup2 != null) {
                    viewGroup2.setBackgroundColor(intValue);
                    appBarLayout.setBackgroundColor(intValue);
                    return;
                }
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // A null result from the evaluator is turned into a NullPointerException instead of being
        // cast.
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void showDonePage(CpuDetailActivity cpuDetailActivity) {
        Preconditions.checkNotNullParameter(cpuDetailActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Nothing happens if the activity is already finishing, so a pending post can't launch the
        // done page from a closing screen.
        if (!cpuDetailActivity.isFinishing()) {
            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            String string = cpuDetailActivity.getString(R.string.cpu_cooler_toolbar_title);
            Preconditions.checkNotNullExpressionValue(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
            doneParam.withTitle(string);
            String string2 = cpuDetailActivity.getString(R.string.cpu_result_desc_content);
            Preconditions.checkNotNullExpressionValue(string2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            doneParam.withSubtitle(string2);
            // The page type is a random value drawn from NumberRange(1, 5) using the shared
            // RandomUtils instance.
            NumberRange numberRange = new NumberRange(1, 5);
            RandomUtils.Default random = RandomUtils.INSTANCE;
            Preconditions.checkNotNullParameter(numberRange, "<this>");
            Preconditions.checkNotNullParameter(random, "random");
            int type;
            try {
                type = ArrayUtils.randomInt(random, numberRange);
            } catch (IllegalArgumentException e) {
                throw new NoSuchElementException(e.getMessage());
            }
            doneParam.type = type;
            DonePageUtils.INSTANCE.launchPreDonePage(cpuDetailActivity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The activity finishes right after the done page is launched. The cooldown time is
            // then saved as the current time in milliseconds.
            cpuDetailActivity.finish();
            CooldownStore.saveTime(System.currentTimeMillis());
        }
    }

    public static final void onFlashButtonClick(CpuDetailActivity cpuDetailActivity, View view) {
        Preconditions.checkNotNullParameter(cpuDetailActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Cooling starts before the click event is logged.
        cpuDetailActivity.startCooling();
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    // Kills the processes of every app that is still checked in the list.
    public static final void killSelectedProcesses() {
        // Runs on the background thread started by startCooling. It first collects the checked
        // apps, then kills their processes, so every lookup finishes before any kill begins.
        ArrayList<AppInfo> selected = new ArrayList<>();
        HashMap<String, AppInfo> byPackage = new HashMap<>();
        for (CpuDetailItem item : CheckStateStore.items) {
            // Items are keyed by itemKey. If two items share a key, the later one replaces the
            // earlier one's owner.
            byPackage.put(item.itemKey, item.owner);
        }
        for (String packageName : CheckStateStore.selectedPackages) {
            AppInfo appInfo = byPackage.get(packageName);
            // Each selected package must match an item key, or checkNotNull stops the loop before
            // any process is killed.
            Preconditions.checkNotNull(appInfo);
            selected.add(appInfo);
        }
        for (AppInfo appInfo : selected) {
            // ProcessCleaner is called once for each selected app, in the order the packages were
            // selected.
            ProcessCleaner.killProcesses(appInfo);
        }
    }
}
