/*
 * Shows the files found in a set of storage directories, grouped into tabbed pages, and lets the
 * user select and delete them. Startup first checks the permissions reported by
 * DownloadFileClassifier and scans only once none are missing, either at once or after the
 * permission callback. loadFiles scans on a background executor, wraps each classified entry in a
 * FileItem and hands the list to setupTabs on the UI thread. setupTabs builds one page per
 * category through createSectionList, and each page groups its files by age. Item callbacks
 * refresh the affected lists and the delete button, and the delete dialog removes the selected
 * files and then opens the done page.
 */
package com.oh.app.modules.downloadcleaner;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.BottomButtonLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.ColorCompat;
import nc.renaelcrepus.app.util.DeviceUtils;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import androidx.appcompat.app.AlertDialog;
import nc.renaelcrepus.app.util.FileEntry;
import nc.renaelcrepus.app.util.FileItem;
import nc.renaelcrepus.app.util.DownloadFileClassifier;
import nc.renaelcrepus.app.util.FileSizeFormatter;
import nc.renaelcrepus.app.util.Function0;
import nc.renaelcrepus.app.util.ScreenMetricsUtils;
import nc.renaelcrepus.app.util.ItemAdapter;
import nc.renaelcrepus.app.util.PageViewAdapter;
import nc.renaelcrepus.app.util.PermissionRequester;
import nc.renaelcrepus.app.util.PreviewGroupItem;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.StringUtils;
import nc.renaelcrepus.app.util.Strings;
import nc.renaelcrepus.app.util.TaskExecutor;
import nc.renaelcrepus.app.util.UpdateCallback;
import nc.renaelcrepus.app.util.Unit;
import nc.renaelcrepus.app.util.ValueTransform;

public final class DownloadCleanerActivity extends DialogBaseActivity {

    /**
     * Pages in the order the ViewPager shows them; every createSectionList call appends exactly
     * one view, so index 0 is all files, then types 1, 2, 5/6 and 4, matching the tab titles set
     * in setupTabs.
     */
    public final ArrayList<View> pageViews = new ArrayList<>();
    /**
     * This and the other recycler fields stay null until setupTabs runs, and also when a category
     * has no files, because createSectionList then returns null; callers must null-check them.
     */
    public RecyclerView typeOneRecycler;
    public RecyclerView typeTwoRecycler;
    public RecyclerView typeFiveSixRecycler;
    public RecyclerView typeFourRecycler;
    public RecyclerView allFilesRecycler;
    
    /**
     * Replaced as a whole by loadFiles from its worker thread; the delete button, the delete
     * dialog and the per-type pages all read from this list.
     */
    public List<FileItem> cleanableFiles = new ArrayList<>();

    /**
     * Makes the status bar transparent and pads the root view by its height so content starts
     * below it; scanning waits until no permission is missing.
     */
    @Override
    @SuppressLint("InflateParams")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloadcleaner);
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarShadow();
        ViewGroup rootView = (ViewGroup) findViewById(R.id.root_view);
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));

        final BottomButtonLayout bottomButtonLayout = findViewById(R.id.delete_button_layout);
        // The bottom button opens the confirmation dialog; the selection is read at click time,
        // not when the listener is set.
        bottomButtonLayout.getFlashButton().setOnClickListener(v -> showDeleteDialog(this, v));

        String[] missingPermissions = DownloadFileClassifier.instance.getMissingPermissions(this);
        if (missingPermissions.length != 0) {
            // Request code 0; the answer arrives in onRequestPermissionsResult, which starts the
            // scan or shows the permission dialog.
            PermissionRequester.requestPermissions(this, missingPermissions, 0);
        } else {
            loadFiles();
        }
    }

    /**
     * Scans on TaskExecutor.executor so file IO stays off the UI thread, then switches back with
     * runOnUiThread because setupTabs touches views. Calling it again replaces cleanableFiles and
     * builds the pages anew.
     */
    public final void loadFiles() {
        ThreadPoolExecutor executor = TaskExecutor.executor;
        // Callback handed to every FileItem. It refreshes the all-files list plus the one list
        // that matches the item's type, then recomputes the delete button total, so both views
        // stay in step with the selection.
        final ValueTransform<FileItem, Unit> updateView = fileItem -> {
            Checks.checkParameterNotNull(fileItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (allFilesRecycler != null) {
                RecyclerView.Adapter adapter = allFilesRecycler.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            // Types 5 and 6 share one page, so both cases refresh the same recycler; any other
            // type value refreshes only the all-files list.
            switch (fileItem.entry.type) {
                case 1: {
                    if (typeOneRecycler != null) {
                        RecyclerView.Adapter adapter = typeOneRecycler.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
                case 2: {
                    if (typeTwoRecycler != null) {
                        RecyclerView.Adapter adapter = typeTwoRecycler.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
                case 4: {
                    if (typeFourRecycler != null) {
                        RecyclerView.Adapter adapter = typeFourRecycler.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
                case 5:
                case 6: {
                    if (typeFiveSixRecycler != null) {
                        RecyclerView.Adapter adapter = typeFiveSixRecycler.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            }
            updateDeleteButton(DownloadCleanerActivity.this);
            return Unit.INSTANCE;
        };
        // Runs on a worker thread; nothing here may touch views until runOnUiThread below.
        executor.execute(() -> {
            ArrayList<FileEntry> entries = new ArrayList<>();
            // Each directory is read one level deep: its direct files are classified, and for each
            // subdirectory only its direct files are; deeper nesting is not visited.
            for (String dirPath : DownloadFileClassifier.storagePaths) {
                File dir = new File(dirPath);
                if (dir.exists() && dir.isDirectory()) {
                    File[] files = dir.listFiles();
                    // listFiles returns null on an IO or access error, so that directory is
                    // skipped rather than failing the whole scan.
                    if (files == null) {
                        continue;
                    }
                    ArrayList<File> visibleFiles = new ArrayList<>();
                    for (File file : files) {
                        String name = file.getName();
                        Checks.checkExpressionNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Entries whose names start with the decoded prefix are dropped before
                        // classification; the same filter is applied again to subdirectory
                        // children.
                        if (!StringUtils.startsWith(name, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                            visibleFiles.add(file);
                        }
                    }
                    for (File file : visibleFiles) {
                        if (file.isDirectory()) {
                            File[] children = file.listFiles();
                            if (children == null) {
                                continue;
                            }
                            ArrayList<File> visibleChildren = new ArrayList<>();
                            for (File child : children) {
                                // Only plain files inside a subdirectory are kept, which is what
                                // stops the scan at one level.
                                if (child.isFile()) {
                                    String name = child.getName();
                                    Checks.checkExpressionNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    if (!StringUtils.startsWith(name, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                                        visibleChildren.add(child);
                                    }
                                }
                            }
                            for (File child : visibleChildren) {
                                Checks.checkExpressionNotNull(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                // classifyFile decides whether and how the file is added to
                                // entries; this loop only supplies candidates.
                                DownloadFileClassifier.instance.classifyFile(child, entries);
                            }
                            continue;
                        }
                        Checks.checkExpressionNotNull(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        DownloadFileClassifier.instance.classifyFile(file, entries);
                    }
                }
            }
            // Initial capacity taken from the entry count, one FileItem per FileEntry in the same
            // order.
            ArrayList<FileItem> fileItems = new ArrayList<>(ArrayUtils.collectionSizeOrDefault(entries, 10));
            for (FileEntry entry : entries) {
                fileItems.add(new FileItem(entry, updateView));
            }
            // Published before the UI hop, so setupTabs on the main thread reads the new list.
            cleanableFiles = fileItems;
            runOnUiThread(() -> setupTabs(this));
        });
    }

    /**
     * Builds one page for the ViewPager and always appends exactly one view to pageViews. An empty
     * list yields the empty layout and a null return, which the update callback later treats as
     * nothing to refresh.
     */
    public static final RecyclerView createSectionList(DownloadCleanerActivity activity, ViewPager viewPager, Function0<Unit> updateView, List<FileItem> items) {
        if (items.isEmpty()) {
            View emptyView = activity.getLayoutInflater().inflate(R.layout.layout_download_cleaner_empty, viewPager, false);
            activity.pageViews.add(emptyView);
            return null;
        }
        ArrayList<PreviewGroupItem<FileItem>> sections = new ArrayList<>();
        String weekTitle = activity.getString(R.string.wx_clean_detail_within_a_week);
        Checks.checkExpressionNotNull(weekTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PreviewGroupItem<FileItem> expandAble1 = new PreviewGroupItem<>(weekTitle, updateView);
        // All four age groups start expanded, so every file is visible without a tap.
        expandAble1.expanded = true;
        String monthTitle = activity.getString(R.string.wx_clean_detail_within_a_month);
        Checks.checkExpressionNotNull(monthTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PreviewGroupItem<FileItem> expandAble2 = new PreviewGroupItem<>(monthTitle, updateView);
        expandAble2.expanded = true;
        String halfYearTitle = activity.getString(R.string.wx_clean_detail_within_half_a_year);
        Checks.checkExpressionNotNull(halfYearTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PreviewGroupItem<FileItem> expandAble3 = new PreviewGroupItem<>(halfYearTitle, updateView);
        expandAble3.expanded = true;
        String olderTitle = activity.getString(R.string.wx_clean_detail_half_a_year_ago);
        Checks.checkExpressionNotNull(olderTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PreviewGroupItem<FileItem> expandAble4 = new PreviewGroupItem<>(olderTitle, updateView);
        expandAble4.expanded = true;
        sections.add(expandAble1);
        sections.add(expandAble2);
        sections.add(expandAble3);
        sections.add(expandAble4);
        // Sort files into groups by age: a week, a month, half a year, older
        for (FileItem fileItem : items) {
            // Age in whole seconds since last modification. Example: a file changed 10 days ago
            // gives 864000, which is above 7 days (604800) and at most 30 days (2592000), so it
            // lands in the month group. A timestamp in the future gives a negative age and falls
            // into the week group.
            long cancelSeconds = (System.currentTimeMillis() - fileItem.entry.lastModified) / 1000;
            if (cancelSeconds <= 7 * 86400L) {
                expandAble1.addItem(fileItem);
            } else if (cancelSeconds <= 30 * 86400L) {
                expandAble2.addItem(fileItem);
            } else if (cancelSeconds <= 182 * 86400L) {
                // 182 days is 15724800 seconds; anything older goes to the last group.
                expandAble3.addItem(fileItem);
            } else {
                expandAble4.addItem(fileItem);
            }
        }
        RecyclerView recyclerView = new RecyclerView(activity);
        // The adapter is built over the group list, and refreshItems runs before it is attached so
        // the first layout already sees the grouped rows.
        ItemAdapter fileAdapter = new ItemAdapter<>(sections, null);
        fileAdapter.refreshItems();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(fileAdapter);
        activity.pageViews.add(recyclerView);
        return recyclerView;
    }

    /**
     * Runs on the UI thread after a scan. The order of the five createSectionList calls fixes the
     * page order in pageViews, and the tab loop below titles tabs by that same index, so both must
     * change together.
     */
    public static final void setupTabs(DownloadCleanerActivity activity) {
        Checks.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        
        // One UpdateCallback is shared by every group on every page.
        final Function0<Unit> contentObserver = new UpdateCallback(activity);
        ViewPager viewPager = activity.findViewById(R.id.view_pager);

        // The all-files page gets the whole list; the filters below share FileItem objects rather
        // than copying them, so a selection made on one page shows in cleanableFiles and in the
        // totals.
        activity.allFilesRecycler = createSectionList(activity, viewPager, contentObserver, activity.cleanableFiles);
        ArrayList<FileItem> typeOneFiles = new ArrayList<>();
        for (FileItem it : activity.cleanableFiles) {
            if (it.entry.type == 1) {
                typeOneFiles.add(it);
            }
        }
        activity.typeOneRecycler = createSectionList(activity, viewPager, contentObserver, typeOneFiles);
        ArrayList<FileItem> typeTwoFiles = new ArrayList<>();
        for (FileItem it : activity.cleanableFiles) {
            if (it.entry.type == 2) {
                typeTwoFiles.add(it);
            }
        }
        activity.typeTwoRecycler = createSectionList(activity, viewPager, contentObserver, typeTwoFiles);
        ArrayList<FileItem> typeFiveSixFiles = new ArrayList<>();
        for (FileItem it : activity.cleanableFiles) {
            int type = it.entry.type;
            if (type == 6 || type == 5) {
                typeFiveSixFiles.add(it);
            }
        }
        activity.typeFiveSixRecycler = createSectionList(activity, viewPager, contentObserver, typeFiveSixFiles);
        ArrayList<FileItem> typeFourFiles = new ArrayList<>();
        for (FileItem it : activity.cleanableFiles) {
            if (it.entry.type == 4) {
                typeFourFiles.add(it);
            }
        }
        activity.typeFourRecycler = createSectionList(activity, viewPager, contentObserver, typeFourFiles);
        // The adapter is set only after all five pages exist; setupWithViewPager then creates the
        // tabs from it.
        viewPager.setAdapter(new PageViewAdapter(activity.pageViews));
        TabLayout tab = (TabLayout) activity.findViewById(R.id.tab_layout);
        tab.setTabTextColors(ColorCompat.getColor(tab.getContext(), R.color.white_72_transparent), ColorCompat.getColor(tab.getContext(), R.color.white_color));
        tab.setupWithViewPager(viewPager);
        tab.setSelectedTabIndicatorColor(ColorCompat.getColor(tab.getContext(), R.color.white_color));

        // Tabs at indexes 0 to 4 get titles; any further tab keeps whatever title the adapter gave
        // it.
        for (int index = 0, count = tab.getTabCount(); index < count; index++) {
            TabLayout.Tab currentTab = tab.getTabAt(index);
            if (currentTab != null) {
                String s;
                switch (index) {
                    case 0:
                        s = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    case 1:
                        s = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    case 2:
                        s = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    case 3:
                        s = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    case 4:
                        s = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    default:
                        continue;
                }
                currentTab.setText(s);
            }
        }
    }

    /**
     * Collects the selected items once, when the dialog opens, so the OK button deletes exactly
     * that snapshot even if the selection changes later.
     */
    public static final void showDeleteDialog(DownloadCleanerActivity activity, View view) {
        Checks.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<FileItem> selectedItems = new ArrayList<>();
        for (FileItem fileItem : activity.cleanableFiles) {
            if (fileItem.selected) {
                selectedItems.add(fileItem);
            }
        }
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_download_cleaner_delete, null);
        TextView textView = dialogView.findViewById(R.id.title_label);
        SpannableString spanString = new SpannableString(activity.getString(R.string.download_cleaner_delete_file, selectedItems.size()));
        // Highlights the count inside the formatted title, which is assumed to start at character
        // 2. Example: 12 selected items have two digits, so characters 2 to 4 are highlighted.
        ArrayUtils.highlightRange(spanString, 2, String.valueOf(selectedItems.size()).length() + 2);
        textView.setText(spanString);
        // OK deletes the snapshot; Cancel only closes the dialog and keeps the activity open.
        dialogView.findViewById(R.id.ok_button).setOnClickListener(v -> deleteSelectedFiles(selectedItems, activity, v));
        dialogView.findViewById(R.id.cancel_button).setOnClickListener(v -> onCancelClick(activity, v));
        Checks.checkExpressionNotNull(dialogView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.showCustomDialog(dialogView);
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sums the sizes of all selected items across cleanableFiles and shows the total on the
     * button.
     */
    public static final void updateDeleteButton(DownloadCleanerActivity activity) {
        long selectedSize = 0;
        for (FileItem selectedItem : activity.cleanableFiles) {
            if (selectedItem.selected) {
                selectedSize += selectedItem.entry.size;
            }
        }
        final BottomButtonLayout bottomButtonLayout = activity.findViewById(R.id.delete_button_layout);
        // The button is positive only when the total is above zero, so selecting only zero-byte
        // files leaves it in the non-positive state.
        bottomButtonLayout.setPositive(selectedSize > 0);
        bottomButtonLayout.getFlashButton().setText(activity.getString(R.string.download_cleaner_clean, FileSizeFormatter.INSTANCE.formatSize(selectedSize, true)));
    }

    /**
     * Builds a cancelable AlertDialog in the custom style and shows it through showDialog, so
     * dismissDialog can close it later.
     */
    public final void showCustomDialog(View view) {
        Dialog dialog = new AlertDialog.Builder(this, R.style.custom_dialog)
                .setView(view)
                .setCancelable(true)
                .create();
        Checks.checkExpressionNotNull(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        showDialog(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // Anchors the window at the top and passes the full screen width and -2, the platform
            // WRAP_CONTENT value. The window is only available after the dialog has been created,
            // so the null check matters.
            Strings.setWindowLayout(Gravity.TOP, ScreenMetricsUtils.getScreenWidth(), window, -2);
        }
    }

    /**
     * Cancel on the permission dialog: without the permission nothing can be scanned, so the
     * activity closes as well.
     */
    public static final void closeOnCancel(DownloadCleanerActivity downloadCleanerActivity, View view) {
        Checks.checkParameterNotNull(downloadCleanerActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        downloadCleanerActivity.dismissDialog();
        downloadCleanerActivity.finish();
    }

    public static final void onCancelClick(DownloadCleanerActivity downloadCleanerActivity, View view) {
        Checks.checkParameterNotNull(downloadCleanerActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        downloadCleanerActivity.dismissDialog();
    }

    /**
     * Deletes each selected path that still exists and ignores the result of delete. The reported
     * total adds every selected item's recorded size, whether or not the file was there or was
     * removed.
     */
    public static final void deleteSelectedFiles(List<FileItem> selectedItems, DownloadCleanerActivity downloadCleanerActivity, View view) {
        Checks.checkParameterNotNull(selectedItems, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkParameterNotNull(downloadCleanerActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long deletedSize = 0;
        for (FileItem selectedFile : selectedItems) {
            deletedSize += selectedFile.entry.size;
            File file = new File(selectedFile.entry.path);
            if (file.exists()) {
                file.delete();
            }
        }
        // The dialog is closed before the done page opens, with the summed size stored in
        // doneParam.id.
        downloadCleanerActivity.dismissDialog();
        DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
        String title = downloadCleanerActivity.getString(R.string.download_cleaner_title);
        Checks.checkExpressionNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        doneParam.withTitle(title);
        doneParam.id = deletedSize;
        String description = downloadCleanerActivity.getString(R.string.download_cleaner_cleaned);
        Strings.checkAndSetDescription(new byte[]{}, new byte[]{}, description, doneParam, description);
        String origin = StringDecoder.decode(new byte[]{}, new byte[]{});
        DonePageUtils.INSTANCE.startPreActivity(downloadCleanerActivity, doneParam, origin, true, 0);
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * OK on the permission dialog re-checks the permissions at click time, so a permission granted
     * meanwhile, for example in settings, leads straight to a scan.
     */
    public static final void onPermissionRequestClick(DownloadCleanerActivity downloadCleanerActivity, String[] missingPermissions, View view) {
        Checks.checkParameterNotNull(downloadCleanerActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkParameterNotNull(missingPermissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (DownloadFileClassifier.instance.getMissingPermissions(downloadCleanerActivity).length != 0) {
            // When the system will not show a rationale, asking again would not show a prompt, so
            // the app settings screen opens instead. That branch returns early and leaves the
            // dialog open.
            if (!PermissionRequester.shouldShowRationale(downloadCleanerActivity, missingPermissions[0])) {
                DeviceUtils.openAppSettings(downloadCleanerActivity);
                return;
            }
            // Asks again with request code 0, which brings the result back through
            // onRequestPermissionsResult.
            PermissionRequester.requestPermissions(downloadCleanerActivity, missingPermissions, 0);
        } else {
            downloadCleanerActivity.loadFiles();
        }
        downloadCleanerActivity.dismissDialog();
    }

    /**
     * Home finishes the activity, and the item is still passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = Strings.checkedItemId(new byte[]{}, new byte[]{}, item);
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The request code and grant results are not inspected; the missing permissions are queried
     * again, so any request leads either to the permission dialog or to a scan.
     */
    @Override
    @SuppressLint("InflateParams")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Checks.checkParameterNotNull(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkParameterNotNull(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Captured here and used by the OK listener, which asks for this same set again.
        String[] missingPermissions = DownloadFileClassifier.instance.getMissingPermissions(this);
        if (missingPermissions.length != 0) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_download_cleaner_request_permission, null);
            view.findViewById(R.id.ok_button).setOnClickListener(v -> onPermissionRequestClick(DownloadCleanerActivity.this, missingPermissions, v));
            view.findViewById(R.id.cancel_button).setOnClickListener(v -> closeOnCancel(DownloadCleanerActivity.this, v));
            Checks.checkExpressionNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            showCustomDialog(view);
        } else {
            loadFiles();
        }
    }

    /**
     * Runs for any request and result code. It clears pageViews first, because each
     * createSectionList call appends a page, and without the clear the new pages would follow the
     * old ones.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pageViews.clear();
        loadFiles();
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
