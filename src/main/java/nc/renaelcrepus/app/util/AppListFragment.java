/*
 * Lists the non-system apps except this one, sorts them by name or size and walks through
 * uninstalling the selected ones. onCreateView builds the shared apps list and its adapter; header
 * clicks re-sort that list, and selection changes return through onItemChanged to refresh the
 * bottom button. The button sets uninstallPending and opens the first selected app; each later
 * onResume deselects it, drops items whose package is gone and opens the next selected one until
 * none is left. When DeviceUtils.isSupported is false, sorting by size leads through a dialog to a
 * permission guide, a poll timer and a one-shot pendingTask for the next resume.
 */
package nc.renaelcrepus.app.util;

import androidx.fragment.app.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.appmanager.AppManagerActivity;
import com.oh.app.view.BottomButtonLayout;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

/**
 * Methods that touch views or activity assume onAttach and onCreateView have already run, since
 * activity, adapter and the header and button views are null until then.
 */
public final class AppListFragment extends Fragment implements ChangeListener {
    /**
     * True from the uninstall button press until applyPendingUninstall finds no selected app left;
     * onResume only clears the returning app's selection while it is set.
     */
    public boolean uninstallPending;
    /**
     * Item whose package the uninstall chain opened last; onResume deselects it so the next
     * applyPendingUninstall call moves on to the following selected item.
     */
    public AppItem pendingApp;
    public DialogBaseActivity activity;
    /**
     * Wraps a main-looper Handler; started with a StorageInfoCallback when DeviceUtils.isSupported
     * is true, and cancelled in onStop.
     */
    public final CleanManager uiHandler;
    public BottomButtonLayout bottomButtonLayout;
    public TextView headerTitleView;
    public TextView headerSizeView;
    public TextView headerNameView;
    public ItemAdapter<AppItem> adapter;
    /**
     * The list the adapter is built from, and the one both sort methods reorder in place.
     */
    public final ArrayList<AppItem> apps;
    /**
     * One-shot action set by the usage-access OK button; onResume runs it once and then clears it.
     */
    public Runnable pendingTask;
    /**
     * Holds the poll timer started from the usage-access dialog; onResume cancels and nulls it,
     * which also lets a later OK press start a fresh one.
     */
    public final TimerHolder pollTimer;
    /** Set when the fragment resumes or stops (a field of the base fragment the code was written against). */
    public boolean stateChanged;

    public AppListFragment() {
        this.uiHandler = new CleanManager(new Handler(Looper.getMainLooper()));
        this.apps = new ArrayList<>();
        this.pollTimer = new TimerHolder();
    }

    /**
     * Restarts the StorageInfoCallback after a return from the permission guide, but only if
     * DeviceUtils.isSupported now reports true; otherwise nothing happens and the list keeps its
     * order.
     */
    public static final void refreshAfterPermission(AppListFragment fragment) {
        if (DeviceUtils.isSupported()) {
            fragment.uiHandler.start(new StorageInfoCallback(fragment));
        }
    }

    /**
     * Handed to TimerPollTask as its callback by onUsageAccessOkClicked.
     */
    public static final void openAppManager(AppListFragment fragment) {
        Intent intent = new Intent(fragment.activity, AppManagerActivity.class);
        // NEW_TASK | CLEAR_TOP | SINGLE_TOP
        intent.addFlags(872415232);
        Activity activity2 = fragment.activity;
        activity2.startActivity(intent);
    }

    /**
     * Recomputes the bottom button from the adapter's items: enabled if any item is selected,
     * labelled with the summed size of the selected items. For example, selected items of 10 MB
     * and 5 MB give a label with the formatted 15 MB; selected items that all have size 0 enable
     * the button but use the no-size label.
     */
    public final void updateUninstallButton() {
        ItemAdapter<AppItem> itemAdapter = this.adapter;
        List<AppItem> items = itemAdapter.getItems();
        long size = 0;
        boolean hasSelected = false;
        Iterator it = items.iterator();
        while (true) {
            int i = 0;
            if (!it.hasNext()) {
                break;
            }
            AppItem appItem = (AppItem) it.next();
            if (appItem.selected) {
                i = 1;
            }
            if (i != 0) {
                hasSelected = true;
                size += appItem.size;
            }
        }
        BottomButtonLayout bottomButtonLayout2 = this.bottomButtonLayout;
        bottomButtonLayout2.setPositive(hasSelected);
        if (size > 0) {
            BottomButtonLayout bottomButtonLayout3 = this.bottomButtonLayout;
            Button flashButton = bottomButtonLayout3.getFlashButton();
            Activity activity2 = this.activity;
            flashButton.setText(activity2.getString(R.string.app_manager_uninstall_size_title_with_size, new Object[]{FileSizeFormatter.INSTANCE.formatSize(size, true)}));
            return;
        }
        BottomButtonLayout bottomButtonLayout4 = this.bottomButtonLayout;
        Button flashButton2 = bottomButtonLayout4.getFlashButton();
        Activity activity3 = this.activity;
        flashButton2.setText(activity3.getString(R.string.app_manager_uninstall_size_title_no_size));
    }

    /**
     * Highlights the name header and dims the size header. The sort is skipped for zero or one
     * item, but the list is still pushed to the adapter either way.
     */
    public final void sortByName() {
        TextView textView = this.headerNameView;
        DialogBaseActivity dialogBaseActivity = this.activity;
        textView.setTextColor(ColorCompat.getColor(dialogBaseActivity, R.color.primary_green));
        TextView textView2 = this.headerSizeView;
        DialogBaseActivity dialogBaseActivity2 = this.activity;
        textView2.setTextColor(ColorCompat.getColor(dialogBaseActivity2, R.color.black_54_transparent));
        if (this.apps.size() > 1) {
            ArrayUtils.sortWith(this.apps, new AppNameComparator<>());
        }
        ItemAdapter<AppItem> itemAdapter = this.adapter;
        itemAdapter.updateItems(this.apps, false);
    }

    /**
     * Mirrors sortByName with the header colours swapped and AppSizeComparator, which reverses the
     * argument order of its size comparison.
     */
    public final void sortBySize() {
        TextView textView = this.headerSizeView;
        DialogBaseActivity dialogBaseActivity = this.activity;
        textView.setTextColor(ColorCompat.getColor(dialogBaseActivity, R.color.primary_green));
        TextView textView2 = this.headerNameView;
        DialogBaseActivity dialogBaseActivity2 = this.activity;
        textView2.setTextColor(ColorCompat.getColor(dialogBaseActivity2, R.color.black_54_transparent));
        if (this.apps.size() > 1) {
            ArrayUtils.sortWith(this.apps, new AppSizeComparator<>());
        }
        ItemAdapter<AppItem> itemAdapter = this.adapter;
        itemAdapter.updateItems(this.apps, false);
    }

    /**
     * Starts or continues the one-by-one uninstall chain, reading selection from apps rather than
     * the adapter's items. Only the first selected app is opened each time; the rest wait until
     * onResume has deselected it. With A and B selected, A opens now, B after the next resume, and
     * the resume after that clears the flag.
     */
    public final void applyPendingUninstall() {
        List<AppItem> selectedApps = new ArrayList<>();
        for (AppItem element : this.apps) {
            if (element.selected) {
                selectedApps.add(element);
            }
        }
        // With no chain running or no selection left, the flag is cleared so the next resume
        // neither deselects nor opens anything.
        if (!this.uninstallPending || selectedApps.isEmpty()) {
            this.uninstallPending = false;
            return;
        }
        this.pendingApp = selectedApps.get(0);
        openAppDetails(selectedApps.get(0).packageName);
    }

    /**
     * Order matters: the permission task and poll timer are settled first, then the returning app
     * is deselected, then items with missing packages are dropped, and only then is the button
     * refreshed and the chain advanced. If A's uninstall was cancelled, A stays in the list
     * unselected and B still opens next.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean isAppInstalled;
        this.stateChanged = true;
        Runnable runnable = this.pendingTask;
        if (runnable != null) {
            runnable.run();
        }
        this.pendingTask = null;
        Timer timer = this.pollTimer.timer;
        if (timer != null) {
            timer.cancel();
        }
        this.pollTimer.timer = null;
        // Deselect only while the chain runs, so returning from elsewhere keeps the user's
        // selection.
        if (this.uninstallPending) {
            AppItem lastSelectedApp = this.pendingApp;
            if (lastSelectedApp != null) {
                lastSelectedApp.selected = false;
            }
            RecyclerView.Adapter recyclerAdapter = this.adapter;
            recyclerAdapter.notifyDataSetChanged();
        }
        // Collect first and remove afterwards so the adapter's list is not changed while it is
        // iterated.
        List<AppItem> uninstalledApps = new ArrayList<>();
        ItemAdapter<AppItem> itemAdapter = this.adapter;
        List<AppItem> items = itemAdapter.getItems();
        for (AppItem installedApp : items) {
            // Items with an empty package name are never treated as uninstalled.
            if (!TextUtils.isEmpty(installedApp.packageName)) {
                String str = installedApp.packageName;
                if (str != null) {
                    try {
                        // The lookup throws when the package is gone, and any exception counts as
                        // not installed.
                        BaseApplication.appContext.getPackageManager().getApplicationInfo(str, 128);
                        isAppInstalled = true;
                    } catch (Exception e) {
                        isAppInstalled = false;
                    }
                } else {
                    isAppInstalled = false;
                }
                if (!isAppInstalled) {
                    uninstalledApps.add(installedApp);
                }
            }
        }
        for (AppItem uninstalled : uninstalledApps) {
            ItemAdapter<AppItem> itemAdapter2 = this.adapter;
            // Each index is looked up fresh because every removeAt shifts the items behind it.
            int index = itemAdapter2.indexOf(uninstalled);
            if (index != -1) {
                ItemAdapter<AppItem> itemAdapter3 = this.adapter;
                itemAdapter3.removeAt(index);
                RecyclerView.Adapter recyclerAdapter2 = this.adapter;
                recyclerAdapter2.notifyItemRemoved(index);
            }
        }
        updateUninstallButton();
        applyPendingUninstall();
    }

    /**
     * Keeps the button's state and size label in step with every ChangeListener notification.
     */
    @Override
    public void onItemChanged() {
        updateUninstallButton();
    }

    /**
     * Cancels uiHandler's pending work and flags every current item as stopped; onResume does not
     * reset these flags.
     */
    @Override
    public void onStop() {
        super.onStop();
        this.stateChanged = true;
        this.uiHandler.cancel();
        ItemAdapter<AppItem> itemAdapter = this.adapter;
        List<AppItem> items = itemAdapter.getItems();
        for (AppItem it : items) {
            it.stopped = true;
        }
    }

    /**
     * Rebuilds the list for each new view: apps is cleared, filled with one AppItem per remaining
     * package, then wrapped by a new adapter with this fragment's click listener.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_app_manager_app, viewGroup, false);
        Activity activity2 = this.activity;
        List<ApplicationInfo> installedApps = activity2.getPackageManager().getInstalledApplications(128);
        this.apps.clear(); // a view made anew lists the apps once
        for (ApplicationInfo info : installedApps) {
            // Skip system apps and this app itself.
            if ((1 & info.flags) != 0) {
                continue;
            }
            Activity activity3 = this.activity;
            if (TextUtils.equals(info.packageName, activity3.getPackageName())) {
                continue;
            }
            DialogBaseActivity dialogBaseActivity = this.activity;
            String str = info.packageName;
            AppInfoCache appInfoCache = AppInfoCache.instance;
            String str2 = info.packageName;
            String label = appInfoCache.getAppLabel(str2);
            // Apps without a cached label get an empty one rather than null, so name sorting and
            // display need no null checks.
            if (label == null) {
                label = "";
            }
            // Every item starts with size 0, which updateUninstallButton treats as no size to
            // show.
            AppItem appItem = new AppItem(dialogBaseActivity, str, label, 0);
            appItem.fragment = this;
            this.apps.add(appItem);
        }
        View findViewById = view.findViewById(R.id.recycler_view);
        RecyclerView recyclerView = (RecyclerView) findViewById;
        DialogBaseActivity dialogBaseActivity2 = this.activity;
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(dialogBaseActivity2));
        // The adapter receives the same apps list that the sort methods later reorder.
        this.adapter = new ItemAdapter<>(this.apps, null);
        ItemAdapter<AppItem> itemAdapter = this.adapter;
        itemAdapter.setListener(new AppItemClickListener(this));
        ItemAdapter<AppItem> itemAdapter2 = this.adapter;
        recyclerView.setAdapter(itemAdapter2);
        View findViewById2 = view.findViewById(R.id.bottom_button_layout);
        this.bottomButtonLayout = (BottomButtonLayout) findViewById2;
        BottomButtonLayout bottomButtonLayout2 = this.bottomButtonLayout;
        bottomButtonLayout2.getFlashButton().setOnClickListener(v -> onUninstallButtonClicked(this, v));
        View findViewById3 = view.findViewById(R.id.header_title_label);
        this.headerTitleView = (TextView) findViewById3;
        TextView textView = this.headerTitleView;
        Activity activity4 = this.activity;
        // The count is taken after filtering, so it leaves out system apps and this app.
        textView.setText(activity4.getString(R.string.app_manager_tab_app_header_title, new Object[]{Integer.valueOf(this.apps.size())}));
        View findViewById4 = view.findViewById(R.id.header_size_label);
        this.headerSizeView = (TextView) findViewById4;
        TextView textView2 = this.headerSizeView;
        textView2.setOnClickListener(v -> onSizeHeaderClicked(this, v));
        View findViewById5 = view.findViewById(R.id.header_name_label);
        this.headerNameView = (TextView) findViewById5;
        TextView textView3 = this.headerNameView;
        textView3.setOnClickListener(v -> onNameHeaderClicked(this, v));
        // The size header starts highlighted; sortByName in the else branch below recolours both
        // headers.
        TextView textView4 = this.headerSizeView;
        DialogBaseActivity dialogBaseActivity3 = this.activity;
        textView4.setTextColor(ColorCompat.getColor(dialogBaseActivity3, R.color.primary_green));
        TextView textView5 = this.headerNameView;
        DialogBaseActivity dialogBaseActivity4 = this.activity;
        textView5.setTextColor(ColorCompat.getColor(dialogBaseActivity4, R.color.black_54_transparent));
        // With sizes available the StorageInfoCallback is started on uiHandler; otherwise the list
        // is sorted by name at once.
        if (DeviceUtils.isSupported()) {
            this.uiHandler.start(new StorageInfoCallback(this));
        } else {
            sortByName();
        }
        updateUninstallButton();
        return view;
    }

    /**
     * Shows an info dialog for the tapped item with its icon, label, version name, last update
     * date, stored size and package name. It returns false in every case, whether or not a dialog
     * was shown.
     */
    public static final boolean onAppItemClicked(AppListFragment appListFragment, View view, int position) {
        ItemAdapter<AppItem> itemAdapter = appListFragment.adapter;
        List<AppItem> items = itemAdapter.getItems();
        // A position outside the adapter's items shows nothing.
        if (position >= 0 && position < items.size()) {
            AppItem appItem = items.get(position);
            DialogBaseActivity dialogBaseActivity = appListFragment.activity;
            LayoutInflater layoutInflater = LayoutInflater.from(dialogBaseActivity);
            View alertView = layoutInflater.inflate(R.layout.app_manager_app_info_dialog, null);
            View findViewById = alertView.findViewById(R.id.icon_image_view);
            AppCompatImageView iconView = (AppCompatImageView) findViewById;
            TextView titleView = (TextView) alertView.findViewById(R.id.title_label);
            TextView bodyView = (TextView) alertView.findViewById(R.id.body_label);
            try {
                Activity activity2 = appListFragment.activity;
                PackageManager packageManager = activity2.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(appItem.packageName, 128);
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                Activity activity3 = appListFragment.activity;
                PackageManager packageManager2 = activity3.getPackageManager();
                iconView.setImageDrawable(applicationInfo.loadIcon(packageManager2));
                ApplicationInfo applicationInfo2 = packageInfo.applicationInfo;
                Activity activity4 = appListFragment.activity;
                PackageManager packageManager3 = activity4.getPackageManager();
                titleView.setText(applicationInfo2.loadLabel(packageManager3));
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                long j = packageInfo.lastUpdateTime;
                String updatedDate = simpleDateFormat.format(new Date(j));
                Activity activity5 = appListFragment.activity;
                String string = activity5.getString(R.string.app_manager_app_info_detail, new Object[]{packageInfo.versionName, updatedDate, FileSizeFormatter.INSTANCE.formatSize(appItem.size, true), packageInfo.packageName});
                bodyView.setText(string);
            } catch (PackageManager.NameNotFoundException e) {
                // The package vanished after the list was built, so no dialog is shown.
                return false;
            }
            // Cancel only dismisses; uninstall dismisses and opens just this one app.
            alertView.findViewById(R.id.cancel_label).setOnClickListener(v -> onInfoCancelClicked(appListFragment, v));
            alertView.findViewById(R.id.uninstall_label).setOnClickListener(v -> onUninstallClicked(appListFragment, appItem, v));
            DialogBaseActivity dialogBaseActivity2 = appListFragment.activity;
            Activity activity6 = appListFragment.activity;
            dialogBaseActivity2.showDialog(new AlertDialog.Builder(activity6).setView(alertView).setCancelable(true).create());
        }
        return false;
    }

    public static final void onInfoCancelClicked(AppListFragment appListFragment, View view) {
        DialogBaseActivity dialogBaseActivity = appListFragment.activity;
        dialogBaseActivity.dismissDialog();
    }

    public static final void onUsageAccessCancelClicked(AppListFragment appListFragment, View view) {
        DialogBaseActivity dialogBaseActivity = appListFragment.activity;
        dialogBaseActivity.dismissDialog();
    }

    /**
     * uninstallPending stays false here, so the next onResume neither deselects nor opens another
     * app; it only drops this item if its package is gone.
     */
    public static final void onUninstallClicked(AppListFragment appListFragment, AppItem appItem, View view) {
        DialogBaseActivity dialogBaseActivity = appListFragment.activity;
        dialogBaseActivity.dismissDialog();
        appListFragment.openAppDetails(appItem.packageName);
    }

    /**
     * The flag must be set first, or applyPendingUninstall would clear it and return without
     * opening anything.
     */
    public static final void onUninstallButtonClicked(AppListFragment appListFragment, View view) {
        appListFragment.uninstallPending = true;
        appListFragment.applyPendingUninstall();
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Prepares two follow-ups to the guide: pendingTask refreshes sizes on the next resume, and a
     * timer fires every 300 ms after a 300 ms delay with openAppManager as its callback. onResume
     * cancels that timer.
     */
    public static final void onUsageAccessOkClicked(AppListFragment appListFragment, View view) {
        DialogBaseActivity dialogBaseActivity = appListFragment.activity;
        dialogBaseActivity.dismissDialog();
        PermissionGuide permissionGuide = PermissionGuide.INSTANCE;
        DialogBaseActivity dialogBaseActivity2 = appListFragment.activity;
        permissionGuide.open(dialogBaseActivity2, PermissionGuide.Type.USAGE_ACCESS, null);
        appListFragment.pendingTask = () -> refreshAfterPermission(appListFragment);
        TimerHolder timerHolder = appListFragment.pollTimer;
        NoArgFunction<Unit> openManager = () -> {
            AppListFragment.openAppManager(appListFragment);
            return Unit.INSTANCE;
        };
        // Start polling only if no poll is running yet.
        if (timerHolder.timer == null) {
            timerHolder.timer = new Timer();
            timerHolder.timer.schedule(new TimerPollTask(timerHolder, openManager), 300L, 300L);
        }
    }

    /**
     * Sorts at once when sizes are supported; otherwise asks for usage access first. The analytics
     * event is logged in both branches.
     */
    public static final void onSizeHeaderClicked(AppListFragment appListFragment, View view) {
        if (DeviceUtils.isSupported()) {
            appListFragment.sortBySize();
        } else {
            // Sorting by size needs usage access, so ask for it first.
            DialogBaseActivity dialogBaseActivity = appListFragment.activity;
            View dialogView = LayoutInflater.from(dialogBaseActivity).inflate(R.layout.app_manager_request_usage_access_dialog, null);
            dialogView.findViewById(R.id.cancel_button).setOnClickListener(v -> onUsageAccessCancelClicked(appListFragment, v));
            dialogView.findViewById(R.id.ok_button).setOnClickListener(v -> onUsageAccessOkClicked(appListFragment, v));
            DialogBaseActivity dialogBaseActivity2 = appListFragment.activity;
            AlertDialog dialog = new AlertDialog.Builder(dialogBaseActivity2).setView(dialogView).setCancelable(true).create();
            DialogBaseActivity dialogBaseActivity3 = appListFragment.activity;
            dialogBaseActivity3.showDialog(dialog);
        }
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sorts by name, then logs an analytics event.
     */
    public static final void onNameHeaderClicked(AppListFragment appListFragment, View view) {
        appListFragment.sortByName();
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Static wrapper; sortBySize does all the work.
     */
    public static final void callSortBySize(AppListFragment appListFragment) {
        appListFragment.sortBySize();
    }

    /**
     * Static wrapper; sortByName does all the work.
     */
    public static final void callSortByName(AppListFragment appListFragment) {
        appListFragment.sortByName();
    }

    /**
     * Builds a URI from a StringDecoder scheme and the package name and starts an activity with a
     * StringDecoder action for it. Any failure is caught and printed, so callers such as
     * applyPendingUninstall get no signal that nothing opened.
     */
    public final void openAppDetails(String packageName) {
        try {
            Uri packageURI = Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName, null);
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), packageURI);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the host as DialogBaseActivity; a host of any other type throws ClassCastException
     * here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (DialogBaseActivity) context;
    }
}
