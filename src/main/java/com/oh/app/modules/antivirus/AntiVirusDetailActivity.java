/*
 * Shows the problems found by the last scan as a list and walks the user through fixing them, with
 * the remaining count held in the shared static AntiVirusScanResult.count. onCreate builds the
 * rows through insertItem, which puts rows still needing action at the front. Every removal
 * callback goes through updateCount, which decrements the count, refreshes the label, and either
 * removes the row or, at zero, runs animateOut. runFixes first flags and animates the
 * non-dangerous warning rows, then chains the virus rows so each is opened externally in turn.
 * onRestart resumes that chain when the user comes back, and animateOut ends in showDoneAndSave.
 */
package com.oh.app.modules.antivirus;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.example.libsecurity.OHAVLAppInfo;
import com.oh.app.R;
import com.oh.app.view.FlashButton;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.LinkedList;

import nc.renaelcrepus.app.util.AntivirusDangerItem;
import nc.renaelcrepus.app.util.DangerousItemModel;
import nc.renaelcrepus.app.util.DarkModeHost;
import android.view.animation.PathInterpolator;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.ExitDialog;
import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.AntiVirusScanResult;
import nc.renaelcrepus.app.util.AppLockState;
import nc.renaelcrepus.app.util.AppListAdapter;
import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.BaseSelectableItem;
import nc.renaelcrepus.app.util.BindTask;
import nc.renaelcrepus.app.util.ColorCompat;
import nc.renaelcrepus.app.util.Function0;
import nc.renaelcrepus.app.util.ItemAdapter;
import nc.renaelcrepus.app.util.LambdaBase;
import nc.renaelcrepus.app.util.ListDividerDecoration;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.Preferences;
import nc.renaelcrepus.app.util.ScanCheckTask;
import nc.renaelcrepus.app.util.ScanResultUtils;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Strings;
import nc.renaelcrepus.app.util.Unit;
import nc.renaelcrepus.app.util.UnitLambda;
import nc.renaelcrepus.app.util.ValueTransform;
import nc.renaelcrepus.app.util.ViewAnimator;
import nc.renaelcrepus.app.util.ViewAnimatorFactory;
import nc.renaelcrepus.app.util.VirusItem;

public final class AntiVirusDetailActivity extends DialogBaseActivity implements DarkModeHost {

    /**
     * These views are bound in onCreate; updateCount, animateOut and updateBackgroundColor fail on
     * them if they are still null.
     */
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public ViewGroup rootView;
    public ItemAdapter<BaseSelectableItem<?>> itemAdapter;
    /**
     * Kept so onRestart can finish this row's dismissal after the user returns from another
     * screen.
     */
    public DangerousItemModel dangerousItem;
    /**
     * Only read in onRequestPermissionsResult, which does nothing while this is null.
     */
    public AppListAdapter appListAdapter;
    public TextView descLabel;
    public boolean darkMode;

    /**
     * Backing list passed to itemAdapter in onCreate, so the removal callbacks and the adapter
     * work on the same rows.
     */
    public final LinkedList<BaseSelectableItem<?>> items = new LinkedList<>();

    /**
     * Runs the delayed steps: the 1200 ms wait before the virus chain in runFixes and the 860 ms
     * wait before the done page in animateOut.
     */
    public final Handler handler = new Handler();

    /**
     * Default row callback: drops the row from items and updates the shared count and label
     * without starting anything else.
     */
    public final ValueTransform<BaseSelectableItem<?>, Unit> onItemRemoved = new ValueTransform<BaseSelectableItem<?>, Unit>() {
        @Override
        public Unit apply(BaseSelectableItem<?> item) {
            Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
            items.remove(item);
            updateCount(AntiVirusDetailActivity.this, item);
            return Unit.INSTANCE;
        }
    };

    /**
     * Same as onItemRemoved, but then calls runFixes again, so the next pending fix starts as soon
     * as this row is gone.
     */
    public final ValueTransform<BaseSelectableItem<?>, Unit> onItemRemovedAndRefresh = new ValueTransform<BaseSelectableItem<?>, Unit>() {
        @Override
        public Unit apply(BaseSelectableItem<?> item) {
            Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
            items.remove(item);
            updateCount(AntiVirusDetailActivity.this, item);
            runFixes();
            return Unit.INSTANCE;
        }
    };

    /**
     * Built in the constructor, so its message shows the count as it was when the activity was
     * created, not after later removals.
     */
    public final ExitDialog exitDialog;

    public AntiVirusDetailActivity() {
        String title = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringBuilder builder = new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(AntiVirusScanResult.count);
        SpannableString message = new SpannableString(Strings.buildString(new byte[]{}, new byte[]{}, builder));
        // Highlight the count that follows the leading text
        ArrayUtils.setHighlightSpan(message, message.length() - String.valueOf(AntiVirusScanResult.count).length(), message.length());
        exitDialog = new ExitDialog(
                title,
                message,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                new StartFixAction()
        );
    }

    /**
     * Every removal ends here. The count drops by one first, so removing the last of 3 problems
     * takes it from 1 to 0. At zero the row is not removed from the adapter; animateOut slides all
     * rows away instead. For any count of 1 or more the row is looked up in the adapter and
     * removed. A negative count changes nothing in the list.
     */
    public static final void updateCount(AntiVirusDetailActivity antiVirusDetailActivity, BaseSelectableItem<?> item) {
        AntiVirusScanResult.count = AntiVirusScanResult.count - 1;
        TextView view = antiVirusDetailActivity.descLabel;
        if (view != null) {
            String text = antiVirusDetailActivity.getResources().getString(R.string.antivirus_detail_desc_num);
            Preconditions.checkNotNullValue(text, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The resource string is a format pattern that takes the new count as its only
            // argument.
            String countText = String.format(text, AntiVirusScanResult.count);
            Preconditions.checkNotNullValue(countText, StringDecoder.decode(new byte[]{}, new byte[]{}));
            view.setText(countText);
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        int count = AntiVirusScanResult.count;
        if (count == 0) {
            antiVirusDetailActivity.animateOut();
        } else if (count >= 1) {
            ItemAdapter<BaseSelectableItem<?>> adapter = antiVirusDetailActivity.itemAdapter;
            if (adapter == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            int pos = adapter.indexOf(item);
            adapter.removeItem(pos);
        }
    }

    ///////////////////////////////////////////////////
    // UI
    ///////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each view is looked up and checked before use, so later code can read these fields
        // directly.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antivirus_detail);
        View toolbarView = findViewById(R.id.toolbar);
        Preconditions.checkNotNullValue(toolbarView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        setSupportActionBar(toolbar = (Toolbar) toolbarView);
        View rootViewView = findViewById(R.id.antivirus_detail_root_view);
        Preconditions.checkNotNullValue(rootViewView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        rootView = (ViewGroup) rootViewView;
        View descLabelView = findViewById(R.id.desc_label);
        Preconditions.checkNotNullValue(descLabelView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        descLabel = (TextView) descLabelView;
        View recyclerViewView = findViewById(R.id.recycler_view);
        Preconditions.checkNotNullValue(recyclerViewView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        recyclerView = (RecyclerView) recyclerViewView;
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarShadow();

        // The status bar is made transparent just above, so the top padding keeps content from
        // drawing under it.
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        descLabel.setText(String.format(getResources().getString(R.string.antivirus_detail_desc_num), AntiVirusScanResult.count));
        // insertItem decides each row's place, so the final order depends on the flags passed
        // here, not on the call order.
        insertItem(items, new AntivirusDangerItem(StringDecoder.decode(new byte[]{}, new byte[]{}), Preferences.isVirusFlagged(), onItemRemoved));
        insertItem(items, new AntivirusDangerItem(StringDecoder.decode(new byte[]{}, new byte[]{}), Preferences.isNotifyFlagged(), onItemRemoved));
        // Kept in dangerousItem so onRestart can reach this row later; it starts from the current
        // app lock state.
        insertItem(items, dangerousItem = new DangerousItemModel(this, AppLockState.isLocked(), onItemRemoved));

        // One row for each app that the scan flagged.
        for (OHAVLAppInfo appInfo : AntiVirusScanResult.appInfos) {
            insertItem(items, new VirusItem(this, appInfo.packageName, appInfo.appName, appInfo.virusName, appInfo.virusDescription, appInfo.apkPath, onItemRemoved));
        }

        if (AntiVirusScanResult.appInfos.isEmpty()) {
            ////////////////////////假数据，防止无app/////////////////////////////
            insertItem(items, new AntivirusDangerItem(StringDecoder.decode(new byte[]{}, new byte[]{}), true, NullCheckCallback.INSTANCE));
        }

        itemAdapter = new ItemAdapter<>(items, null);
        recyclerView.setAdapter(itemAdapter);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        // The divider is set up with the count at creation time.
        recyclerView.addItemDecoration(new ListDividerDecoration(AntiVirusScanResult.count));

        FlashButton fixButton = (FlashButton) findViewById(R.id.fix_button);
        // The fix button runs the same runFixes path as confirming the exit dialog.
        fixButton.setOnClickListener(view -> onFixClick(this, view));

        // Posted to the root view so the button and list animate in on a later turn of the main
        // loop rather than during onCreate.
        rootView.post(() -> showFixButton(this, fixButton));

        // Results of these decodes are discarded
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (AntiVirusScanResult.appInfos.size() == 0) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (AppLockState.isLocked()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (Preferences.isAutoCleanEnabled()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (Preferences.isVirusFlagged()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        else{
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (Preferences.isNotifyFlagged()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        else{
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        Analytics.logScreen();
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly; it shows the exit dialog, whose confirm action starts the
        // fixes.
        ArrayUtils.showExit(this, this, exitDialog);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = Strings.getItemId(new byte[]{}, new byte[]{}, item);
        // The toolbar's up button behaves like back and also logs an event.
        if (itemId == android.R.id.home) {
            ArrayUtils.showExit(this, this, exitDialog);
            Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkNotNull(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The listener added is chosen by adapter.selected: the adapter's own selectionListener,
        // or onItemRemovedAndRefresh so the fix chain goes on.
        if (appListAdapter != null) {
            AppListAdapter adapter = appListAdapter;
            ValueTransform<BaseSelectableItem<?>, Unit> onItemListener = onItemRemovedAndRefresh;
            Preconditions.checkNotNull(onItemListener, StringDecoder.decode(new byte[]{}, new byte[]{}));
            adapter.addSelectionListener(adapter.selected ? adapter.selectionListener : onItemListener);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Copied into a separate list before any callback runs, since the callbacks below remove
        // rows from items.
        ArrayList<VirusItem> virusItems = new ArrayList<>();
        for (BaseSelectableItem<?> item : items) {
            if (item instanceof VirusItem) {
                virusItems.add((VirusItem) item);
            }
        }
        for (VirusItem item : virusItems) {
            // Only the row opened by the fix chain is marked processing. If its package is gone,
            // the row animates away. If the package is still installed and a next step exists,
            // that step runs without removing the row. The flag is cleared in every case, so one
            // return handles the row once.
            if (item.processing) {
                VirusItem.VirusViewHolder holder = item.currentHolder;
                if (holder != null) {
                    if ((item.onDismiss == null) && !item.isPackageInstalled()) {
                        item.animateRemove(holder, null);
                    }
                    Function0<Unit> onDismiss = item.onDismiss;
                    if (onDismiss != null) {
                        if (!item.isPackageInstalled()) {
                            item.animateRemove(holder, onDismiss);
                        } else {
                            onDismiss.invoke();
                        }
                    }
                }
                item.processing = false;
            }
        }

        DangerousItemModel dangerousItem = this.dangerousItem;
        if (dangerousItem == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Default callback for the dangerous row's dismissal; removing that row reruns runFixes.
        ValueTransform<BaseSelectableItem<?>, Unit> onItemRemoved = this.onItemRemovedAndRefresh;
        Preconditions.checkNotNull(onItemRemoved, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Nothing happens while the row still shows its warning or its dialog is open. After a
        // click the row's own onAction becomes the callback. With no click and expanded2 false, it
        // is left as is.
        if (!dangerousItem.showWarning) {
            Dialog dialog = dangerousItem.dialog;
            if (!((dialog != null) && dialog.isShowing())) {
                if (dangerousItem.clicked) {
                    onItemRemoved = dangerousItem.onAction;
                } else if (!dangerousItem.expanded2) {
                    return;
                }
                dangerousItem.startDismissAnimation(onItemRemoved);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears pending work when the activity goes into the background.
        ArrayUtils.cancelPending(this, this);
    }

    ///////////////////////////////////////////////////
    // 业务逻辑
    ///////////////////////////////////////////////////

    public final void runFixes() {
        ArrayList<AntivirusDangerItem> warnings = new ArrayList<>();
        for (BaseSelectableItem<?> item : items) {
            if (item instanceof AntivirusDangerItem) {
                AntivirusDangerItem dangerItem = (AntivirusDangerItem) item;
                if (!dangerItem.dangerous) {
                    warnings.add(dangerItem);
                }
            }
        }

        final class PerformFixesTask extends LambdaBase implements Function0<Unit> {
            PerformFixesTask() {
                super(0);
            }

            @Override
            public Unit invoke() {
                ArrayList<VirusItem> list = new ArrayList<>();
                for (BaseSelectableItem<?> item : items) {
                    if (item instanceof VirusItem) {
                        list.add((VirusItem) item);
                    }
                }

                // Runs on its own when there are no virus rows, otherwise as the last row's
                // onDismiss.
                final ScanCheckTask checkTask = new ScanCheckTask(AntiVirusDetailActivity.this);

                if (list.isEmpty()) {
                    checkTask.invoke();
                } else {
                    // Chain the items so each one starts the next, the last one runs the check
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        if (i < (list.size() - 1)) {
                            // Rows before the last get a BindTask built from the list and their
                            // index.
                            list.get(i).onDismiss = new BindTask(list, i);
                        } else {
                            list.get(i).onDismiss = new UnitLambda(checkTask);
                        }
                    }

                    VirusItem virusItem = list.get(0);
                    // Marks the first row so onRestart handles it when the user returns from the
                    // external screen.
                    virusItem.processing = true;
                    ScanResultUtils.openUriExternally(virusItem.host, virusItem.packageName);
                }

                return Unit.INSTANCE;
            }
        }

        Function0<Unit> fixesTask = new PerformFixesTask();

        if (warnings.isEmpty()) {
            fixesTask.invoke();
        } else {
            for (AntivirusDangerItem warningItem : warnings) {
                String type = warningItem.type;
                // The type string picks which preference to set. A row matching neither type still
                // animates, but no flag is set.
                if (Preconditions.isSameString(type, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    Preferences.setVirusFlag(true);
                } else if (Preconditions.isSameString(type, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    Preferences.setNotifyFlag(true);
                }
                warningItem.startAnimation();
            }

            // The delay lets the warning rows animate before the virus chain begins.
            handler.postDelayed(() -> invokeTask(fixesTask), 1200L);
        }
    }

    /**
     * Virus rows and app list rows always go to the front. A DangerousItemModel goes to the back
     * when showWarning is true, otherwise to the front. An AntivirusDangerItem goes to the back
     * when dangerous is true, otherwise to the front. Any other row type is silently dropped.
     */
    public final void insertItem(LinkedList<BaseSelectableItem<?>> items, BaseSelectableItem<?> item) {
        if (!(item instanceof VirusItem) && !(item instanceof AppListAdapter)) {
            if (item instanceof DangerousItemModel) {
                if (((DangerousItemModel) item).showWarning) {
                    items.addLast(item);
                    return;
                }
            } else {
                if (!(item instanceof AntivirusDangerItem)) {
                    return;
                }
                if (((AntivirusDangerItem) item).dangerous) {
                    items.addLast(item);
                    return;
                }
            }
        }
        items.addFirst(item);
    }

    /**
     * Adapter from the delayed handler post in runFixes to the task.
     */
    public static final void invokeTask(Function0<Unit> task) {
        Preconditions.checkNotNull(task, StringDecoder.decode(new byte[]{}, new byte[]{}));
        task.invoke();
    }

    /**
     * Called by StartFixAction when the exit dialog is confirmed.
     */
    public static final void startFix(AntiVirusDetailActivity antiVirusDetailActivity) {
        antiVirusDetailActivity.runFixes();
    }

    /**
     * Animates the button container in from its layout offset over 180 ms and the list back to
     * rest over 160 ms, then starts the button's shine.
     */
    public static final void showFixButton(AntiVirusDetailActivity antiVirusDetailActivity, FlashButton fixButton) {
        Preconditions.checkNotNull(antiVirusDetailActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((ViewGroup) antiVirusDetailActivity.findViewById(R.id.fix_button_container)).animate().translationY(0.0F).alpha(1.0F)
                .setDuration(180L).start();
        ViewGroup recyclerView = antiVirusDetailActivity.recyclerView;
        if (recyclerView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView.animate().translationY(0.0F).setDuration(160L).start();
        fixButton.startShine();
    }

    /**
     * Fades the root and toolbar background from the red color to the green one over 380 ms while
     * the visible rows slide out to the left. The done page is posted for 860 ms later.
     */
    public final void animateOut() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        Preconditions.checkNotNullValue(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArgbEvaluator evaluator = new ArgbEvaluator();
        int srcColor = ColorCompat.getColor(this, R.color.primary_red_top);
        int destColor = ColorCompat.getColor(this, R.color.primary_green_top);
        animator.setDuration(380L);
        animator.addUpdateListener(valueAnimator -> updateBackgroundColor(evaluator, srcColor, destColor, AntiVirusDetailActivity.this, valueAnimator));
        animator.start();

        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // Row i runs for 600 − 140·i ms and starts after 220·i ms, so rows leave one after
            // another. Row 0 runs 600 ms with no delay, row 3 runs 180 ms after 660 ms, and row 4
            // would get 40 ms, which the clamp below raises to 50 ms.
            long totalDuration = 600;
            // Stops at the first index with no child, so only attached rows animate.
            for (int i = 0; ; i++) {
                View view = layoutManager.getChildAt(i);
                if (view == null) {
                    break;
                }
                long duration = totalDuration - (i * 140L);
                ViewAnimator viewAnimator = ViewAnimatorFactory.animate(view);
                viewAnimator.translationX(-(float) view.getWidth());
                if (duration <= 100) {
                    duration = 50;
                }
                viewAnimator.setDuration(duration);
                viewAnimator.setStartDelay(i * 220L);
                viewAnimator.setInterpolator(new PathInterpolator(0.4F, 0, 0.2F, 1));
                viewAnimator.start();
            }
        }

        handler.postDelayed(() -> showDoneAndSave(AntiVirusDetailActivity.this), 860L);
    }

    public static final void updateBackgroundColor(ArgbEvaluator evaluator, int start, int end,
                                                   AntiVirusDetailActivity thisContext, ValueAnimator animator) {
        Preconditions.checkNotNull(evaluator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(thisContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
        //noinspection ConstantConditions
        Integer value = (Integer) evaluator.evaluate(animator.getAnimatedFraction(), start, end);
        if (value == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            ViewGroup rootView = thisContext.rootView;
            if (rootView == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            rootView.setBackgroundColor(value);

            ViewGroup toolbar = (ViewGroup) thisContext.toolbar;
            if (toolbar == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            toolbar.setBackgroundColor(value);
        }
    }

    public static final void showDoneAndSave(AntiVirusDetailActivity antiVirusDetailActivity) {
        Preconditions.checkNotNull(antiVirusDetailActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Skipped if the activity is already finishing by the time the delayed post runs. The page
        // is shown and the clean time saved only together.
        if (!antiVirusDetailActivity.isFinishing()) {
            ScanResultUtils.showDonePage(antiVirusDetailActivity);
            long currentTime = System.currentTimeMillis();
            Preferences.store.put(Preferences.KEY_LAST_CLEAN_TIME, currentTime);
        }
    }

    ///////////////////////////////////////////////////
    // DarkModeHost
    ///////////////////////////////////////////////////

    @Override
    public boolean isDarkMode() {
        return darkMode;
    }

    @Override
    public void setDarkMode(boolean value) {
        darkMode = value;
    }

    ///////////////////////////////////////////////////
    // 内部类及其他小方法
    ///////////////////////////////////////////////////

    private final class StartFixAction extends LambdaBase implements Function0<Unit> {
        StartFixAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            startFix(AntiVirusDetailActivity.this);
            return Unit.INSTANCE;
        }
    }

    /**
     * Click handler for the fix button; it starts the same fixes as the dialog and logs an event.
     */
    public static final void onFixClick(AntiVirusDetailActivity antiVirusDetailActivity, View it) {
        Preconditions.checkNotNull(antiVirusDetailActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        antiVirusDetailActivity.runFixes();
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Static entry to animateOut.
     */
    public static final void onAnimateOut(AntiVirusDetailActivity antiVirusDetailActivity) {
        antiVirusDetailActivity.animateOut();
    }


}
