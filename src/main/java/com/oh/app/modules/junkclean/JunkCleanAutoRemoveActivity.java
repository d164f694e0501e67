/*
 * Shows disk junk in four category rows (system cache, app junk, uninstall leftovers and
 * ad/process junk) and deletes the selected entries. The activity either follows a scan that
 * JunkScanManager is still running or builds the rows at once from results the manager already
 * holds. buildJunkList merges the manager's four result lists into the shared items list, and the
 * bottom button's label and enabled state follow the sizes of those rows. startClean collects the
 * paths and storage entries to delete, hands them to a background thread, then runs a color and
 * slide-out animation before opening the done page. The items list, the four type rows, totalSize,
 * the scanning flag and the handler are shared across these steps, so the rows must be built
 * before any clean starts.
 */
package com.oh.app.modules.junkclean;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.junkclean.view.ScanPoleView;
import com.oh.app.view.BottomButtonLayout;
import com.oh.app.view.FormatScaleView;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;

import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.BaseSelectableItem;
import nc.renaelcrepus.app.util.CleanManager;
import nc.renaelcrepus.app.util.CleanState;
import nc.renaelcrepus.app.util.ColorCompat;
import nc.renaelcrepus.app.util.CommonHelpers;
import nc.renaelcrepus.app.util.DataChangeListener;
import android.view.animation.PathInterpolator;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.ExitDialog;
import nc.renaelcrepus.app.util.FileDeleter;
import nc.renaelcrepus.app.util.FileSizeFormatter;
import nc.renaelcrepus.app.util.ItemAdapter;
import nc.renaelcrepus.app.util.JunkAppItem;
import nc.renaelcrepus.app.util.JunkFileGroup;
import nc.renaelcrepus.app.util.JunkFileItem;
import nc.renaelcrepus.app.util.JunkScanManager;
import nc.renaelcrepus.app.util.JunkTypeItem;
import nc.renaelcrepus.app.util.MmkvStore;
import nc.renaelcrepus.app.util.NoArgFunction;
import nc.renaelcrepus.app.util.ProgressCounter;
import nc.renaelcrepus.app.util.Releasable;
import nc.renaelcrepus.app.util.ScanFinishListener;
import nc.renaelcrepus.app.util.ScreenUtils;
import nc.renaelcrepus.app.util.SelectionListener;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.TimeUtils;
import nc.renaelcrepus.app.util.Unit;
import nc.renaelcrepus.app.util.ViewAnimator;

/**
 * Each of the four category rows gets this activity as its listener, so selection changes come
 * back through onDataChanged.
 */
public final class JunkCleanAutoRemoveActivity extends DialogBaseActivity implements DataChangeListener, SelectionListener {

    // Views
    public ViewGroup rootView; // 外层 View
    public Toolbar toolbar; // Toolbar
    public AppBarLayout appBarLayout; // 容纳 Toolbar 的ViewGroup
    public ViewGroup scanTipContainer; // 扫描前提示语的外层 ViewGroup
    public TextView loadingTitle; // 扫描中的标题栏
    public FormatScaleView sizeView; // 扫描中的大小字段（需要格式化字符串）
    public ScanPoleView scanBgView; // 扫描中的动画显示
    public RecyclerView recyclerView; // 重要是用来显示结果数据
    public BottomButtonLayout bottomButtonLayout; // 显示 ScanButton 或者 CleanButton

    // Recycler 相关
    public ItemAdapter<BaseSelectableItem<?>> itemAdapter;
    /**
     * Backing list for the adapter; it always holds the four category rows in the fixed order
     * system, app, uninstall, ad, and both updateBottomButton and startClean walk it.
     */
    public final ArrayList<BaseSelectableItem<?>> items = new ArrayList<>();
    /**
     * Filled once in onCreate; buildJunkList uses it to decide whether a cache entry belongs to an
     * installed app or to an uninstalled one.
     */
    public final ArrayList<String> installedPackages = new ArrayList<>(); // 本机上已安装应用的 PackageNames
    public JunkTypeItem systemJunkItem, appJunkItem, uninstallJunkItem, adJunkItem;

    /**
     * Created on the main thread, so the delayed shine, the exit animation and the navigation it
     * posts all run on the UI thread.
     */
    public final Handler handler = new Handler();
    /**
     * Copied from JunkScanManager in onCreate and cleared in onScanFinished; while it is true the
     * touch overlay swallows every touch.
     */
    public boolean scanning; // 当前的扫描状态
    /**
     * Set when the back dialog is shown during a scan; while set, a back press finishes the
     * activity instead of showing the dialog again.
     */
    public boolean scanningDialogShown; // 扫描中返回弹窗的显示状态
    /**
     * Same role as scanningDialogShown, for the dialog shown after scanning has ended.
     */
    public boolean idleDialogShown; // 扫描后返回弹窗的显示状态
    /**
     * Created lazily in startScan and unregistered in onDestroy.
     */
    public JunkScanManager.ScanListener scanListener;
    /**
     * Sum of every scanned entry, written by buildJunkList; the exit dialog prints it and the
     * clean animation counts it down to zero.
     */
    public long totalSize;

    /**
     * Sets up the views and the four category rows, then either starts or follows a scan or builds
     * the rows from finished results. An auto-remove request is acted on only after the rows have
     * been built.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads a launch-source extra; when it matches, a second extra picks one of two branches,
        // and each branch ends by logging a page view.
        String source = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String data = "";
        if (TextUtils.equals(source == null ? "" : source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            String extra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (extra != null) {
                data = extra;
            }
            if (TextUtils.equals(data, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Analytics.logPageView();
            } else if (TextUtils.equals(data, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Analytics.logPageView();
            }
        }
        // The layout is set only after the analytics branch and before any findViewById call.
        setContentView(R.layout.activity_junk_clean);

        rootView = findViewById(R.id.root_view);
        StatusBarTint statusBarTinter = StatusBarTint.Companion.with(this);
        statusBarTinter.makeStatusBarTransparent();
        statusBarTinter.setStatusBarShadow();
        // The status bar was made transparent, so the root view is padded down by its height to
        // keep content from drawing under it.
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

        toolbar = findViewById(R.id.toolbar);
        setToolbar(toolbar);
        // getActionBar can return null when no framework action bar is present, hence the check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        appBarLayout = findViewById(R.id.app_bar_layout);
        scanBgView = findViewById(R.id.scan_bg_view);
        scanTipContainer = findViewById(R.id.scan_tip_container);
        loadingTitle = findViewById(R.id.loading_title_label);
        sizeView = findViewById(R.id.format_size_view);
        recyclerView = findViewById(R.id.recycler_view);
        bottomButtonLayout = findViewById(R.id.bottom_button_layout);

        for (PackageInfo packageInfo : getPackageManager().getInstalledPackages(PackageManager.GET_META_DATA)) { // 包括系统自带应用
            installedPackages.add(packageInfo.packageName);
        }
        String systemJunkTitle = getString(R.string.junk_clean_main_type_system_cache);
        systemJunkItem = new JunkTypeItem(this, systemJunkTitle, R.drawable.svg_junk_clean_system_junk);
        systemJunkItem.listener = this;

        String appJunkTitle = getString(R.string.junk_clean_main_type_app_junk);
        appJunkItem = new JunkTypeItem(this, appJunkTitle, R.drawable.svg_junk_clean_app_junk);
        appJunkItem.listener = this;

        String uninstallLeftJunkTitle = getString(R.string.junk_clean_main_type_uninstall_left_junk);
        uninstallJunkItem = new JunkTypeItem(this, uninstallLeftJunkTitle, R.drawable.svg_junk_clean_uninstall_junk);
        uninstallJunkItem.listener = this;

        String adJunkTitle = getString(R.string.junk_clean_main_type_ad_junk);
        adJunkItem = new JunkTypeItem(this, adJunkTitle, R.drawable.svg_junk_clean_ad_junk);
        adJunkItem.listener = this;

        // A scan already in progress locks the rows and puts them in state 1, shows the scan
        // animation and keeps the button non-positive. Otherwise the rows start in state 0, the
        // toolbar turns red, the button shines after 800 ms and the app bar is shrunk to its end
        // height.
        scanning = JunkScanManager.INSTANCE.isScanning();
        if (scanning) {
            systemJunkItem.selectable = false;
            appJunkItem.selectable = false;
            uninstallJunkItem.selectable = false;
            adJunkItem.selectable = false;
            // 1: 扫描中
            systemJunkItem.state = 1;
            appJunkItem.state = 1;
            uninstallJunkItem.state = 1;
            adJunkItem.state = 1;
            scanBgView.setVisibility(View.VISIBLE);
            scanTipContainer.setVisibility(View.VISIBLE);
            toolbar.setBackgroundColor(0);
            scanBgView.startScanning();
            bottomButtonLayout.setPositive(false);
            bottomButtonLayout.getFlashButton().setText(R.string.junk_clean_scan_button_title);
            bottomButtonLayout.getFlashButton().setTextColor(ColorCompat.getColor(this, R.color.black_30_transparent));
            bottomButtonLayout.getFlashButton().setBackgroundResource(R.drawable.junk_clean_scan_button);
            bottomButtonLayout.setElevation(0.0F);
            // Logged only when the screen opens while a scan is running.
            Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            systemJunkItem.state = 0;
            appJunkItem.state = 0;
            uninstallJunkItem.state = 0;
            adJunkItem.state = 0;
            scanTipContainer.setVisibility(View.GONE);
            scanBgView.setVisibility(View.GONE);
            toolbar.setBackgroundColor(ColorCompat.getColor(this, R.color.primary_red_top));
            bottomButtonLayout.setPositive(true);
            // The shine is posted rather than started right away, so it begins 800 ms after
            // onCreate.
            handler.postDelayed(() -> startFlashAnimation(this), 800L);
            bottomButtonLayout.setBackgroundColor(Color.WHITE);
            // The layout params are changed in place, so requestLayout is needed for the new
            // height to take effect.
            appBarLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.junk_clean_app_bar_height_end);
            appBarLayout.requestLayout();
        }

        items.add(systemJunkItem);
        items.add(appJunkItem);
        items.add(uninstallJunkItem);
        items.add(adJunkItem);
        itemAdapter = new ItemAdapter<>(items, null);

        recyclerView.setAdapter(itemAdapter);
        recyclerView.setItemAnimator(null); // 取消 DefaultItemAnimator
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));

        // With no scan running, the rows come straight from results the manager already holds. A
        // running scan needs the permission: when it is granted the scan listener is attached at
        // once; otherwise, on API 23 and later, it is requested and onRequestPermissionsResult
        // starts the scan.
        if (!scanning) {
            buildJunkList();
        } else if (ColorCompat.checkPermission(this, StringDecoder.decode(new byte[]{}, new byte[]{})) == PackageManager.PERMISSION_GRANTED) {
            startScan();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                JunkCleanAutoRemoveActivity.this.requestPermissions(new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, 0);
            }
        }

        // Clicks on the bottom button go through onCleanClicked, which checks the permission
        // before cleaning.
        bottomButtonLayout.getFlashButton().setOnClickListener(view -> onCleanClicked(this, view));
        itemAdapter.updateItems(items, false);
        // The touch view consumes events only while scanning is true; after the scan ends, touches
        // pass through to the views beneath it.
        findViewById(R.id.touch_view).setOnTouchListener(((view, motionEvent) -> onTouchBlocked(this, view, motionEvent)));

        // This must come after buildJunkList, because startClean reads the rows that call fills;
        // the flag is cleared before cleaning starts.
        if (CleanState.autoRemovePending && !scanning) {
            CleanState.autoRemovePending = false; // 只执行一次
            startClean();
        }

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Intent intent = getIntent();
        ArrayUtils.handleIntent(intent);
        Analytics.logPageView();
    }

    /**
     * A dialog still showing is dismissed when the activity stops, unless ArrayUtils.isTerminated
     * reports true for this activity.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!ArrayUtils.isTerminated(this)) {
            dismissDialog();
        }
    }

    /**
     * Called by the category rows when selection changes; the button is recomputed first, then the
     * whole list is redrawn.
     */
    @Override
    public void onDataChanged() {
        updateBottomButton();

        itemAdapter.notifyDataSetChanged();
    }

    // ******************************* 以下为扫描相关逻辑 **********************************

    public final void updateBottomButton() {
        // Adds getTotalSize of every category row; for example rows of 3,000,000, 0, 500,000 and 0
        // bytes give 3,500,000, so the button turns positive and shows that size formatted. A sum
        // of 0 makes it non-positive.
        long totalSelectedSize = 0;
        for (BaseSelectableItem<?> item : items) {
            if (item instanceof JunkTypeItem) {
                totalSelectedSize += ((JunkTypeItem) item).getTotalSize();
            }
        }

        bottomButtonLayout.setPositive(totalSelectedSize > 0);
        bottomButtonLayout.getFlashButton().setText(getString(R.string.junk_clean_main_delete_button, FileSizeFormatter.INSTANCE.formatSize(totalSelectedSize, true)));
    }

    /**
     * Resets the four rows to state 0 and totalSize to 0, then merges the manager's four result
     * lists into the rows. Existing children are matched by title, or by key for ad rows, so
     * entries with the same name share one child row.
     */
    public final void buildJunkList() {
        systemJunkItem.state = 0;
        appJunkItem.state = 0;
        uninstallJunkItem.state = 0;
        adJunkItem.state = 0;

        totalSize = 0;

        // The loop runs over a copy of the manager's list, not the live list.
        ArrayList<AppStorageInfo> storageInfos = new ArrayList<>(JunkScanManager.storageItems); // 系统缓存来源
        for (AppStorageInfo storageInfo : storageInfos) {
            totalSize += storageInfo.totalSize;

            JunkAppItem junkAppItemSystem = null;
            // Takes the first child whose title equals the storage name; an existing match is left
            // as it is.
            for (JunkAppItem child : systemJunkItem.children) {
                if (TextUtils.equals(child.title, storageInfo.name)) {
                    junkAppItemSystem = child;
                    break;
                }
            }
            if (junkAppItemSystem == null) {
                // Type 0 row that keeps its storage info, so startClean can pass it to
                // CleanManager; it starts checked.
                junkAppItemSystem = new JunkAppItem(storageInfo.name, storageInfo.path, 0);
                junkAppItemSystem.storageInfo = storageInfo;
                junkAppItemSystem.setChecked(true);
                systemJunkItem.addChild(junkAppItemSystem);
            }
        }

        ArrayList<AppJunkInfo> junkInfos = new ArrayList<>(JunkScanManager.junkItems);
        for (AppJunkInfo junkInfo : junkInfos) {
            // These entries go into the same system category as the storage entries, and their
            // paths are appended to the matched row's junkInfos.
            totalSize += junkInfo.size;

            // 取最后一个匹配项
            JunkAppItem junkAppItemSystem = null;
            for (JunkAppItem child : systemJunkItem.children) {
                if (TextUtils.equals(child.title, junkInfo.appName)) {
                    junkAppItemSystem = child;
                }
            }
            if (junkAppItemSystem == null) {
                // A row created here has no storage info, so startClean deletes only its junk
                // paths.
                junkAppItemSystem = new JunkAppItem(junkInfo.appName, junkInfo.packageName, 0);
                systemJunkItem.addChild(junkAppItemSystem);
            }
            junkAppItemSystem.junkInfos.add(junkInfo);
            junkAppItemSystem.setChecked(true);
        }

        ArrayList<AppJunkInfo> junkCacheItems = JunkScanManager.INSTANCE.getJunkCacheItems(); // 卸载残留的来源
        for (AppJunkInfo junkCacheInfo : junkCacheItems) { // 安装应用缓存来源
            // The size is added before the size check, so entries of zero or negative size still
            // change totalSize but get no row.
            totalSize += junkCacheInfo.size;

            if (junkCacheInfo.size <= 0) {
                continue;
            }

            // A package missing from installedPackages goes to the uninstall-leftover category as
            // a type 2 row; an empty package name is first replaced by the default label.
            if (!installedPackages.contains(junkCacheInfo.packageName)) {
                if (junkCacheInfo.packageName.length() == 0) {
                    String defaultLabel = getString(R.string.junk_clean_uninstall_left_default_label);
                    junkCacheInfo.setPackageName(defaultLabel);
                }

                JunkAppItem junkAppItemUninstall = null;
                for (JunkAppItem child : uninstallJunkItem.children) {
                    if (TextUtils.equals(child.title, junkCacheInfo.appName)) {
                        junkAppItemUninstall = child;
                        break;
                    }
                }
                if (junkAppItemUninstall == null) {
                    junkAppItemUninstall = new JunkAppItem(junkCacheInfo.appName, junkCacheInfo.packageName, 2);
                    uninstallJunkItem.addChild(junkAppItemUninstall);
                }

                JunkFileGroup junkFileGroupUninstall = null;
                // No break here, so when several groups share the title the last one is used.
                for (JunkFileGroup child : junkAppItemUninstall.fileGroups) {
                    if (TextUtils.equals(child.title, junkCacheInfo.name)) {
                        junkFileGroupUninstall = child;
                    }
                }

                if (junkFileGroupUninstall == null) {
                    // New groups start in state 0, which is the state startClean needs before it
                    // collects a group's files.
                    junkFileGroupUninstall = new JunkFileGroup(this, junkCacheInfo.name);
                    junkFileGroupUninstall.state = 0;
                    junkAppItemUninstall.addChild(junkFileGroupUninstall);
                }
                // Each cache entry becomes one file item inside the group named after it.
                junkFileGroupUninstall.addChild(new JunkFileItem(this, junkCacheInfo));
            } else {
                // Installed packages go to the app-junk category as type 1 rows, grouped the same
                // way as leftovers.
                JunkAppItem junkAppItemApp = null;
                for (JunkAppItem child : appJunkItem.children) {
                    if (TextUtils.equals(child.title, junkCacheInfo.appName)) {
                        junkAppItemApp = child;
                        break;
                    }
                }
                if (junkAppItemApp == null) {
                    junkAppItemApp = new JunkAppItem(junkCacheInfo.appName, junkCacheInfo.packageName, 1);
                    appJunkItem.addChild(junkAppItemApp);
                }

                JunkFileGroup junkFileGroupApp = null;
                for (JunkFileGroup child : junkAppItemApp.fileGroups) {
                    if (TextUtils.equals(child.title, junkCacheInfo.name)) {
                        junkFileGroupApp = child;
                    }
                }

                if (junkFileGroupApp == null) {
                    junkFileGroupApp = new JunkFileGroup(this, junkCacheInfo.name);
                    junkFileGroupApp.state = 0;
                    junkAppItemApp.addChild(junkFileGroupApp);
                }
                junkFileGroupApp.addChild(new JunkFileItem(this, junkCacheInfo));
            }
        }

        // Process entries go to the ad category as type 3 rows with an empty title, so they are
        // matched by key rather than by title.
        ArrayList<AppJunkInfo> processInfos = new ArrayList<>(JunkScanManager.processItems);
        for (AppJunkInfo processInfo : processInfos) {
            totalSize += processInfo.size;

            JunkAppItem junkAppItemAd = null;
            for (JunkAppItem child : adJunkItem.children) {
                if (TextUtils.equals(child.key, processInfo.name)) {
                    junkAppItemAd = child;
                    break;
                }
            }
            if (junkAppItemAd == null) {
                junkAppItemAd = new JunkAppItem("", processInfo.name, 3);
                adJunkItem.addChild(junkAppItemAd);
            }

            JunkFileGroup junkFileGroupAd = null;
            for (JunkFileGroup child : junkAppItemAd.fileGroups) {
                if (TextUtils.equals(child.title, processInfo.name)) {
                    junkFileGroupAd = child;
                }
            }

            if (junkFileGroupAd == null) {
                junkFileGroupAd = new JunkFileGroup(this, processInfo.name);
                junkFileGroupAd.state = 0;
                junkAppItemAd.addChild(junkFileGroupAd);
            }
            junkFileGroupAd.addChild(new JunkFileItem(this, processInfo));
        }

        // Each row recomputes from its children before the adapter, the button and the size label
        // are updated.
        systemJunkItem.refresh();
        appJunkItem.refresh();
        uninstallJunkItem.refresh();
        adJunkItem.refresh();
        itemAdapter.updateItems(items, false);

        updateBottomButton();
        sizeView.setSize(totalSize);
    }

    /**
     * The listener is built once and reused, but it is registered again on every call. It is
     * registered before scan() is called, so no callback from the new scan is missed.
     */
    public final void startScan() {
        if (scanListener == null) {
            scanListener = new JunkScanManager.ScanListener() {

                @Override
                public void onScanFinished(long totalSize) {
                    // The final size is shown and scanning is cleared, which releases the touch
                    // overlay; the finish listener is given to the scan view before that view's
                    // scanning flag is turned off.
                    sizeView.setSize(totalSize);
                    JunkCleanAutoRemoveActivity activity = JunkCleanAutoRemoveActivity.this;
                    activity.scanning = false;

                    ScanFinishListener finishListener = new ScanFinishListener(activity);
                    activity.scanBgView.finishListener = finishListener;
                    activity.scanBgView.scanning = false;
                }

                @Override
                public void onSizeChanged(long totalSize) {
                    sizeView.setSize(totalSize);
                }

                @Override
                public void onTaskFinished(int taskFinished) {
                    // Each finished task re-checks the manager's per-source flags.
                    updateItemStates(JunkCleanAutoRemoveActivity.this);
                }
            };
        }
        JunkScanManager.INSTANCE.addListener(scanListener);
        JunkScanManager.INSTANCE.scan();
    }

    /**
     * Moves each category to state 2 once its source is done. App and uninstall rows share one
     * condition that needs both junk flags, because both are built from the same cache results.
     */
    public static final void updateItemStates(JunkCleanAutoRemoveActivity activity) {
        // 2: 扫描完成
        if (JunkScanManager.storageDone) {
            activity.systemJunkItem.state = 2;
        }
        if (JunkScanManager.junkCallbackDone && JunkScanManager.scanFinishedFlag) {
            activity.uninstallJunkItem.state = 2;
            activity.appJunkItem.state = 2;
        }
        if (JunkScanManager.junkProcessDone) {
            activity.adJunkItem.state = 2;
        }
        activity.itemAdapter.updateItems(activity.items, false);
    }

    /**
     * Builds two sets of dialog text, one for a running scan and one for the idle screen, and
     * decides whether a back press shows a dialog or finishes.
     */
    public final void showExitDialog() {
        String totalSizeString = FileSizeFormatter.INSTANCE.formatSize(totalSize, false);

        String exitDialogTitle = StringDecoder.decode(new byte[]{}, new byte[]{});
        String exitDialogContent = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringBuilder builder = new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(totalSizeString);
        String spannableText = CommonHelpers.appendAndBuild(new byte[]{}, new byte[]{}, builder);
        SpannableString spannableString = new SpannableString(spannableText);
        // The bold span covers the size text placed after a 4-character prefix; for a size string
        // "12.3 MB" of length 7 it spans characters 4 to 11.
        ArrayUtils.applyBoldSpan(spannableString, 4, totalSizeString.length() + 4);
        String exitDialogOkText = StringDecoder.decode(new byte[]{}, new byte[]{});
        String exitDialogCancelText = StringDecoder.decode(new byte[]{}, new byte[]{});

        ExitDialog exitDialogParams = new ExitDialog(exitDialogTitle, exitDialogContent, spannableString, exitDialogOkText, exitDialogCancelText);

        String dialogTitle = StringDecoder.decode(new byte[]{}, new byte[]{});
        String dialogContent = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringBuilder idleBuilder = new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(totalSizeString);
        String idleSpannableText = CommonHelpers.appendAndBuild(new byte[]{}, new byte[]{}, idleBuilder);
        SpannableString idleSpannableString = new SpannableString(idleSpannableText);
        // The idle text has a 3-character prefix, so a 7-character size is bolded from 3 to 10.
        ArrayUtils.applyBoldSpan(idleSpannableString, 3, totalSizeString.length() + 3);
        String dialogOkText = StringDecoder.decode(new byte[]{}, new byte[]{});
        String dialogCancelText = StringDecoder.decode(new byte[]{}, new byte[]{});

        ExitDialog exitDialog = new ExitDialog(dialogTitle, dialogContent, idleSpannableString, dialogOkText, dialogCancelText, new NoArgFunction<Unit>() {
            @Override
            public Unit invoke() {
                // The idle dialog's callback starts a clean only when the bottom button is
                // positive, that is, when the selected size is above zero.
                if (bottomButtonLayout.positive) {
                    startClean();
                }
                return Unit.INSTANCE;
            }
        });

        // A terminated activity just finishes. Otherwise the first back press in each mode
        // (scanning or idle) shows that mode's dialog and sets its flag; once the flag is set, a
        // later press finishes.
        if (ArrayUtils.isTerminated(this)) {
            finish();
        } else if (isScanning()) {
            if (isScanningDialogShown()) {
                finish();
            } else {
                setScanningDialogShown(true);
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_prevent_back, null);
                TextView titleLabel = (TextView) view.findViewById(R.id.titleLabel);
                TextView contentLabel = (TextView) view.findViewById(R.id.contentLabel);
                Button okButton = (Button) view.findViewById(R.id.okButton);
                Button cancelButton = (Button) view.findViewById(R.id.cancelButton);
                okButton.setText(exitDialogParams.okText);
                cancelButton.setText(exitDialogParams.cancelText);
                titleLabel.setText(exitDialogParams.title);
                contentLabel.setText(exitDialogParams.content);
                ((AppCompatImageView) view.findViewById(R.id.closeImageView))
                        .setOnClickListener(v -> ArrayUtils.onScanningDialogCloseClicked(this, exitDialogParams, v));
                okButton.setOnClickListener(v -> ArrayUtils.onScanningDialogOkClicked(this, exitDialogParams, v));
                cancelButton.setOnClickListener(v -> ArrayUtils.onScanningDialogCancelClicked(this, exitDialogParams, v));
                Dialog dialog = new Dialog(this);
                dialog.setContentView(view);
                showDialog(dialog);
                Window window = dialog.getWindow();
                if (window != null) {
                    // The dialog width is derived from the screen width with 24 passed alongside
                    // it; -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT.
                    CommonHelpers.applyDialogWindowSize(24, ScreenUtils.getScreenWidth(), window, -2);
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Analytics.logPageView();
            }
        } else if (isIdleDialogShown()) {
            finish();
        } else {
            setIdleDialogShown(true);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_prevent_back, null);
            TextView titleLabel = (TextView) view.findViewById(R.id.titleLabel);
            TextView contentLabel = (TextView) view.findViewById(R.id.contentLabel);
            Button okButton = (Button) view.findViewById(R.id.okButton);
            Button cancelButton = (Button) view.findViewById(R.id.cancelButton);
            titleLabel.setText(exitDialog.title);
            contentLabel.setText(exitDialog.content);
            okButton.setText(exitDialog.okText);
            cancelButton.setText(exitDialog.cancelText);
            okButton.setOnClickListener(v -> ArrayUtils.onIdleDialogOkClicked(this, exitDialog, v));
            ((AppCompatImageView) view.findViewById(R.id.closeImageView))
                    .setOnClickListener(v -> ArrayUtils.onIdleDialogCloseClicked(this, exitDialog, v));
            cancelButton.setOnClickListener(v -> ArrayUtils.onIdleDialogCancelClicked(this, exitDialog, v));
            Dialog dialog = new Dialog(this);
            dialog.setContentView(view);
            showDialog(dialog);
            Window window = dialog.getWindow();
            if (window != null) {
                CommonHelpers.applyDialogWindowSize(24, ScreenUtils.getScreenWidth(), window, -2);
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Analytics.logPageView();
        }
    }

    /**
     * Collects what to delete from the rows, starts the deletion in the background, records the
     * clean, locks the UI and schedules the exit animation 500 ms later.
     */
    public final void startClean() {
        ProgressCounter progressCounter = new ProgressCounter();

        ArrayList<AppStorageInfo> storageInfos = new ArrayList<>();
        ArrayList<String> allPaths = new ArrayList<>();

        for (BaseSelectableItem<?> item : items) {
            if (!(item instanceof JunkTypeItem)) {
                continue;
            }
            // The total adds every category row's size whether or not its children are later
            // collected, and this is the figure that is recorded and shown on the done page.
            progressCounter.total += ((JunkTypeItem) item).getTotalSize();

            // Top - Type - Item - Group - Data
            for (JunkAppItem child : ((JunkTypeItem) item).children) {
                // Only children whose check state is 0 give up their storage info, their junk
                // paths and the files of their state 0 groups.
                if (child.getCheckState() != 0) {
                    continue;
                }
                AppStorageInfo storageInfo = child.storageInfo;
                if (storageInfo != null) {
                    storageInfos.add(storageInfo);
                }
                for (AppJunkInfo junkInfo : child.junkInfos) {
                    allPaths.add(junkInfo.path);
                }
                for (JunkFileGroup fileGroup : child.fileGroups) {
                    if (fileGroup.state != 0) {
                        continue;
                    }
                    for (JunkFileItem fileItem : fileGroup.files) {
                        allPaths.add(fileItem.junkInfo.path);
                    }
                }
            }
        }

        // With nothing to clean, the method returns before any deletion, recording or UI change.
        if (progressCounter.total <= 0) {
            return;
        }

        // The two lists are local and not used again on this thread after the worker is started.
        new Thread(() -> deleteFiles(storageInfos, allPaths)).start();

        // The clean time is stored under CleanState's keys, and the total is recorded as the
        // cleaned size.
        int time = TimeUtils.getCurrentTime();
        MmkvStore.Companion.get(CleanState.storeName).putInt(CleanState.cleanTimeKey, time);
        CleanState.INSTANCE.recordCleanedSize(progressCounter.total);

        systemJunkItem.selectable = false;
        uninstallJunkItem.selectable = false;
        appJunkItem.selectable = false;
        adJunkItem.selectable = false;
        itemAdapter.updateItems(items, false);
        // Hiding the button stops a second clean from being started during the animation.
        bottomButtonLayout.setVisibility(View.GONE);

        handler.postDelayed(() -> runExitAnimation(this, progressCounter), 500L);

        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // ******************************* 以下为真正执行删除文件逻辑 **********************************

    public static final void deleteFiles(ArrayList<AppStorageInfo> storageInfos, ArrayList<String> allPaths) {
        // Runs on the worker thread and is static, so it holds no reference to the activity. Each
        // storage entry is cleaned by its name, and the manager is released only when at least one
        // was cleaned; after that, each non-empty path is deleted through FileDeleter.
        CleanManager cleanManager = new CleanManager(null);
        for (AppStorageInfo storageInfo : storageInfos) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            cleanManager.cleanPath(storageInfo.name);
        }
        if (!storageInfos.isEmpty()) {
            cleanManager.release();
        }

        for (String path : allPaths) {
            if (path.length() != 0) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                FileDeleter.INSTANCE.delete(new File(path));
            }
        }
    }

    /**
     * Back presses go through the same dialog logic as the toolbar's home button.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    // ******************************* 以下为清理完成的动画逻辑 **********************************

    public static final void runExitAnimation(final JunkCleanAutoRemoveActivity activity, final ProgressCounter progressCounter) {
        // Fades the root view and toolbar from the red top color to green over 1000 ms while the
        // size counts down. Each visible row slides left by its own width: row i waits 220·i ms
        // and runs max(100, 600 − 140·i) ms, giving 600, 460, 320 and 180 ms for rows 0 to 3 and
        // 100 ms for row 4.
        ArgbEvaluator evaluator = new ArgbEvaluator();
        int topColor = ColorCompat.getColor(activity, R.color.primary_red_top);
        int bottomColor = ColorCompat.getColor(activity, R.color.primary_green);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.addUpdateListener(valueAnimator -> onColorAnimationUpdate(evaluator, topColor, bottomColor, activity, valueAnimator));
        animator.start();

        RecyclerView.LayoutManager layoutManager = activity.recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // The loop ends at the first null child, which getChildAt returns once the index
            // passes the last attached view.
            for (int i = 0; ; i++) {
                View view = layoutManager.getChildAt(i);
                if (view == null) {
                    break;
                }
                long delay = i * 220L;
                long duration = 600 - i * 140L;
                ViewAnimator.animate(view).translationX(-view.getWidth()).setDuration(Math.max(100, duration))
                        .setStartDelay(delay).setInterpolator(new PathInterpolator(0.4F, 0.0F, 0.2F, 1.0F)).start();
            }
        }
        // Navigation is posted for 760 ms, so it runs before the 1000 ms callback that sets the
        // final green background.
        activity.handler.postDelayed(() -> applyBackgroundColor(activity, bottomColor), 1000);
        activity.handler.postDelayed(() -> navigateToDone(activity, progressCounter), 760);
    }

    // ******************************* 以下为各类事件触发逻辑 **********************************

    public void setScanningDialogShown(boolean shown) {
        // The scanning flag is set by showExitDialog; this setter is public.
        scanningDialogShown = shown;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean isScanningDialogShown() {
        return scanningDialogShown;
    }

    public void setIdleDialogShown(boolean shown) {
        idleDialogShown = shown;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean isIdleDialogShown() {
        return idleDialogShown;
    }

    /**
     * showExitDialog reads this to choose between the scanning dialog and the idle dialog.
     */
    public boolean isScanning() {
        return scanning;
    }

    /**
     * Rows that implement Releasable are released. The listener is removed from the singleton
     * manager so that it no longer calls into, or keeps a reference to, the destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        for (BaseSelectableItem<?> item : itemAdapter.getCurrentItems()) {
            if (item instanceof Releasable) {
                ((Releasable) item).release();
            }
        }

        if (scanListener != null) {
            JunkScanManager.INSTANCE.removeListener(scanListener);
            scanListener = null;
        }
    }

    /**
     * The toolbar's up arrow, identified through CommonHelpers.getItemId, shows the same exit
     * dialog as a back press.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (CommonHelpers.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            showExitDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both requests use request code 0, so the result is matched by permission name. The first
     * branch that finds a granted permission starts the scan and ends the loop; the second starts
     * a clean.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        for (int i = 0; i < permissions.length; i++) {
            if (TextUtils.equals(StringDecoder.decode(new byte[]{}, new byte[]{}), permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                startScan();
                break;
            } else if (TextUtils.equals(StringDecoder.decode(new byte[]{}, new byte[]{}), permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                startClean();
            }
        }
    }

    /**
     * Posted 800 ms after onCreate, and only when no scan is running.
     */
    public static final void startFlashAnimation(JunkCleanAutoRemoveActivity activity) {
        activity.bottomButtonLayout.getFlashButton().startShine();
    }

    /**
     * Applies the final fade color to the list and the button area once the color animation has
     * ended.
     */
    public static final void applyBackgroundColor(JunkCleanAutoRemoveActivity activity, int color) {
        activity.recyclerView.setBackgroundColor(color);
        activity.bottomButtonLayout.setBackgroundColor(color);
    }

    /**
     * On API 23 and later, a missing permission is requested first and the result arrives in
     * onRequestPermissionsResult; below API 23 there is no runtime check, so the clean starts at
     * once.
     */
    public static final void onCleanClicked(final JunkCleanAutoRemoveActivity activity, View view) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Intent intent = activity.getIntent();
        ArrayUtils.handleIntent(intent);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Analytics.logPageView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ColorCompat.checkPermission(activity, StringDecoder.decode(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, 0);
        } else {
            activity.startClean();
        }
    }

    /**
     * Returning true consumes the touch, so the overlay blocks input only while a scan is running.
     */
    public static final boolean onTouchBlocked(JunkCleanAutoRemoveActivity activity, View view, MotionEvent motionEvent) {
        return activity.scanning;
    }

    /**
     * With fraction f, both views get the color between red and green at f, and the label shows
     * totalSize × (1 − f); for example a totalSize of 200 MB shows 150 MB at f = 0.25.
     */
    public static final void onColorAnimationUpdate(final ArgbEvaluator evaluator, final int topColor, final int bottomColor, final JunkCleanAutoRemoveActivity activity, final ValueAnimator animator) {
        int resultColor = (Integer) evaluator.evaluate(animator.getAnimatedFraction(), topColor, bottomColor);
        activity.rootView.setBackgroundColor(resultColor);
        activity.toolbar.setBackgroundColor(resultColor);
        activity.sizeView.setSize((long) (activity.totalSize * (1 - animator.getAnimatedFraction())));
    }

    /**
     * Does nothing if the activity is already finishing. Otherwise it fills the done-page
     * parameters with the title, the subtitle and the cleaned total, launches the pre-done page
     * and finishes this activity.
     */
    public static final void navigateToDone(JunkCleanAutoRemoveActivity activity, ProgressCounter progressCounter) {
        if (activity.isFinishing()) {
            return;
        }

        DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
        String title = activity.getString(R.string.junk_clean_main_toolbar_title);
        param.withTitle(title);
        String subtitle = activity.getString(R.string.junk_clean_result_has_clean_junk);
        CommonHelpers.applySubtitle(new byte[]{}, new byte[]{}, subtitle, param, subtitle);
        param.id = progressCounter.total;
        DonePageUtils.INSTANCE.launchPreDonePage(activity, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.finish();

        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

}
