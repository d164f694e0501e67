/*
 * Lists APK files found by a background scan in two groups, split by whether each APK's package is
 * present on the device, and lets the user install or delete the selected ones. onCreateView
 * builds both headers and starts ApkScanner; each result is checked against PackageManager, added
 * to a group, and updateGroupVisibility then syncs the shared groups list before the adapter is
 * reset. The selected flag on each ApkInfoChild drives updateButtons, installFirstSelected and
 * cleanSelectedItems, while installPending and pendingInstallItem carry a chain of installs across
 * onResume calls, one APK per return. onAttach must run before onCreateView because hostActivity
 * is used there, and onDestroy stops the scan.
 */
package nc.renaelcrepus.app.util;

import androidx.fragment.app.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.clean.CleanService;
import com.oh.clean.data.FileTypeInfo;
import com.oh.device.support.AppFileProvider;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the ChangeListener of both group headers, so header changes reach onRefresh.
 */
public final class AppManagerApkFragment extends Fragment implements ChangeListener {
    public DialogBaseActivity hostActivity;
    public ViewGroup noApkContainer;
    public ApkInfoHeader notInstalledGroup;
    public AppCompatButton installButton;
    public ViewGroup buttonContainer;
    /**
     * Stays true between onInstallButtonClick and the point where installFirstSelected finds
     * nothing left to install; onResume reads it to continue the chain.
     */
    public boolean installPending;
    /**
     * The child whose install was last launched; onResume deselects it so the next
     * installFirstSelected call moves on to another selected APK.
     */
    public ApkInfoChild pendingInstallItem;
    public ApkInfoHeader installedGroup;
    public RecyclerView recyclerView;
    public AppCompatButton cleanButton;
    public ItemAdapter<BaseSelectableItem> itemAdapter;
    public final String tagText = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Holds only the headers that currently have children, kept in that state by
     * updateGroupVisibility; the adapter is reset from this list after each change.
     */
    public final ArrayList<ApkInfoHeader> groups = new ArrayList<>();
    /**
     * Built on a main-looper Handler whose queued callbacks onDestroy removes.
     */
    public final ApkScanner fileScanner = new ApkScanner(new Handler(Looper.getMainLooper()));
    /**
     * Runs the delayed animation and result-page steps after a clean.
     */
    public final Handler handler = new Handler();

    /**
     * Handler for the dialog's install label: closes the dialog first, then installs only this
     * APK, without touching selection or installPending.
     */
    public static final void onInstallLabelClick(AppManagerApkFragment fragment, ApkInfoChild child, View view) {
        fragment.hostActivity.dismissDialog();
        fragment.installApk(child.path);
    }

    /**
     * Handler for the dialog's clean label: deletes one APK and removes it from whichever group
     * holds it.
     */
    public static final void onCleanLabelClick(AppManagerApkFragment fragment, ApkInfoChild child, View view) {
        fragment.hostActivity.dismissDialog();
        // Every group is checked, so deleteFile runs once for each group whose children contain
        // this item.
        for (ApkInfoHeader header : fragment.groups) {
            if (header.children.contains(child)) {
                fragment.deleteFile(child.path);
                header.removeChild(child);
            }
        }
        // Group visibility is synced before the adapter reset so that an emptied group drops out
        // of the list.
        fragment.updateGroupVisibility();
        fragment.itemAdapter.setItems(fragment.groups, true);
    }

    /**
     * Long-pressing a child row opens a detail dialog with icon, label, version, modified date,
     * size and path; header rows and APKs whose archive info cannot be read show nothing.
     */
    public static final boolean onItemLongClick(AppManagerApkFragment fragment, View view, int position) {
        BaseSelectableItem item = (BaseSelectableItem) fragment.itemAdapter.getItem(position);
        if (item instanceof ApkInfoChild) {
            ApkInfoChild child = (ApkInfoChild) item;
            // A null result means the file could not be parsed as a package, and the dialog is
            // then skipped.
            PackageInfo packageArchiveInfo = fragment.hostActivity.getPackageManager().getPackageArchiveInfo(child.path, 1);
            if (packageArchiveInfo != null) {
                View dialogView = LayoutInflater.from(fragment.hostActivity).inflate(R.layout.app_manager_apk_info_dialog, null);
                AppCompatImageView iconView = (AppCompatImageView) dialogView.findViewById(R.id.icon_image_view);
                TextView titleLabel = (TextView) dialogView.findViewById(R.id.title_label);
                TextView bodyLabel = (TextView) dialogView.findViewById(R.id.body_label);
                TextView pathLabel = (TextView) dialogView.findViewById(R.id.path_label);
                iconView.setImageDrawable(packageArchiveInfo.applicationInfo.loadIcon(fragment.hostActivity.getPackageManager()));
                titleLabel.setText(packageArchiveInfo.applicationInfo.loadLabel(fragment.hostActivity.getPackageManager()));
                SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String date = format.format(new Date(child.lastModified));
                bodyLabel.setText(fragment.hostActivity.getString(R.string.app_manager_apk_info_detail,
                        packageArchiveInfo.versionName, date, FileSizeFormatter.INSTANCE.formatSize(child.size, true)));
                String path = child.path;
                // The prefix is the external storage root joined with a decoded suffix; paths
                // outside it are shown in full.
                String storagePrefix = Preconditions.concat(Environment.getExternalStorageDirectory().getPath(),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Show the path relative to external storage
                if (StringUtils.startsWith(path, storagePrefix, false, 2)) {
                    path = path.substring(storagePrefix.length());
                }
                pathLabel.setText(path);
                dialogView.findViewById(R.id.install_label).setOnClickListener(v -> onInstallLabelClick(fragment, child, v));
                dialogView.findViewById(R.id.clean_label).setOnClickListener(v -> onCleanLabelClick(fragment, child, v));
                fragment.hostActivity.showDialog(new AlertDialog.Builder(fragment.hostActivity).setView(dialogView).setCancelable(true).create());
            }
        }
        // Always reports the long press as not consumed.
        return false;
    }

    /**
     * Runs one second after a clean, from the handler; if the host is already finishing it does
     * nothing, otherwise it opens the done page with the cleaned total and closes the host.
     */
    public static final void showCleanResult(AppManagerApkFragment fragment, ProgressCounter counter) {
        if (!fragment.hostActivity.isFinishing()) {
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            String title = fragment.getString(R.string.app_manager_toolbar_title);
            param.withTitle(title);
            String content = fragment.getString(R.string.app_manager_apk_clean_result_has_clean_junk);
            CommonHelpers.applyContent(new byte[]{}, new byte[]{}, content, param, content);
            // The summed size of the deleted APKs goes into the id field of the done-page
            // parameters.
            param.id = counter.total;
            DonePageUtils.INSTANCE.launchPreDonePage(fragment.hostActivity, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
            fragment.hostActivity.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stop the running scan and cancel its task in the clean service
        ApkScanner scanner = fileScanner;
        scanner.cancelled = true;
        scanner.handler.removeCallbacksAndMessages(null);
        ICleanListener.Stub task = scanner.task;
        // The task is taken out of the scanner before use, so a second pass finds null and skips
        // the service step.
        scanner.task = null;
        if (task != null) {
            ListenerRegistrar action = new ListenerRegistrar(task);
            IAppCleanService service = AntHolder.instance;
            // If a service instance is already held, the action runs at once; otherwise the clean
            // service is bound and the action waits inside PendingServiceCall until the connection
            // is made.
            if (service != null) {
                action.apply(service);
            } else {
                PendingServiceCall pendingAction = new PendingServiceCall(action);
                Intent intent = new Intent(BaseApplication.appContext, CleanService.class);
                BaseApplication.appContext.bindService(intent, new ServiceConnectionAdapter(pendingAction), 1);
            }
        }
        // Each child still listed under a header is flagged stale; the loop walks a copy of each
        // children list rather than the list itself.
        for (BaseSelectableItem item : (List<BaseSelectableItem>) itemAdapter.getItems()) {
            if (item instanceof ApkInfoHeader) {
                List children = ((ApkInfoHeader) item).children;
                Iterator iterator = new ArrayList<>(children).iterator();
                while (iterator.hasNext()) {
                    ((ApkInfoChild) iterator.next()).stale = true;
                }
            }
        }
    }

    /**
     * Sums the sizes of selected children across all headers in the adapter and enables or
     * disables both buttons from that sum; for example, selected sizes 2,000 and 500 give 2,500,
     * which is formatted into the clean button's label.
     */
    public final void updateButtons() {
        long total = 0L;
        for (BaseSelectableItem item : (List<BaseSelectableItem>) itemAdapter.getItems()) {
            if (item instanceof ApkInfoHeader) {
                long groupSize = 0L;
                for (ApkInfoChild child : ((ApkInfoHeader) item).children) {
                    if (child.selected) {
                        groupSize += child.size;
                    }
                }
                total += groupSize;
            }
        }
        // Any positive total turns both buttons green and clickable; a zero total, including the
        // case of no headers, greys them out and shows the label without a size.
        if (total > 0L) {
            installButton.setClickable(true);
            installButton.setTextColor(ContextCompat.getColor(hostActivity, R.color.primary_green));
            installButton.setBackgroundResource(R.drawable.primary_border_button_green);
            cleanButton.setClickable(true);
            // -1 as an ARGB int is opaque white.
            cleanButton.setTextColor(-1);
            cleanButton.setBackgroundResource(R.drawable.primary_button_green);
            cleanButton.setText(hostActivity.getString(R.string.app_manager_clean_size_title_with_size,
                    FileSizeFormatter.INSTANCE.formatSize(total, true)));
        } else {
            installButton.setClickable(false);
            installButton.setTextColor(ContextCompat.getColor(hostActivity, R.color.app_manager_button_negative_text_color));
            installButton.setBackgroundResource(R.drawable.primary_border_button_gray);
            cleanButton.setClickable(false);
            cleanButton.setText(hostActivity.getString(R.string.app_manager_clean_size_title_no_size));
            cleanButton.setTextColor(ContextCompat.getColor(hostActivity, R.color.app_manager_button_negative_text_color));
            cleanButton.setBackgroundResource(R.drawable.app_manager_button_negative);
        }
    }

    /**
     * Gathers the selected children that sit directly in the adapter's item list and installs the
     * first one, but only while an install chain is pending.
     */
    public final void installFirstSelected() {
        Iterable items = itemAdapter.getItems();
        ArrayList selected = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof ApkInfoChild && ((ApkInfoChild) item).selected) {
                selected.add(item);
            }
        }
        // When nothing selected is left, the chain ends by clearing installPending, so later
        // onResume calls stop launching installs.
        if (installPending && !selected.isEmpty()) {
            ApkInfoChild child = (ApkInfoChild) selected.get(0);
            pendingInstallItem = child;
            installApk(child.path);
        } else {
            installPending = false;
        }
    }

    /**
     * On return to the fragment, for example from the system installer, it moves each APK to the
     * group that matches its current install state, refreshes the buttons, and continues any
     * pending install chain.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Deselecting the APK that was just sent to the installer lets installFirstSelected choose
        // the next selected one; for instance, with A and B selected, A is installed first, A is
        // deselected here, and then B is launched.
        if (installPending) {
            ApkInfoChild pendingItem = this.pendingInstallItem;
            if (pendingItem != null) {
                pendingItem.selected = false;
            }
            RecyclerView.Adapter adapter = itemAdapter;
            adapter.notifyDataSetChanged();
        }
        // Moves are gathered first and applied after the loop, because the header children lists
        // must not change while they are being iterated.
        ArrayList<ApkInfoChild> nowUninstalled = new ArrayList<>();
        ArrayList<ApkInfoChild> nowInstalled = new ArrayList<>();
        for (BaseSelectableItem item : (List<BaseSelectableItem>) itemAdapter.getItems()) {
            if (!(item instanceof ApkInfoHeader)) {
                continue;
            }
            for (ApkInfoChild child : ((ApkInfoHeader) item).children) {
                // Children without a package name are never moved between groups.
                if (TextUtils.isEmpty(child.packageName)) {
                    continue;
                }
                String packageName = child.packageName;
                boolean installed;
                if (packageName != null) {
                    try {
                        BaseApplication.appContext.getPackageManager().getApplicationInfo(packageName, 128);
                        installed = true;
                    } catch (Exception e) {
                        installed = false;
                    }
                } else {
                    installed = false;
                }
                // Only mismatches are collected: an installed-group child whose package lookup
                // throws, or a not-installed-group child whose lookup succeeds.
                if (item == installedGroup && !installed) {
                    nowUninstalled.add(child);
                    continue;
                }
                if (item == notInstalledGroup && installed) {
                    nowInstalled.add(child);
                }
            }
        }
        for (ApkInfoChild child : nowUninstalled) {
            installedGroup.removeChild(child);
            notInstalledGroup.addChild(child);
            updateGroupVisibility();
            itemAdapter.setItems(groups, false);
        }
        for (ApkInfoChild child : nowInstalled) {
            notInstalledGroup.removeChild(child);
            installedGroup.addChild(child);
            updateGroupVisibility();
            itemAdapter.setItems(groups, false);
        }
        updateButtons();
        installFirstSelected();
    }

    @Override
    public void onRefresh() {
        updateButtons();
        RecyclerView.Adapter adapter = itemAdapter;
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the list and both group headers and starts the scan; the headers enter groups only
     * once a scan result gives them a child.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_app_manager_apk, group, false);
        RecyclerView recycler = recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recycler.setLayoutManager(new SmoothScrollLinearLayoutManager(hostActivity));
        (itemAdapter = new ItemAdapter<>(groups, null)).setChildClickListener(new ChildClickRelay(this));
        recyclerView.setAdapter(itemAdapter);
        String installedTitle = getString(R.string.app_manager_has_installed);
        ApkInfoHeader installedHeader = new ApkInfoHeader(hostActivity, installedTitle);
        installedGroup = installedHeader;
        installedHeader.changeListener = this;
        installedHeader.expanded = true;
        installedHeader.installed = true;
        String notInstalledTitle = getString(R.string.app_manager_not_installed);
        ApkInfoHeader notInstalledHeader = new ApkInfoHeader(hostActivity, notInstalledTitle);
        notInstalledGroup = notInstalledHeader;
        notInstalledHeader.changeListener = this;
        notInstalledHeader.expanded = true;
        notInstalledHeader.installed = false;
        // Each scan result becomes one ApkInfoChild; after every result, and once more at the end,
        // visibility is synced and the adapter is reset from groups.
        fileScanner.scan(new ApkScanner.ScanListener() {
            @Override
            public void onFileTypeInfo(FileTypeInfo info) {
                // The info's typeName is used as the APK's file path here and in the child it
                // creates.
                String path = info.typeName;
                // An APK counts as installed when its package is present on the device
                boolean installed;
                if (path != null) {
                    installed = true;
                    try {
                        PackageManager packageManager = BaseApplication.appContext.getPackageManager();
                        PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(path, 1);
                        if (packageArchiveInfo != null) {
                            // Reaching this line without an exception keeps installed true; a
                            // missing package makes the lookup throw, and the catch below then
                            // sets it to false.
                            packageManager.getPackageInfo(packageArchiveInfo.packageName, 8192);
                        } else {
                            installed = false;
                        }
                    } catch (Exception e) {
                        installed = false;
                    }
                } else {
                    installed = false;
                }
                ApkInfoHeader header;
                ApkInfoChild child;
                // Both branches build the same child; only the target header differs.
                if (installed) {
                    header = AppManagerApkFragment.this.installedGroup;
                    child = new ApkInfoChild(AppManagerApkFragment.this.hostActivity, info.typeName, info.fileCount, info.totalSize);
                } else {
                    header = AppManagerApkFragment.this.notInstalledGroup;
                    child = new ApkInfoChild(AppManagerApkFragment.this.hostActivity, info.typeName, info.fileCount, info.totalSize);
                }
                header.addChild(child);
                AppManagerApkFragment.requestRefresh(AppManagerApkFragment.this);
                AppManagerApkFragment.this.itemAdapter.setItems(AppManagerApkFragment.this.groups, false);
            }

            @Override
            public void onScanComplete() {
                AppManagerApkFragment.requestRefresh(AppManagerApkFragment.this);
                AppManagerApkFragment.this.itemAdapter.setItems(AppManagerApkFragment.this.groups, false);
            }
        });
        buttonContainer = (ViewGroup) view.findViewById(R.id.button_container);
        noApkContainer = (ViewGroup) view.findViewById(R.id.noApkViewGroup);
        (installButton = (AppCompatButton) view.findViewById(R.id.install_button)).setOnClickListener(v -> onInstallButtonClick(this, v));
        (cleanButton = (AppCompatButton) view.findViewById(R.id.clean_button)).setOnClickListener(v -> onCleanButtonClick(this, v));
        updateButtons();
        return view;
    }

    /**
     * Deletes every selected APK, prunes the list, collapses both groups, then animates the rows
     * out after 500 ms and opens the result page after 1000 ms.
     */
    public final void cleanSelectedItems() {
        ProgressCounter counter = new ProgressCounter();
        List headers = new ArrayList<>();
        for (BaseSelectableItem item : (List<BaseSelectableItem>) itemAdapter.getItems()) {
            if (item instanceof ApkInfoHeader) {
                // Headers are collected for a second pass so that the adapter list is not changed
                // while it is being iterated.
                headers.add(item);
                continue;
            }
            if (item instanceof ApkInfoChild) {
                ApkInfoChild child = (ApkInfoChild) item;
                if (child.selected) {
                    deleteFile(child.path);
                    // The counter adds up the sizes of deleted files, and that total is later
                    // shown and stored.
                    counter.total += child.size;
                }
            }
        }
        for (ApkInfoHeader header : (List<ApkInfoHeader>) headers) {
            // A header whose check state is 0 is removed from the adapter as a whole; other
            // headers lose only their selected children.
            if (header.getCheckState() == 0) {
                int position = itemAdapter.indexOf(header);
                if (position != -1) {
                    itemAdapter.removeItem(position);
                    updateGroupVisibility();
                }
                continue;
            }
            // The selected children are copied first because removeChild changes the list being
            // scanned.
            List selected = new ArrayList<>();
            for (ApkInfoChild child : header.children) {
                if (child.selected) {
                    selected.add(child);
                }
            }
            for (ApkInfoChild child : (List<ApkInfoChild>) selected) {
                header.removeChild(child);
                int position = itemAdapter.indexOf(child);
                if (position != -1) {
                    itemAdapter.removeItem(position);
                    updateGroupVisibility();
                }
            }
        }
        // Both groups are collapsed before the adapter reset, so only the header rows remain for
        // animateItemsOut to slide away.
        installedGroup.expanded = false;
        notInstalledGroup.expanded = false;
        itemAdapter.setItems(groups, true);
        handler.postDelayed(() -> animateItemsOut(this), 500L);
        handler.postDelayed(() -> showCleanResult(this, counter), 1000L);
        // Record the last and the accumulated cleaned size
        long cleanedSize = counter.total;
        MmkvStore store = MmkvStore.FACTORY.create(CleanStats.PREFS_NAME);
        store.putLong(CleanStats.KEY_LAST_CLEAN_SIZE, cleanedSize);
        String totalKey = CleanStats.KEY_TOTAL_CLEAN_SIZE;
        // The running total adds this clean to the stored value; for example, a stored 10,000 plus
        // a clean of 3,000 stores 13,000.
        store.putLong(totalKey, store.getLong(totalKey, 0L) + cleanedSize);
    }

    /**
     * Slides each attached row off to the left, with later rows starting later and moving faster;
     * the loop stops at the first index where getChildAt returns null.
     */
    public static final void animateItemsOut(AppManagerApkFragment fragment) {
        RecyclerView.LayoutManager layoutManager = fragment.recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int i = 0;
            while (true) {
                View child = layoutManager.getChildAt(i);
                if (child == null) {
                    return;
                }
                long index = i;
                // Duration drops by 140 ms per row and is clamped at 100 ms: rows 0 to 4 get 600,
                // 460, 320, 180 and 100 (from 40), and start delays are 0, 220, 440, 660 and 880
                // ms.
                long duration = 600 - 140L * index;
                ViewPropertyAnimatorCompat animator = ViewCompat.animate(child);
                animator.translationX(-(float) child.getWidth());
                if (duration <= 100L) {
                    duration = 100L;
                }
                animator.setDuration(duration);
                animator.setStartDelay(index * 220L);
                animator.setInterpolator(new PathInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
                animator.start();
                i++;
            }
        }
    }

    /**
     * On API 23 and above, with the decoded permission not granted, it asks for it and leaves
     * cleaning to onRequestPermissionsResult; otherwise it cleans at once.
     */
    public static final void onCleanButtonClick(AppManagerApkFragment fragment, View view) {
        if (ContextCompat.checkSelfPermission(fragment.hostActivity,
                StringDecoder.decode(new byte[]{}, new byte[]{})) != 0 && Build.VERSION.SDK_INT >= 23) {
            fragment.requestPermissions(new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, 0);
        } else {
            fragment.cleanSelectedItems();
        }
        // The analytics event is logged on every click, whether or not cleaning ran.
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Called from the scan callbacks; it only syncs group visibility, and the callers reset the
     * adapter afterwards.
     */
    public static final void requestRefresh(AppManagerApkFragment fragment) {
        fragment.updateGroupVisibility();
    }

    /**
     * Starts an install chain that onResume continues until no selected APK is left.
     */
    public static final void onInstallButtonClick(AppManagerApkFragment fragment, View view) {
        fragment.installPending = true;
        fragment.installFirstSelected();
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Adds or removes each header so that groups holds exactly the non-empty ones; a header added
     * back goes to the end of the list.
     */
    public final void updateGroupVisibility() {
        // Only non-empty groups are shown
        if (installedGroup.getChildren().isEmpty() && groups.contains(installedGroup)) {
            groups.remove(installedGroup);
        } else if (!installedGroup.getChildren().isEmpty() && !groups.contains(installedGroup)) {
            groups.add(installedGroup);
        }
        if (notInstalledGroup.getChildren().isEmpty() && groups.contains(notInstalledGroup)) {
            groups.remove(notInstalledGroup);
        } else if (!notInstalledGroup.getChildren().isEmpty() && !groups.contains(notInstalledGroup)) {
            groups.add(notInstalledGroup);
        }
        // Whichever header sits first in groups is marked hidden, and the other is not.
        installedGroup.setHidden(groups.indexOf(installedGroup) == 0);
        notInstalledGroup.setHidden(groups.indexOf(notInstalledGroup) == 0);
        // The empty view is chosen from the adapter's current items, not from groups; with no
        // items, the buttons are hidden and the empty view is shown.
        if (itemAdapter.getItems().isEmpty()) {
            buttonContainer.setVisibility(8);
            noApkContainer.setVisibility(0);
        } else {
            buttonContainer.setVisibility(0);
            noApkContainer.setVisibility(8);
        }
    }

    /**
     * On API 26 and above, when this app may not request package installs, it opens an activity
     * built from a decoded action and a URI holding this app's package name instead of installing.
     */
    public final void installApk(String path) {
        if (Build.VERSION.SDK_INT >= 26 && !hostActivity.getPackageManager().canRequestPackageInstalls()) {
            // Ask the user to allow installs from this app first
            try {
                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String uriPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
                intent.setData(Uri.parse(Preconditions.concat(uriPrefix, hostActivity.getPackageName())));
                hostActivity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns without installing this path, so the install has to be started again later.
            return;
        }
        try {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            File file = new File(path);
            // From API 24 the file is exposed through AppFileProvider as a content URI; earlier
            // versions pass a plain file URI.
            intent.setDataAndType(Build.VERSION.SDK_INT >= 24 ? AppFileProvider.getUriForFile(file) : Uri.fromFile(file),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.addFlags(872415232);
            intent.addFlags(1);
            hostActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a DialogBaseActivity, or attaching fails with a
        // ClassCastException.
        hostActivity = (DialogBaseActivity) context;
    }

    /**
     * Runs the clean once, at the first match of the decoded permission with grant result 0, which
     * is PackageManager.PERMISSION_GRANTED.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), permissions[i]) && grantResults[i] == 0) {
                cleanSelectedItems();
                break;
            }
        }
    }

    /**
     * Removes the APK file through FileDeleter; callers update the group lists themselves.
     */
    public final void deleteFile(String path) {
        Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), path);
        FileDeleter.INSTANCE.delete(new File(path));
    }
}
