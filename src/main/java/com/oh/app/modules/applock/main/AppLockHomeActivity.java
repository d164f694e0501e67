/*
 * Shows a two-section list of installed apps. A tap on a row slides it out and, once the animation
 * ends, moves it between the sections. Each move also updates a map from package name to timestamp
 * and the count label built from that map. onCreate fills the sections either at once from
 * AppInfoCache or later through AppLockLoadTask. Every onStart reruns checkPermissions, which may
 * open a dialog whose button leads to onPermissionButtonClick and from there to the relaunch
 * helpers. A security-question prompt is chained through pendingAction: a click stores the action
 * and the next onResume runs it once.
 */
package com.oh.app.modules.applock.main;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.applock.lockscreen.SecurityQuestionSetActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import nc.renaelcrepus.app.util.AppInfoCache;
import nc.renaelcrepus.app.util.AppLockKeyListener;
import nc.renaelcrepus.app.util.AppLockSection;
import nc.renaelcrepus.app.util.AppLockState;
import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.Animations;
import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.BaseApplication;
import nc.renaelcrepus.app.util.BaseSelectableItem;
import nc.renaelcrepus.app.util.ContentNotifier;
import android.view.animation.PathInterpolator;
import nc.renaelcrepus.app.util.DeviceUtils;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import androidx.appcompat.app.AlertDialog;
import nc.renaelcrepus.app.util.FlexibleSelectionAdapter;
import nc.renaelcrepus.app.util.Hashing;
import nc.renaelcrepus.app.util.ItemAdapter;
import nc.renaelcrepus.app.util.LockAppItem;
import nc.renaelcrepus.app.util.LockCheckActivity;
import nc.renaelcrepus.app.util.LockWatchdog;
import nc.renaelcrepus.app.util.MmkvStore;
import nc.renaelcrepus.app.util.PermissionGuide;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.TaskExecutor;
import nc.renaelcrepus.app.util.ViewAnimator;

public final class AppLockHomeActivity extends LockCheckActivity {
    public final String decodedText = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Package name to time in milliseconds, seeded from AppLockState.getLockedMap in onCreate; its
     * key set decides which section each package starts in and is what the count label shows.
     */
    public final HashMap<String, Long> lockTimestamps = new HashMap<>();
    /**
     * Null until late in onCreate; the tap listener and the load task check it before updating the
     * list.
     */
    public ItemAdapter<BaseSelectableItem<?>> adapter;
    public AppLockSection lockedAppsSection;
    public TextView lockCountText;
    public ProgressBar progressBar;
    /**
     * Set whenever checkPermissions takes its branch for a positive locked count. It is cleared,
     * with an analytics event, by the first later pass where both permission checks return false
     * and the stored flag is still unset.
     */
    public boolean permissionDialogPending;
    /**
     * One-shot action that onResume runs and clears; only onSecurityQuestionGroupClick sets it.
     */
    public Runnable pendingAction;
    /**
     * Number of taps whose delayed applyLockChange has not yet run; the adapter is refreshed only
     * when this drops back to zero.
     */
    public int pendingCount;
    /**
     * Shared by every LockAppItem, so each tap goes through the same animate-then-apply path.
     */
    public LockAppItem.OnItemClickListener itemListener;
    /**
     * Holds unlockedAppsSection then lockedAppsSection, in that order, and is the list the adapter
     * shows.
     */
    public final ArrayList<BaseSelectableItem<?>> sections = new ArrayList<>();
    public ConstraintLayout securityQuestionGroup;
    public AppLockSection unlockedAppsSection;
    /**
     * Runs applyLockChange after the slide animation has finished.
     */
    public final Handler uiHandler = new Handler();

    /**
     * Stores pendingAction before leaving. When this activity resumes after
     * SecurityQuestionSetActivity, showSecurityQuestionDialog runs, and it prompts only if a
     * question or answer is still empty.
     */
    public static final void onSecurityQuestionGroupClick(AppLockHomeActivity appLockHomeActivity, View view) {
        Preconditions.checkNotNull(appLockHomeActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        appLockHomeActivity.pendingAction = () -> showSecurityQuestionDialog(appLockHomeActivity);
        appLockHomeActivity.startActivity(new Intent(appLockHomeActivity, SecurityQuestionSetActivity.class));
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Handles the enforce-permission dialog's button; runnable is the guide action and runnable2
     * the relaunch action built in checkPermissions. The dialog is dismissed and suppressLock set
     * before any activity is started.
     */
    public static final void onPermissionButtonClick(AppLockHomeActivity appLockHomeActivity, AlertDialog dialogFactory, Runnable runnable, Runnable runnable2, View view) {
        DialogBaseActivity baseActivity = appLockHomeActivity;
        Preconditions.checkNotNull(appLockHomeActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(dialogFactory, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(runnable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(runnable2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        dialogFactory.dismiss();
        appLockHomeActivity.suppressLock = true;
        // If hasOverlayPermission returns true, this path opens a screen from an intent action and
        // arms LockWatchdog. Otherwise, if hasUsageAccess returns true, PermissionGuide gets
        // runnable2. With both false, only the analytics event below is logged.
        if (DeviceUtils.hasOverlayPermission()) {
            if (LockWatchdog.INSTANCE == null) {
                // throw null raises a NullPointerException, so the method stops here if
                // LockWatchdog has no instance.
                throw null;
            }
            Preconditions.checkNotNull(appLockHomeActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(runnable, StringDecoder.decode(new byte[]{}, new byte[]{}));
            StringDecoder.decode(new byte[]{}, new byte[]{});
            ContentNotifier.sendTextEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A failure to start the screen is only printed; the watchdog is still armed below.
            try {
                appLockHomeActivity.startActivity(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{})).addFlags(603979776));
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            LockWatchdog.handler.postDelayed(() -> LockWatchdog.showGuide(baseActivity), 100L);
            // Removing both message codes before resending means repeated clicks leave one pending
            // message of each kind rather than stacking them.
            LockWatchdog.handler.removeMessages(10086);
            LockWatchdog.handler.removeMessages(10087);
            Message message = Message.obtain();
            message.what = 10086;
            message.obj = runnable;
            // After 2000 ms the watchdog handler receives runnable as the message object; the
            // empty message follows at 60000 ms.
            LockWatchdog.handler.sendMessageDelayed(message, 2000L);
            LockWatchdog.handler.sendEmptyMessageDelayed(10087, 60000L);
        } else if (DeviceUtils.hasUsageAccess()) {
            PermissionGuide.INSTANCE.start(appLockHomeActivity, runnable2);
        }
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * With z true, str is removed from lockTimestamps and the item moves from unlockedAppsSection
     * into lockedAppsSection; z false records a time and moves it the other way. onItemClick
     * schedules each call 300 ms after a tap.
     */
    public static final void applyLockChange(boolean z, AppLockHomeActivity appLockHomeActivity, String str, LockAppItem lockAppItem) {
        AppLockSection appLockSection;
        Preconditions.checkNotNull(appLockHomeActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(lockAppItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (z) {
            appLockHomeActivity.lockTimestamps.remove(str);
            AppLockSection appLockSection2 = appLockHomeActivity.unlockedAppsSection;
            if (appLockSection2 == null) {
                // Preconditions.fail followed by throw null ends the call here if the section was
                // never created in onCreate.
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            appLockSection2.removeItem(lockAppItem);
            appLockSection = appLockHomeActivity.lockedAppsSection;
            if (appLockSection == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            // The timestamp is the moment the delayed apply runs, about 300 ms after the tap.
            appLockHomeActivity.lockTimestamps.put(str, System.currentTimeMillis());
            AppLockSection appLockSection3 = appLockHomeActivity.lockedAppsSection;
            if (appLockSection3 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            appLockSection3.removeItem(lockAppItem);
            appLockSection = appLockHomeActivity.unlockedAppsSection;
            if (appLockSection == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        appLockSection.addItem(lockAppItem);
        // Taps inside the animation window are batched into one list refresh. Two quick taps raise
        // pendingCount to 2; the first apply lowers it to 1 with no refresh, and the second
        // reaches 0 and calls updateItems once with both moves.
        if (--appLockHomeActivity.pendingCount == 0) {
            ItemAdapter<BaseSelectableItem<?>> itemAdapter = appLockHomeActivity.adapter;
            if (itemAdapter != null) {
                itemAdapter.updateItems(appLockHomeActivity.sections, false);
            }
        }
        TextView textView = appLockHomeActivity.lockCountText;
        if (textView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The label follows the map size. A put on a 2-entry map shows 3, but a put for a key
        // already present leaves it at 2.
        textView.setText(String.valueOf(appLockHomeActivity.lockTimestamps.size()));
    }

    public final void checkPermissions() {
        boolean hasOverlayPermission = DeviceUtils.hasOverlayPermission();
        boolean hasUsageAccess = DeviceUtils.hasUsageAccess();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // With both checks false, the stored boolean lets the dismiss, subscription and toast
        // happen only on the first such pass, because the flag is then written true. If either
        // check is true and AppLockState.getLockedCount is positive, the dialog branch runs; with
        // a zero count nothing happens.
        if (!hasOverlayPermission && !hasUsageAccess) {
            MmkvStore store = MmkvStore.FACTORY.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!store.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                store.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                dismissDialog();
                ArrayUtils.subscribeContentFlow(ContentNotifier.buildUri(), ContentNotifier.PATH_PREFIX, null, null);
                Toast.makeText(BaseApplication.appContext,
                        StringDecoder.decode(new byte[]{}, new byte[]{}), 1).show();
                if (this.permissionDialogPending) {
                    Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.permissionDialogPending = false;
                }
            }
        } else if (AppLockState.getLockedCount() > 0) {
            ArrayUtils.subscribeContentFlow(ContentNotifier.buildUri(), ContentNotifier.PATH_TEXT, null, null);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // Both checks are read again here, and each variable holds the value the check
            // returned, so true means that check passed.
            boolean overlayMissing = DeviceUtils.hasOverlayPermission();
            boolean usageMissing = DeviceUtils.hasUsageAccess();
            if (!overlayMissing && !usageMissing) {
                dismissDialog();
            } else {
                // relaunchAction and guideAction reach onPermissionButtonClick as runnable2 and
                // runnable respectively; guideAction itself passes relaunchAction on to
                // relaunchWithGuide.
                Runnable relaunchAction = () -> relaunchHome(this);
                Runnable guideAction = () -> relaunchWithGuide(this, relaunchAction);
                View view = View.inflate(this, R.layout.dialog_app_lock_home_enforce_permission, null);
                View findViewById = view.findViewById(R.id.desc_label);
                Preconditions.checkNotNullValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((TextView) findViewById).setText(getString(R.string.app_lock_home_enforce_permission_text, getString(R.string.app_name)));
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Set the custom view on the builder
                builder.setView(view);
                AlertDialog create = builder.create();
                Preconditions.checkNotNullValue(create, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A permission line gets the disabled colour when its re-read check returned
                // false. For example, overlay false with usage true greys only the first line.
                if (!overlayMissing) {
                    ((TextView) view.findViewById(R.id.dialog_first_permission_text))
                            .setTextColor(ArrayUtils.getColor(R.color.dialog_disable_text));
                }
                if (!usageMissing) {
                    ((TextView) view.findViewById(R.id.dialog_second_permission_text))
                            .setTextColor(ArrayUtils.getColor(R.color.dialog_disable_text));
                }
                view.findViewById(R.id.bottom_button)
                        .setOnClickListener(v -> onPermissionButtonClick(this, create, guideAction, relaunchAction, v));
                create.setOnKeyListener(new AppLockKeyListener(this));
                // Touches outside the dialog do not cancel it; key events go to
                // AppLockKeyListener.
                create.setCanceledOnTouchOutside(false);
                showDialog(create);
                Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // Set even when the re-read found both checks false and only dismissed the dialog.
            this.permissionDialogPending = true;
        }
    }

    /**
     * When the key code is 4, this starts MainActivity and finishes this activity. Returning false
     * leaves the event unconsumed, so default dialog key handling still runs.
     */
    public static final boolean onDialogKey(AppLockHomeActivity appLockHomeActivity, DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        Preconditions.checkNotNull(appLockHomeActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (i == 4) {
            appLockHomeActivity.startActivity(new Intent(appLockHomeActivity, MainActivity.class).addFlags(603979776));
            appLockHomeActivity.finish();
        }
        return false;
    }

    /**
     * Brings this activity back to the front first. If hasUsageAccess then returns true, it sets
     * suppressLock and starts PermissionGuide with runnable, the relaunch action from
     * checkPermissions; otherwise it only sends an event.
     */
    public static final void relaunchWithGuide(AppLockHomeActivity appLockHomeActivity, Runnable runnable) {
        Preconditions.checkNotNull(appLockHomeActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(runnable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        appLockHomeActivity.startActivity(new Intent(appLockHomeActivity, AppLockHomeActivity.class).addFlags(603979776));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (DeviceUtils.hasUsageAccess()) {
            appLockHomeActivity.suppressLock = true;
            PermissionGuide.INSTANCE.start(appLockHomeActivity, runnable);
        } else {
            ContentNotifier.sendOtherEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sets suppressLock before starting this activity again, then reruns checkPermissions so the
     * dialog is rebuilt or skipped from fresh permission state.
     */
    public static final void relaunchHome(AppLockHomeActivity appLockHomeActivity) {
        Preconditions.checkNotNull(appLockHomeActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        appLockHomeActivity.suppressLock = true;
        ContentNotifier.sendOtherEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        appLockHomeActivity.startActivity(new Intent(appLockHomeActivity, AppLockHomeActivity.class).addFlags(603979776));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        appLockHomeActivity.checkPermissions();
    }

    public static final void onSecurityDialogCancel(AlertDialog dialogFactory, View view) {
        Preconditions.checkNotNull(dialogFactory, StringDecoder.decode(new byte[]{}, new byte[]{}));
        dialogFactory.dismiss();
    }

    public static final void onSecurityDialogOk(AlertDialog dialogFactory, AppLockHomeActivity appLockHomeActivity, View view) {
        Preconditions.checkNotNull(dialogFactory, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(appLockHomeActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The dialog is dismissed before SecurityQuestionSetActivity starts, so it is gone when
        // the user returns.
        dialogFactory.dismiss();
        appLockHomeActivity.startActivity(new Intent(appLockHomeActivity, SecurityQuestionSetActivity.class));
    }

    /**
     * Builds a cancelable prompt only when the stored question or answer is empty. With both set
     * it does nothing, which lets the resume path call it unconditionally.
     */
    public static final void showSecurityQuestionDialog(AppLockHomeActivity appLockHomeActivity) {
        Preconditions.checkNotNull(appLockHomeActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (AppLockState.getSecurityQuestion().length() == 0 || AppLockState.getSecurityAnswer().length() == 0) {
            AlertDialog create = new AlertDialog.Builder(appLockHomeActivity).create();
            Preconditions.checkNotNullValue(create, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View inflate = View.inflate(appLockHomeActivity, R.layout.dialog_app_lock_home_security_question, null);
            inflate.findViewById(R.id.cancel_button).setOnClickListener(v -> onSecurityDialogCancel(create, v));
            inflate.findViewById(R.id.ok_button).setOnClickListener(v -> onSecurityDialogOk(create, appLockHomeActivity, v));
            // Set the custom view on the dialog
            create.setView(inflate);
            create.setCancelable(true);
            appLockHomeActivity.showDialog(create);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String source = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String entry = "";
        // These extras feed only analytics: a missing entry extra becomes an empty string, and
        // either matched value logs startup.
        if (Preconditions.equalsText(source == null ? "" : source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            String entryExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (entryExtra != null) {
                entry = entryExtra;
            }
            if (Preconditions.equalsText(entry, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Analytics.logStartup();
            } else if (Preconditions.equalsText(entry, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Analytics.logStartup();
            }
        }
        setContentView(R.layout.activity_app_lock_home);
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarShadow();
        ViewGroup rootView = (ViewGroup) findViewById(R.id.root_view);
        // The root view is padded by the status bar height after the bar was made transparent, so
        // content starts below it.
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        View findViewById2 = findViewById(R.id.progress_bar);
        Preconditions.checkNotNullValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.progressBar = (ProgressBar) findViewById2;
        View findViewById3 = findViewById(R.id.app_lock_home_header_lock_count_text_view);
        Preconditions.checkNotNullValue(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.lockCountText = (TextView) findViewById3;
        View findViewById4 = findViewById(R.id.app_lock_home_security_question_group);
        Preconditions.checkNotNullValue(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.securityQuestionGroup = (ConstraintLayout) findViewById4;
        // lockTimestamps must be filled before the sections are built, since its keys decide where
        // each package goes; the label is set from it here for the first time.
        this.lockTimestamps.putAll(AppLockState.getLockedMap());
        TextView textView = this.lockCountText;
        if (textView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        textView.setText(String.valueOf(this.lockTimestamps.size()));
        this.itemListener = new LockAppItem.OnItemClickListener() {
            @Override
            public void onItemClick(LockAppItem item, String str, boolean z) {
                Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLockHomeActivity appLockHomeActivity = AppLockHomeActivity.this;
                // Counted before the animation so applyLockChange knows how many moves are still
                // queued.
                appLockHomeActivity.pendingCount++;
                FlexibleSelectionAdapter flexibleSelectionAdapter = appLockHomeActivity.adapter;
                RecyclerView recyclerView;
                RecyclerView.LayoutManager layoutManager;
                View view;
                if (flexibleSelectionAdapter != null && (recyclerView = flexibleSelectionAdapter.recyclerView) != null
                        && (layoutManager = recyclerView.getLayoutManager()) != null) {
                    ItemAdapter<BaseSelectableItem<?>> currentAdapter = AppLockHomeActivity.this.adapter;
                    // The row's view is looked up by its adapter position. If the row is not laid
                    // out, view stays null and the move happens without animation.
                    view = layoutManager.findViewByPosition(currentAdapter == null ? -1 : currentAdapter.positionOf(item));
                } else {
                    view = null;
                }
                if (view != null) {
                    ViewAnimator animator = Animations.animate(view);
                    // Slides the row left by its own width; a 1080 px row ends at x = -1080 after
                    // 300 ms.
                    animator.translationX(-(float) view.getWidth());
                    animator.setDuration(300L);
                    animator.setInterpolator(new PathInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
                    animator.start();
                }
                AppLockHomeActivity outer = AppLockHomeActivity.this;
                // The delay matches the 300 ms animation, so the item changes section only after
                // it has slid out.
                outer.uiHandler.postDelayed(() -> applyLockChange(z, outer, str, item), 300L);
            }
        };
        AppLockSection appLockSection = new AppLockSection(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.unlockedAppsSection = appLockSection;
        // Flagged locked = false, and below it receives every key of lockTimestamps;
        // applyLockChange moves items out of it when z is true.
        appLockSection.locked = false;
        if (appLockSection == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        appLockSection.showHeader = true;
        for (String next : this.lockTimestamps.keySet()) {
            AppLockSection appLockSection3 = this.unlockedAppsSection;
            if (appLockSection3 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.checkNotNullValue(next, StringDecoder.decode(new byte[]{}, new byte[]{}));
            LockAppItem appItem = new LockAppItem(this, next);
            appItem.setListener(itemListener);
            appLockSection3.addItem(appItem);
        }
        AppLockSection appLockSection4 = new AppLockSection(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.lockedAppsSection = appLockSection4;
        appLockSection4.locked = true;
        if (appLockSection4 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        appLockSection4.showHeader = true;
        // If the app list is already cached, the second section is filled now. Otherwise
        // AppLockLoadTask fills it after a background load, and until then only the first section
        // has rows.
        if (AppInfoCache.instance.isLoaded()) {
            for (String pkg : AppInfoCache.instance.getLaunchablePackageNames()) {
                // Packages already in lockTimestamps are skipped, so no package lands in both
                // sections.
                if (this.lockTimestamps.containsKey(pkg)) {
                    continue;
                }
                AppLockSection appLockSection6 = this.lockedAppsSection;
                if (appLockSection6 == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                Preconditions.checkNotNullValue(pkg, StringDecoder.decode(new byte[]{}, new byte[]{}));
                LockAppItem appItem2 = new LockAppItem(this, pkg);
                appItem2.setListener(itemListener);
                appLockSection6.addItem(appItem2);
                AppLockSection appLockSection7 = this.lockedAppsSection;
                if (appLockSection7 == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // Called after each addition rather than once after the loop; with 3 new packages
                // it runs 3 times.
                ArrayUtils.forEach(appLockSection7.items, AppLockSection::refresh);
            }
        } else {
            AsyncTask<Void, Void, Boolean> task = new AppLockLoadTask(this);
            TaskExecutor taskExecutor = TaskExecutor.INSTANCE;
            task.executeOnExecutor(taskExecutor.getExecutor(), new Void[0]);
        }
        AppLockSection appLockSection8 = this.unlockedAppsSection;
        if (appLockSection8 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The order added here is the display order, with unlockedAppsSection on top.
        this.sections.add(appLockSection8);
        AppLockSection appLockSection9 = this.lockedAppsSection;
        if (appLockSection9 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        this.sections.add(appLockSection9);
        this.adapter = new ItemAdapter<>(this.sections, null);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setAdapter(this.adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        ItemAdapter<BaseSelectableItem<?>> itemAdapter = this.adapter;
        if (itemAdapter != null) {
            itemAdapter.updateItems(this.sections, false);
        }
        ArrayUtils.subscribeContentFlow(ContentNotifier.buildUri(), ContentNotifier.PATH_PREFIX, null, null);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Reports the starting entry count of lockTimestamps.
        ArrayUtils.reportCount(this.lockTimestamps.size());
        Analytics.logStartup();
    }

    @Override
    public void onResume() {
        super.onResume();
        Runnable runnable = this.pendingAction;
        if (runnable != null) {
            runnable.run();
        }
        // Cleared after running, so the action fires only on the first resume after the click.
        this.pendingAction = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With both question and answer non-empty, the row's visibility is set to 8 and it gets no
        // click handler here. Otherwise it is set to 0 and a click goes to
        // onSecurityQuestionGroupClick.
        if (AppLockState.getSecurityQuestion().length() > 0 && AppLockState.getSecurityAnswer().length() > 0) {
            ViewGroup viewGroup = this.securityQuestionGroup;
            if (viewGroup == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            viewGroup.setVisibility(8);
        } else {
            ViewGroup viewGroup = this.securityQuestionGroup;
            if (viewGroup == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            viewGroup.setVisibility(0);
            ViewGroup clickGroup = this.securityQuestionGroup;
            if (clickGroup == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            clickGroup.setOnClickListener(v -> onSecurityQuestionGroupClick(this, v));
        }
        // Runs on every start, so coming back from a permission screen or settings re-evaluates
        // the dialog.
        checkPermissions();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_app_lock_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The id is taken from Hashing.itemId rather than read directly; the superclass call runs
        // for every item, whichever branch matched.
        int itemId = Hashing.itemId(new byte[]{}, new byte[]{}, menuItem);
        if (itemId == 16908332) {
            finish();
        } else if (itemId == R.id.app_lock_setting_entrance) {
            startActivity(new Intent(this, AppLockSettingActivity.class));
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Loads the launchable package list off the main thread, then fills the activity's second
     * section. It holds the activity only through a WeakReference, so the task does not keep it
     * reachable; if it has been collected, the UI steps are skipped.
     */
    public static final class AppLockLoadTask extends AsyncTask {
        public final WeakReference<AppLockHomeActivity> activityRef;

        public AppLockLoadTask(AppLockHomeActivity activity) {
            Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public Object doInBackground(Object[] params) {
            Preconditions.checkNotNull((Void[]) params, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The return value is dropped; onPostExecute calls the same method again on the main
            // thread to build the items.
            AppInfoCache.instance.getLaunchablePackageNames();
            return Boolean.TRUE;
        }

        @Override
        public void onPostExecute(Object result) {
            AppLockHomeActivity activity = this.activityRef.get();
            if (activity != null) {
                ProgressBar progressBar = activity.progressBar;
                if (progressBar == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                progressBar.setVisibility(8);
                // Uses the same filtering as the cached path in onCreate: packages in
                // lockTimestamps are skipped and the refresh call repeats per addition.
                for (String packageName : AppInfoCache.instance.getLaunchablePackageNames()) {
                    if (activity.lockTimestamps.containsKey(packageName)) {
                        continue;
                    }
                    AppLockSection appLockSection = activity.lockedAppsSection;
                    if (appLockSection == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    Preconditions.checkNotNullValue(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    LockAppItem appItem = new LockAppItem(activity, packageName);
                    appItem.setListener(activity.itemListener);
                    appLockSection.addItem(appItem);
                    AppLockSection appLockSection2 = activity.lockedAppsSection;
                    if (appLockSection2 == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    ArrayUtils.forEach(appLockSection2.items, AppLockSection::refresh);
                }
                // One adapter update after the loop shows all the new rows at once.
                ItemAdapter<BaseSelectableItem<?>> itemAdapter = activity.adapter;
                if (itemAdapter != null) {
                    itemAdapter.updateItems(activity.sections, false);
                }
            }
        }

        @Override
        public void onPreExecute() {
            // The progress bar is touched only while the activity is still reachable.
            AppLockHomeActivity activity = this.activityRef.get();
            ProgressBar progressBar = null;
            if (activity != null) {
                progressBar = activity.progressBar;
                if (progressBar == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
            if (progressBar != null) {
                progressBar.setVisibility(0);
            }
        }
    }
}
