/*
 * Runs a junk scan and clean screen for one of three clean types, chosen by an int intent extra.
 * onCreate builds a list whose first row is a MainGroupItem; for types other than 2 it adds video,
 * image, audio, save-file and emoji groups after it, then starts the scan once the checked
 * permission is granted. Each result reaches onJunkFound, which files selected junk under per-app
 * children of the main group, routes the rest to a category or per-package external group, and
 * grows totalSize. startClean collects the paths of selected main-group children and records
 * cleaned sizes. On uiHandler it slides the main row out and opens the done page, while a
 * background thread deletes the files; onResume subtracts junk removed elsewhere, and onDestroy
 * cancels the scanner and releases rows.
 */
package com.oh.app.modules.specialclean.home;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.BottomButtonLayout;
import com.oh.clean.CleanService;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.FileJunkInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.AppGroupItem;
import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.BaseApplication;
import nc.renaelcrepus.app.util.BaseSelectableItem;
import nc.renaelcrepus.app.util.ChildChangeListener;
import nc.renaelcrepus.app.util.AntHolder;
import nc.renaelcrepus.app.util.ColorCompat;
import android.view.animation.PathInterpolator;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.FileDeleter;
import nc.renaelcrepus.app.util.FileSizeFormatter;
import nc.renaelcrepus.app.util.IAppCleanService;
import nc.renaelcrepus.app.util.ICleanCallback;
import nc.renaelcrepus.app.util.ItemAdapter;
import nc.renaelcrepus.app.util.ItemSelectLambda;
import nc.renaelcrepus.app.util.JunkRemover;
import nc.renaelcrepus.app.util.JunkScanner;
import nc.renaelcrepus.app.util.MainGroupItem;
import nc.renaelcrepus.app.util.MmkvStore;
import nc.renaelcrepus.app.util.OnChangeListener;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.ProgressCounter;
import nc.renaelcrepus.app.util.RegisterCallbackAction2;
import nc.renaelcrepus.app.util.Releasable;
import nc.renaelcrepus.app.util.ServiceConnectionAdapter;
import nc.renaelcrepus.app.util.ItemAnimatorBase;
import nc.renaelcrepus.app.util.SpecialCleanExternalItem;
import nc.renaelcrepus.app.util.SpecialCleanItem;
import nc.renaelcrepus.app.util.SpecialCleanLauncher;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringTable;
import nc.renaelcrepus.app.util.StringUtils;
import nc.renaelcrepus.app.util.Strings;
import nc.renaelcrepus.app.util.ViewAnimator;
import nc.renaelcrepus.app.util.ViewAnimatorFactory;

import static nc.renaelcrepus.app.util.StringDecoder.decode;

/**
 * Holds all screen state in public fields, which the static helpers below read through an explicit
 * activity argument; those helpers are the targets of lambdas, click and touch listeners and
 * delayed posts.
 */
public final class SpecialCleanActivity extends DialogBaseActivity {

    /**
     * Intent key for the int clean type read in onCreate; its value is set once in the static
     * initializer below.
     */
    public static final String CLEAN_TYPE_EXTRA;

    //region member variables
    public SpecialCleanItem imageGroup;
    /**
     * True from startScan until the end of onComplete; onTouchWhileScanning returns it, so the
     * touch view consumes events for the whole scan.
     */
    public boolean isScanning;
    /**
     * Video group; unlike the other category groups it is a SpecialCleanExternalItem. It stays
     * null for clean type 2, so every routing step checks it before adding.
     */
    public SpecialCleanExternalItem videoGroup;
    /**
     * Bytes shown in the size labels. It grows per found item during the scan and is rebuilt from
     * the rows by recalcTotalSize after a clean or an outside removal.
     */
    public long totalSize;
    public BottomButtonLayout bottomButtonLayout;
    public SpecialCleanItem audioGroup;
    /**
     * Adapter over items; each change to items reaches it through updateDataSet(items, false).
     */
    public ItemAdapter<BaseSelectableItem<?>> adapter;
    public TextView sizeUnitLabel;
    public RecyclerView recyclerView;
    /**
     * First row. Its children are the AppGroupItem groups that startClean deletes, and their
     * selected size drives the delete button.
     */
    public MainGroupItem mainGroup;
    public Toolbar toolbar;
    public SpecialCleanItem emojiGroup;
    public TextView sizeLabel;
    public SpecialCleanItem saveFileGroup;
    /**
     * Values 1 and 2 pick their own titles, scan type, storage keys and done page type; any other
     * value takes the default branch everywhere. onCreate sets 1 when the extra is absent.
     */
    public int cleanType;
    /**
     * Backing rows in display order: the main group first, then the category groups, with external
     * app groups inserted during the scan.
     */
    public final ArrayList<BaseSelectableItem<?>> items = new ArrayList<>();
    /**
     * Scanner given a handler on the main looper; onDestroy sets its cancelled flag and clears
     * that handler's queue.
     */
    public final JunkScanner scanner = new JunkScanner(new Handler(Looper.getMainLooper()));
    /**
     * Prefix for analytics event names; it is set per clean type in onCreate and passed to each
     * group row.
     */
    public String cleanSource = "";
    /**
     * Bound to the thread that constructs the activity; used for the delayed slide-out and done
     * page after a clean.
     */
    public final Handler uiHandler = new Handler();
    //endregion

    static {
        decode(new byte[]{},
                new byte[]{});
        CLEAN_TYPE_EXTRA = decode(new byte[]{}, new byte[]{});
    }

    // Drops the main group item once its slide-out animation has finished.
    public static final void removeMainGroup(SpecialCleanActivity activity) {
        Preconditions.checkParameter(activity, decode(new byte[]{}, new byte[]{}));
        ArrayList<BaseSelectableItem<?>> items = activity.items;
        MainGroupItem mainGroup = activity.mainGroup;
        if (mainGroup == null) {
            Preconditions.fail(decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        items.remove(mainGroup);
        ItemAdapter adapter = activity.adapter;
        if (adapter == null) {
            Preconditions.fail(decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Pushes the shortened list to the adapter so the removed row is no longer bound.
        adapter.updateDataSet(activity.items, false);
    }

    // Picks the group for a junk file by the extension of its path.
    public static final void routeJunkInfo(SpecialCleanActivity activity, AppJunkInfo junkInfo) {
        if (activity == null) {
            throw null;
        }
        // Splits the path on a decoded delimiter and treats the last part as the extension. A
        // result of one part or none means there is no extension, and such files go to the
        // save-file group.
        List pathParts = StringUtils.split(junkInfo.path, new String[]{decode(new byte[]{}, new byte[]{})}, false, 0, 6);
        SpecialCleanItem group;
        if (pathParts.size() <= 1) {
            group = activity.saveFileGroup;
            if (group == null) {
                return;
            }
        } else {
            String extension = (String) pathParts.get(pathParts.size() - 1);
            Locale locale = Locale.ENGLISH;
            Preconditions.checkNotNull(locale, decode(new byte[]{}, new byte[]{}));
            String lowerExtension = extension.toLowerCase(locale);
            Preconditions.checkNotNull(lowerExtension,
                    decode(new byte[]{}, new byte[]{}));
            // The sets are tried in order: the first leads to video, the second to image, the
            // third to audio, and anything else to save-file. When the chosen group is null, as
            // for clean type 2, the item is dropped without error.
            if (StringTable.firstKeySet.contains(lowerExtension)) {
                SpecialCleanExternalItem videoGroup = activity.videoGroup;
                if (videoGroup == null) {
                    return;
                }
                // Returns at once because the video group has a different type from the others and
                // cannot share the final add.
                videoGroup.addJunkInfo(junkInfo);
                return;
            }
            if (StringTable.secondKeySet.contains(lowerExtension)) {
                group = activity.imageGroup;
                if (group == null) {
                    return;
                }
            } else if (StringTable.thirdKeySet.contains(lowerExtension)) {
                group = activity.audioGroup;
                if (group == null) {
                    return;
                }
            } else {
                group = activity.saveFileGroup;
                if (group == null) {
                    return;
                }
            }
        }
        group.addJunkInfo(junkInfo);
    }

    /**
     * Builds the done page parameters from the toolbar title and a subtitle string and stores the
     * cleaned byte count as the id. It then launches the pre-done page of the given type and
     * finishes this activity. It is posted 500 ms after a clean; the isFinishing check skips
     * everything when the activity is already closing.
     */
    public static final void showDonePage(SpecialCleanActivity activity, ProgressCounter progress, String donePageType) {
        Preconditions.checkParameter(activity, decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameter(progress, decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameter(donePageType, decode(new byte[]{}, new byte[]{}));
        if (!activity.isFinishing()) {
            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            Toolbar toolbar = activity.toolbar;
            if (toolbar == null) {
                Preconditions.fail(decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // The toolbar title chosen in onCreate becomes the done page title.
            doneParam.withTitle(toolbar.getTitle().toString());
            String subtitle = activity.getString(R.string.special_clean_done_subtitle);
            Strings.applyDone(new byte[]{}, new byte[]{}, subtitle, doneParam, subtitle);
            doneParam.id = progress.total;
            DonePageUtils.INSTANCE.launchPreDonePage(activity, doneParam, donePageType);
            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JunkScanner scanner = this.scanner;
        // Setting cancelled and clearing the main handler's queue keep results already posted from
        // reaching onJunkFound or onComplete after destruction.
        scanner.cancelled = true;
        scanner.mainHandler.removeCallbacksAndMessages(null);
        ICleanCallback.Stub activeCallback = scanner.activeCallback;
        // The field is cleared before the callback is handed on, so a second teardown finds
        // nothing to unregister.
        scanner.activeCallback = null;
        if (activeCallback != null) {
            RegisterCallbackAction2 callbackAction = new RegisterCallbackAction2(activeCallback);
            Preconditions.checkParameter(callbackAction, decode(new byte[]{}, new byte[]{}));
            // When the clean service is already bound, the action runs on it immediately.
            IAppCleanService appCleanService = AntHolder.instance;
            if (appCleanService != null) {
                callbackAction.apply(appCleanService);
            } else {
                // Not bound to the clean service yet: bind first and run the action once connected.
                ItemSelectLambda onConnected = new ItemSelectLambda(callbackAction);
                Context context = BaseApplication.appContext;
                Preconditions.checkNotNull(context,
                        decode(new byte[]{},
                        new byte[]{}));
                Intent service = new Intent(context, CleanService.class);
                Context appContext = BaseApplication.appContext;
                Preconditions.checkNotNull(appContext,
                        decode(new byte[]{},
                        new byte[]{}));
                // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if needed, and the
                // adapter runs the action once the connection is made. Binding goes through the
                // application context rather than this activity, which is being destroyed.
                appContext.bindService(service, new ServiceConnectionAdapter(onConnected), 1);
            }
        }
        ItemAdapter adapter = this.adapter;
        if (adapter == null) {
            Preconditions.fail(decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Only rows implementing Releasable are released; other rows need no cleanup.
        for (BaseSelectableItem item : (List<BaseSelectableItem>) adapter.getCurrentItems()) {
            if (item instanceof Releasable) {
                ((Releasable) item).release();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        JunkRemover remover = JunkRemover.INSTANCE;
        List removedItems = JunkRemover.removedItems;
        // A copy is iterated because the shared list is cleared right away; clearing means each
        // removal is applied once and not again on the next resume. An empty list skips the
        // refresh entirely.
        ArrayList removedItemsCopy = new ArrayList<>(removedItems);
        if (!removedItemsCopy.isEmpty()) {
            JunkRemover remover2 = JunkRemover.INSTANCE;
            JunkRemover.removedItems.clear();
            Iterator iterator = removedItemsCopy.iterator();
            while (iterator.hasNext()) {
                FileJunkInfo junkInfo = (AppJunkInfo) iterator.next();
                ItemAdapter adapter = this.adapter;
                if (adapter == null) {
                    Preconditions.fail(decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                for (BaseSelectableItem item : (List<BaseSelectableItem>) adapter.getCurrentItems()) {
                    if (item instanceof SpecialCleanExternalItem) {
                        SpecialCleanExternalItem externalItem = (SpecialCleanExternalItem) item;
                        if (externalItem == null) {
                            throw null;
                        }
                        Preconditions.checkParameter(junkInfo,
                                decode(new byte[]{}, new byte[]{}));
                        // Example: removing a 4096 byte item from a group of 10000 bytes leaves
                        // 5904. A second pass would find nothing to remove and subtract nothing.
                        if (externalItem.junkList.remove(junkInfo)) {
                            externalItem.totalSize -= junkInfo.size;
                        }
                        continue;
                    }
                    if (item instanceof SpecialCleanItem) {
                        SpecialCleanItem cleanItem = (SpecialCleanItem) item;
                        if (cleanItem == null) {
                            throw null;
                        }
                        Preconditions.checkParameter(junkInfo,
                                decode(new byte[]{},
                                new byte[]{}));
                        if (cleanItem.junkList.remove(junkInfo)) {
                            cleanItem.totalSize -= junkInfo.size;
                        }
                    }
                }
            }
            ItemAdapter adapter2 = this.adapter;
            if (adapter2 == null) {
                Preconditions.fail(decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // After the loop the rows are refreshed and totalSize is rebuilt from the groups'
            // totals, rather than adjusted item by item.
            adapter2.updateDataSet(this.items, false);
            this.recalcTotalSize();
            this.updateSizeLabel();
        }
    }

    /**
     * Marks the scan as running, then starts the scanner with a listener that fills the rows.
     * Clean type 1 uses the QQ scan type, 2 the short video type, and 0 or any other value the WX
     * type. The start time is captured for the duration bucket in onComplete.
     */
    public final void startScan() {
        final long startTime = System.currentTimeMillis();
        this.isScanning = true;
        JunkScanner.ScanResultListener scanResultListener = new JunkScanner.ScanResultListener() {
            @Override
            public void onJunkFound(AppJunkInfo junkInfo) {
                Preconditions.checkParameter(junkInfo, decode(new byte[]{}, new byte[]{}));
                // Items of zero or negative size are ignored and never reach any group or the
                // total.
                if (junkInfo.size <= 0L) {
                    return;
                }
                decode(new byte[]{}, new byte[]{});
                Preconditions.concat(decode(new byte[]{}, new byte[]{}), junkInfo.path);
                // Selected items go under the main group, grouped by name, and so become part of
                // what startClean deletes; other items only fill the display groups.
                if (junkInfo.selected) {
                    SpecialCleanActivity activity = SpecialCleanActivity.this;
                    MainGroupItem mainGroup = activity.mainGroup;
                    if (mainGroup == null) {
                        Preconditions.fail(decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    AppGroupItem foundGroup = null;
                    // Finds a child whose name equals the item's name; with no break, the last
                    // such child wins.
                    for (AppGroupItem group : mainGroup.children) {
                        if (TextUtils.equals(group.name, junkInfo.name)) {
                            foundGroup = group;
                        }
                    }
                    if (foundGroup == null) {
                        String groupName = junkInfo.name;
                        // A new child starts selected and gets a ChildChangeListener on the main
                        // group, so changes to it reach the main group.
                        foundGroup = new AppGroupItem(activity, groupName);
                        foundGroup.selected = true;
                        MainGroupItem mainGroup2 = activity.mainGroup;
                        if (mainGroup2 == null) {
                            Preconditions.fail(decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        Preconditions.checkParameter(foundGroup,
                                decode(new byte[]{},
                                new byte[]{}));
                        mainGroup2.children.add(foundGroup);
                        foundGroup.listener = new ChildChangeListener(mainGroup2);
                    }
                    Preconditions.checkParameter(junkInfo,
                            decode(new byte[]{},
                            new byte[]{}));
                    // Walks the child's list until a matching path is found or the list ends. The
                    // item is added, and the child's size grown, only at the end, so one path is
                    // never listed twice in a child.
                    Iterator<AppJunkInfo> iterator = foundGroup.junkList.iterator();
                    do {
                        if (!iterator.hasNext()) {
                            // Has no duplicate, add.
                            foundGroup.junkList.add(junkInfo);
                            foundGroup.totalSize += junkInfo.size;
                            break;
                        }
                    } while (!TextUtils.equals(iterator.next().path, junkInfo.path));
                    SpecialCleanActivity activity1 = SpecialCleanActivity.this;
                    activity1.totalSize += junkInfo.size;
                    activity1.updateSizeLabel();
                    return;
                }
                // Route the junk item to the group matching its category; unknown categories are ignored.
                String category = junkInfo.name;
                handled: {
                    videoCase: {
                        SpecialCleanItem targetGroup;
                        itemCase: {
                            imageCase: {
                                emojiCase: {
                                    // Dispatch is on the category's hash code, and each case then
                                    // confirms with equals, so a string whose hash merely collides
                                    // returns without effect. Every case leaves by a labelled
                                    // break: videoCase leads to the video group, imageCase to the
                                    // image group, emojiCase to the emoji group, itemCase to the
                                    // shared add into targetGroup, and handled straight to the
                                    // size update. A plain break leaves the switch for the
                                    // external app group code.
                                    switch (category.hashCode()) {
                                        case -2115508002:
                                            if (!category.equals(decode(new byte[]{}, new byte[]{}))) {
                                                return;
                                            }
                                            break videoCase;
                                        case -2083081217:
                                            if (!category.equals(decode(new byte[]{}, new byte[]{}))) {
                                                return;
                                            }
                                            break imageCase;
                                        case -2008381255:
                                            if (!category.equals(decode(new byte[]{},
                                                    new byte[]{}))) {
                                                return;
                                            }
                                            // This category is sorted by file extension through
                                            // routeJunkInfo instead of going to a fixed group.
                                            SpecialCleanActivity.routeJunkInfo(SpecialCleanActivity.this, junkInfo);
                                            break handled;
                                        case -1688539568:
                                            if (!category.equals(decode(new byte[]{}, new byte[]{}))) {
                                                return;
                                            }
                                            break emojiCase;
                                        case -1234168218:
                                            if (!category.equals(decode(new byte[]{}, new byte[]{}))) {
                                                return;
                                            }
                                            break imageCase;
                                        case -1202749732:
                                            if (!category.equals(decode(new byte[]{}, new byte[]{}))) {
                                                return;
                                            }
                                            // Plain break: the item goes to another app's external
                                            // group, built below.
                                            break;
                                        case -698577090:
                                            if (!category.equals(decode(new byte[]{}, new byte[]{}))) {
                                                return;
                                            }
                                            // Audio group; a null group skips the add, but the
                                            // size is still counted below.
                                            targetGroup = SpecialCleanActivity.this.audioGroup;
                                            if (targetGroup == null) {
                                                break handled;
                                            }
                                            break itemCase;
                                        case -679540765:
                                            if (!category.equals(decode(new byte[]{},
                                                    new byte[]{}))) {
                                                return;
                                            }
                                            break videoCase;
                                        case -435987745:
                                            if (!category.equals(decode(new byte[]{}, new byte[]{}))) {
                                                return;
                                            }
                                            SpecialCleanActivity.routeJunkInfo(SpecialCleanActivity.this, junkInfo);
                                            break handled;
                                        case -262550850:
                                            if (!category.equals(decode(new byte[]{}, new byte[]{}))) {
                                                return;
                                            }
                                            break;
                                        case 689461592:
                                            if (!category.equals(decode(new byte[]{}, new byte[]{}))) {
                                                return;
                                            }
                                            SpecialCleanActivity.routeJunkInfo(SpecialCleanActivity.this, junkInfo);
                                            break handled;
                                        case 888289212:
                                            if (!category.equals(decode(new byte[]{}, new byte[]{}))) {
                                                return;
                                            }
                                            break videoCase;
                                        case 1477720034:
                                            if (!category.equals(decode(new byte[]{}, new byte[]{}))) {
                                                return;
                                            }
                                            break emojiCase;
                                        case 1780786337:
                                            if (!category.equals(decode(new byte[]{}, new byte[]{}))) {
                                                return;
                                            }
                                            break imageCase;
                                        case 1794956104:
                                            if (!category.equals(decode(new byte[]{}, new byte[]{}))) {
                                                return;
                                            }
                                            break;
                                        case 1854748366:
                                            if (!category.equals(decode(new byte[]{}, new byte[]{}))) {
                                                return;
                                            }
                                            break emojiCase;
                                        default:
                                            return;
                                    }
                                    // Junk of another app: find or create its own group, kept ordered by title.
                                    SpecialCleanActivity activity = SpecialCleanActivity.this;
                                    // Looks up an existing external row whose title equals the
                                    // item's package name, which is the title new external rows
                                    // are given.
                                    SpecialCleanExternalItem externalGroup = null;
                                    for (BaseSelectableItem<?> item : activity.items) {
                                        if (item instanceof SpecialCleanExternalItem) {
                                            String packageName = junkInfo.packageName;
                                            SpecialCleanExternalItem candidate = (SpecialCleanExternalItem) item;
                                            if (Preconditions.isEqual(packageName, candidate.title)) {
                                                externalGroup = candidate;
                                            }
                                        }
                                    }
                                    if (externalGroup == null) {
                                        // Type 7 is used when the app name equals the decoded
                                        // value, and type 6 otherwise. Both kinds of row are
                                        // titled with the package name and carry the toolbar title
                                        // and the clean source.
                                        if (Preconditions.isEqual(junkInfo.appName,
                                                decode(new byte[]{},
                                                new byte[]{}))) {
                                            String title = junkInfo.packageName;
                                            Toolbar toolbar = activity.toolbar;
                                            if (toolbar == null) {
                                                Preconditions.fail(decode(new byte[]{},
                                                        new byte[]{}));
                                                throw null;
                                            }
                                            String toolbarTitle = toolbar.getTitle().toString();
                                            String source = activity.cleanSource;
                                            externalGroup = new SpecialCleanExternalItem(activity, 7, title, toolbarTitle, source);
                                        } else {
                                            String title = junkInfo.packageName;
                                            Toolbar toolbar = activity.toolbar;
                                            if (toolbar == null) {
                                                Preconditions.fail(decode(new byte[]{},
                                                        new byte[]{}));
                                                throw null;
                                            }
                                            String toolbarTitle = toolbar.getTitle().toString();
                                            String source = activity.cleanSource;
                                            externalGroup = new SpecialCleanExternalItem(activity, 6, title, toolbarTitle, source);
                                        }
                                        // The new row starts with scanning off, unlike the rows
                                        // built in onCreate, which stay scanning until onComplete.
                                        externalGroup.scanning = false;
                                        int size = activity.items.size();
                                        int insertIndex = -1;
                                        // insertIndex ends at the last external row whose title
                                        // sorts before the package name under String.compareTo.
                                        // The new row is placed at that index, shifting that row
                                        // down, and is appended when no such row exists.
                                        for (int i = 0; i < size; i++) {
                                            Object element = activity.items.get(i);
                                            Preconditions.checkNotNull(element,
                                                    decode(new byte[]{},
                                                    new byte[]{}));
                                            BaseSelectableItem<?> item = (BaseSelectableItem<?>) element;
                                            if (item instanceof SpecialCleanExternalItem
                                                    && junkInfo.packageName.compareTo(((SpecialCleanExternalItem) item).title) > 0) {
                                                insertIndex = i;
                                            }
                                        }
                                        ArrayList<BaseSelectableItem<?>> items = activity.items;
                                        if (insertIndex != -1) {
                                            items.add(insertIndex, externalGroup);
                                        } else {
                                            items.add(externalGroup);
                                        }
                                    }
                                    // Rows are added to items, but the adapter is not refreshed
                                    // here; onComplete pushes the full list.
                                    externalGroup.addJunkInfo(junkInfo);
                                    break handled;
                                }
                                // Emoji group target; a null group, as for clean type 2, skips the
                                // add.
                                targetGroup = SpecialCleanActivity.this.emojiGroup;
                                if (targetGroup == null) {
                                    break handled;
                                }
                                break itemCase;
                            }
                            targetGroup = SpecialCleanActivity.this.imageGroup;
                            if (targetGroup == null) {
                                break handled;
                            }
                        }
                        // Shared add for the image, audio and emoji targets.
                        targetGroup.addJunkInfo(junkInfo);
                        break handled;
                    }
                    SpecialCleanExternalItem videoGroup = SpecialCleanActivity.this.videoGroup;
                    if (videoGroup != null) {
                        videoGroup.addJunkInfo(junkInfo);
                    }
                }
                // Reached by every matched category, including ones whose group was null; unknown
                // categories returned earlier and add nothing.
                SpecialCleanActivity activity = SpecialCleanActivity.this;
                activity.totalSize += junkInfo.size;
                activity.updateSizeLabel();
            }

            @Override
            public void onComplete() {
                decode(new byte[]{}, new byte[]{});
                Preconditions.concat(decode(new byte[]{}, new byte[]{}),
                        FileSizeFormatter.INSTANCE.formatSize(SpecialCleanActivity.this.totalSize, true));
                SpecialCleanActivity activity = SpecialCleanActivity.this;
                int type = activity.cleanType;
                // Type 1 writes the QQ junk size, 2 the short video size and any other the WX
                // size, all in the SpecialCleanLauncher preference store. The value is the main
                // group's total rather than totalSize, so category rows are left out.
                if (type != 1) {
                    if (type != 2) {
                        SpecialCleanLauncher launcher = SpecialCleanLauncher.INSTANCE;
                        MainGroupItem mainGroup = activity.mainGroup;
                        if (mainGroup == null) {
                            Preconditions.fail(decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        long junkSize = mainGroup.getTotalSize();
                        if (launcher == null) {
                            throw null;
                        }
                        MmkvStore.FACTORY.get(SpecialCleanLauncher.PREF_NAME).putLong(SpecialCleanLauncher.KEY_WX_JUNK_SIZE, junkSize);
                    } else {
                        SpecialCleanLauncher launcher = SpecialCleanLauncher.INSTANCE;
                        MainGroupItem mainGroup = activity.mainGroup;
                        if (mainGroup == null) {
                            Preconditions.fail(decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        long junkSize = mainGroup.getTotalSize();
                        if (launcher == null) {
                            throw null;
                        }
                        MmkvStore.FACTORY.get(SpecialCleanLauncher.PREF_NAME).putLong(SpecialCleanLauncher.KEY_SHORT_VIDEO_JUNK_SIZE, junkSize);
                    }
                } else {
                    SpecialCleanLauncher launcher = SpecialCleanLauncher.INSTANCE;
                    MainGroupItem mainGroup = activity.mainGroup;
                    if (mainGroup == null) {
                        Preconditions.fail(decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    long junkSize = mainGroup.getTotalSize();
                    if (launcher == null) {
                        throw null;
                    }
                    MmkvStore.FACTORY.get(SpecialCleanLauncher.PREF_NAME).putLong(SpecialCleanLauncher.KEY_QQ_JUNK_SIZE, junkSize);
                }
                SpecialCleanActivity.this.updateSizeLabel();
                MainGroupItem mainGroup4 = SpecialCleanActivity.this.mainGroup;
                if (mainGroup4 == null) {
                    Preconditions.fail(decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // Each child of the main group is told its scan is over before the main row's own
                // flag is cleared.
                ArrayUtils.forEach(mainGroup4.children, MainGroupItem::finishChildScan);
                SpecialCleanActivity activity1 = SpecialCleanActivity.this;
                MainGroupItem mainGroup5 = activity1.mainGroup;
                if (mainGroup5 == null) {
                    Preconditions.fail(decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // Scanning flags are cleared on each group that exists; for clean type 2 the
                // category groups are null and are skipped.
                mainGroup5.scanning = false;
                SpecialCleanExternalItem videoGroup = activity1.videoGroup;
                if (videoGroup != null) {
                    videoGroup.scanning = false;
                }
                SpecialCleanItem audioGroup = SpecialCleanActivity.this.audioGroup;
                if (audioGroup != null) {
                    audioGroup.scanning = false;
                }
                SpecialCleanItem imageGroup = SpecialCleanActivity.this.imageGroup;
                if (imageGroup != null) {
                    imageGroup.scanning = false;
                }
                SpecialCleanItem saveFileGroup = SpecialCleanActivity.this.saveFileGroup;
                if (saveFileGroup != null) {
                    saveFileGroup.scanning = false;
                }
                SpecialCleanItem emojiGroup = SpecialCleanActivity.this.emojiGroup;
                if (emojiGroup != null) {
                    emojiGroup.scanning = false;
                }
                SpecialCleanActivity activity2 = SpecialCleanActivity.this;
                ItemAdapter adapter = activity2.adapter;
                if (adapter == null) {
                    Preconditions.fail(decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                adapter.updateDataSet(activity2.items, false);
                SpecialCleanActivity.this.updateDeleteButton();
                // isScanning is cleared last, so the touch view passes touches through only after
                // the rows and the button are up to date.
                SpecialCleanActivity.this.isScanning = false;
                // The elapsed time falls into one of five buckets, split at 1, 10, 20 and 100
                // seconds, before the event is tracked.
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed < 1000L) {
                    decode(new byte[]{}, new byte[]{});
                } else if (elapsed < 10000L) {
                    decode(new byte[]{}, new byte[]{});
                } else if (elapsed < 20000L) {
                    decode(new byte[]{}, new byte[]{});
                } else if (elapsed < 100000L) {
                    decode(new byte[]{}, new byte[]{});
                } else {
                    decode(new byte[]{}, new byte[]{});
                }
                Preconditions.concat(SpecialCleanActivity.this.cleanSource,
                        decode(new byte[]{}, new byte[]{}));
                decode(new byte[]{}, new byte[]{});
                Analytics.trackEvent();
            }
        };
        int type = this.cleanType;
        if (type != 0) {
            if (type == 1) {
                this.scanner.startScan(JunkScanner.SCAN_TYPE_QQ, scanResultListener);
                return;
            }
            if (type == 2) {
                this.scanner.startScan(JunkScanner.SCAN_TYPE_SHORT_VIDEO, scanResultListener);
                return;
            }
        }
        this.scanner.startScan(JunkScanner.SCAN_TYPE_WX, scanResultListener);
    }

    /**
     * Deletes the files of every selected main-group child. When the selected total is zero,
     * nothing is deleted, stored or animated, but the analytics event still fires.
     */
    public final void startClean() {
        final ProgressCounter progress = new ProgressCounter();
        final ArrayList filePaths = new ArrayList<>();
        MainGroupItem mainGroupItem = this.mainGroup;
        if (mainGroupItem == null) {
            Preconditions.fail(decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        for (AppGroupItem group : mainGroupItem.children) {
            // Only selected children count. Their whole totalSize and every path in their junk
            // list are taken, so a selected child is cleaned entirely.
            if (group.selected) {
                progress.total += group.totalSize;
                Iterator<AppJunkInfo> iterator = group.junkList.iterator();
                while (iterator.hasNext()) {
                    filePaths.add(iterator.next().path);
                }
            }
        }
        long totalCleanSize = progress.total;
        if (totalCleanSize > 0L) {
            int cleanType = this.cleanType;
            // The cleaned size replaces the last value under the key for this type, while the
            // total key accumulates: with 300 stored and 200 cleaned now, it becomes 500.
            if (cleanType != 1) {
                if (cleanType != 2) {
                    if (SpecialCleanLauncher.INSTANCE == null) {
                        throw null;
                    }
                    MmkvStore mmkvStore = MmkvStore.FACTORY.get(SpecialCleanLauncher.PREF_NAME);
                    mmkvStore.putLong(SpecialCleanLauncher.KEY_WX_CLEANED_SIZE, totalCleanSize);
                    String totalKey = SpecialCleanLauncher.KEY_TOTAL_CLEANED_SIZE;
                    mmkvStore.putLong(totalKey, mmkvStore.getLong(totalKey, 0L) + totalCleanSize);
                } else {
                    if (SpecialCleanLauncher.INSTANCE == null) {
                        throw null;
                    }
                    MmkvStore mmkvStore = MmkvStore.FACTORY.get(SpecialCleanLauncher.PREF_NAME);
                    mmkvStore.putLong(SpecialCleanLauncher.KEY_SHORT_VIDEO_CLEANED_SIZE, totalCleanSize);
                    String totalKey = SpecialCleanLauncher.KEY_TOTAL_CLEANED_SIZE;
                    mmkvStore.putLong(totalKey, mmkvStore.getLong(totalKey, 0L) + totalCleanSize);
                }
            } else {
                if (SpecialCleanLauncher.INSTANCE == null) {
                    throw null;
                }
                MmkvStore mmkvStore = MmkvStore.FACTORY.get(SpecialCleanLauncher.PREF_NAME);
                mmkvStore.putLong(SpecialCleanLauncher.KEY_QQ_CLEANED_SIZE, totalCleanSize);
                String totalKey = SpecialCleanLauncher.KEY_TOTAL_CLEANED_SIZE;
                mmkvStore.putLong(totalKey, mmkvStore.getLong(totalKey, 0L) + totalCleanSize);
            }
            MainGroupItem mainGroup = this.mainGroup;
            if (mainGroup == null) {
                Preconditions.fail(decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // The main group is collapsed before the refresh, so its children are hidden while the
            // row slides out.
            mainGroup.expanded = false;
            ItemAdapter adapter = this.adapter;
            if (adapter == null) {
                Preconditions.fail(decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            adapter.updateDataSet(this.items, false);
            this.recalcTotalSize();
            this.updateSizeLabel();
            this.updateDeleteButton();
            int type = this.cleanType;
            // The done page type follows the clean type in the same way: one decoded value for 1,
            // one for 2 and one for the rest.
            final String donePageType = type != 1
                    ? type != 2 ? decode(new byte[]{}, new byte[]{})
                    : decode(new byte[]{},
                    new byte[]{}) : decode(new byte[]{}, new byte[]{});
            // Timing: at 300 ms the first row starts a 200 ms slide, so the main group leaves the
            // list at about 500 ms, when the done page opens and the activity finishes. Deletion
            // starts at once on a plain new thread and is not awaited.
            this.uiHandler.postDelayed(() -> slideOutFirstItem(this), 300L);
            this.uiHandler.postDelayed(() -> showDonePage(this, progress, donePageType), 500L);
            new Thread(() -> deleteFiles(filePaths)).start();
        }
        long cleanedSize = progress.total;
        // The thresholds are 100, 500, 1000 and 5000 MiB (104857600 is 100 × 1048576), giving five
        // size buckets for the event.
        if (cleanedSize <= 104857600L) {
            decode(new byte[]{}, new byte[]{});
        } else if (cleanedSize <= 524288000L) {
            decode(new byte[]{}, new byte[]{});
        } else if (cleanedSize <= 1048576000L) {
            decode(new byte[]{}, new byte[]{});
        } else if (cleanedSize <= 5242880000L) {
            decode(new byte[]{}, new byte[]{});
        } else {
            decode(new byte[]{}, new byte[]{});
        }
        Preconditions.concat(this.cleanSource,
                decode(new byte[]{}, new byte[]{}));
        decode(new byte[]{}, new byte[]{});
        Analytics.trackEvent();
    }

    /**
     * Sums the main group's getTotalSize with the totalSize field of each category and external
     * row; other row types add nothing. Example: a main group of 5000, image 2000 and video 1000
     * give 8000.
     */
    public final void recalcTotalSize() {
        this.totalSize = 0L;
        for (BaseSelectableItem<?> item : items) {
            if (item instanceof MainGroupItem) {
                long currentSize = this.totalSize;
                totalSize = ((MainGroupItem) item).getTotalSize() + currentSize;
            } else if (item instanceof SpecialCleanItem) {
                totalSize += ((SpecialCleanItem) item).totalSize;
            } else if (item instanceof SpecialCleanExternalItem) {
                totalSize += ((SpecialCleanExternalItem) item).totalSize;
            }
        }
    }

    /**
     * Refreshes the two header labels from totalSize. If the formatted text does not split into
     * exactly two parts, both labels keep their old text.
     */
    public final void updateSizeLabel() {
        // The formatted size is "<number> <unit>"; show each part in its own label.
        List fileSize = StringUtils.split(FileSizeFormatter.INSTANCE.formatSize(this.totalSize, true),
                new String[]{" "}, false, 0, 6);
        if (fileSize.size() == 2) {
            TextView sizeLabel = this.sizeLabel;
            if (sizeLabel == null) {
                Preconditions.fail(decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            sizeLabel.setText((CharSequence) fileSize.get(0));
            TextView sizeUnitLabel = this.sizeUnitLabel;
            if (sizeUnitLabel == null) {
                Preconditions.fail(decode(new byte[]{},
                        new byte[]{}));
                throw null;
            }
            sizeUnitLabel.setText((CharSequence) fileSize.get(1));
        }
    }

    /**
     * Enables the delete button only when the main group has selected bytes, and writes that size,
     * formatted, into the button text. It is called after onCreate, after scan completion, after a
     * clean and whenever the main group reports a change.
     */
    public final void updateDeleteButton() {
        MainGroupItem mainGroup = this.mainGroup;
        if (mainGroup == null) {
            Preconditions.fail(decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        long selectedSize = mainGroup.getSelectedSize();
        BottomButtonLayout bottomButtonLayout = this.bottomButtonLayout;
        if (bottomButtonLayout == null) {
            Preconditions.fail(decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        bottomButtonLayout.setPositive(selectedSize > 0L);
        BottomButtonLayout bottomButtonLayout2 = this.bottomButtonLayout;
        if (bottomButtonLayout2 == null) {
            Preconditions.fail(decode(new byte[]{},
                    new byte[]{}));
            throw null;
        }
        Button flashButton = bottomButtonLayout2.getFlashButton();
        Object[] formatArgs = new Object[1];
        FileSizeFormatter formatter = FileSizeFormatter.INSTANCE;
        MainGroupItem mainGroup2 = this.mainGroup;
        if (mainGroup2 == null) {
            Preconditions.fail(decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        formatArgs[0] = formatter.formatSize(mainGroup2.getSelectedSize(), true);
        flashButton.setText(getString(R.string.wx_clean_delete_junk_action, formatArgs));
    }

    /**
     * Animates the first child view held by the layout manager left by its own width over 200 ms,
     * on a (0.4, 0, 0.2, 1) path curve, then removes the main group when the animation ends. With
     * no layout manager or no child view, nothing animates and the main group stays in the list.
     */
    public static final void slideOutFirstItem(SpecialCleanActivity activity) {
        Preconditions.checkParameter(activity, decode(new byte[]{}, new byte[]{}));
        RecyclerView recyclerView = activity.recyclerView;
        if (recyclerView == null) {
            Preconditions.fail(decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            View firstView = layoutManager.getChildAt(0);
            if (firstView != null) {
                ViewAnimator animator = ViewAnimatorFactory.animate(firstView);
                animator.translationX(-(float) firstView.getWidth());
                animator.setDuration(200L);
                animator.setInterpolator(new PathInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
                animator.withEndAction(() -> removeMainGroup(activity));
                animator.start();
            }
        }
    }

    /**
     * Runs on the background thread started by startClean and deletes each path through
     * FileDeleter; empty paths are skipped, so no File is made from them.
     */
    public static final void deleteFiles(ArrayList list) {
        Preconditions.checkParameter(list,
                decode(new byte[]{},
                new byte[]{}));
        for (String path : (ArrayList<String>) list) {
            Preconditions.checkNotNull(path, decode(new byte[]{}, new byte[]{}));
            if (path.length() == 0) {
                continue;
            }
            FileDeleter.INSTANCE.delete(new File(path));
        }
    }

    // Swallows touches on the list while a scan is running.
    public static final boolean onTouchWhileScanning(SpecialCleanActivity activity, View view, MotionEvent event) {
        Preconditions.checkParameter(activity, decode(new byte[]{}, new byte[]{}));
        return activity.isScanning;
    }

    /**
     * On API 23 and above, a permission check result other than 0
     * (PackageManager.PERMISSION_GRANTED) makes it request that permission with request code 0,
     * and the clean waits for onRequestPermissionsResult; otherwise it cleans at once.
     */
    public static final void onCleanClick(SpecialCleanActivity activity, View view) {
        Preconditions.checkParameter(activity, decode(new byte[]{}, new byte[]{}));
        if (Build.VERSION.SDK_INT >= 23 && ColorCompat.checkSelfPermission(activity,
                decode(new byte[]{}, new byte[]{})) != 0) {
            activity.requestPermissions(new String[]{decode(new byte[]{}, new byte[]{})}, 0);
        } else {
            activity.startClean();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_special_clean_home);
        Intent intent = getIntent();
        // A missing intent or a missing extra gives type 1.
        cleanType = (intent == null ? 1 : intent.getIntExtra(CLEAN_TYPE_EXTRA, 1));
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarColor(ColorCompat.getColor(this, R.color.primary_green));
        statusBarTint.setStatusBarShadow();
        StatusBarTint.Companion companion = StatusBarTint.Companion;
        // Top padding equal to the status bar height keeps the content below the transparent
        // status bar.
        this.findViewById(R.id.root_view).setPadding(0, StatusBarTint.Companion.getStatusBarHeight(), 0, 0);
        View toolbarView = this.findViewById(R.id.toolbar);
        Preconditions.checkNotNull(toolbarView,
                decode(new byte[]{}, new byte[]{}));
        Toolbar toolbarWidget = (Toolbar) toolbarView;
        this.toolbar = toolbarWidget;
        if (toolbarWidget == null) {
            Preconditions.fail(decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        this.setupToolbar(toolbarWidget);
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        View logoImageView = this.findViewById(R.id.logo_image_view);
        Preconditions.checkNotNull(logoImageView,
                decode(new byte[]{}, new byte[]{}));
        AppCompatImageView logoView = (AppCompatImageView) logoImageView;
        View tipLabelView = this.findViewById(R.id.tip_label);
        Preconditions.checkNotNull(tipLabelView,
                decode(new byte[]{}, new byte[]{}));
        TextView tipLabel = (TextView) tipLabelView;
        // Sets cleanSource, the toolbar title, the tip text and the logo for each type. The
        // toolbar title set here is later passed to each row and to the done page, so it must be
        // set before the rows are built.
        switch (cleanType) {
            case 1: {
                this.cleanSource = decode(new byte[]{}, new byte[]{});
                Toolbar toolbar = this.toolbar;
                if (toolbar == null) {
                    Preconditions.fail(decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                toolbar.setTitle(this.getString(R.string.special_clean_main_toolbar_title_qq));
                tipLabel.setText(this.getString(R.string.special_clean_main_clean_tip_qq));
                logoView.setImageResource(R.drawable.svg_special_clean_qq_logo);
                break;
            }
            case 2: {
                this.cleanSource = decode(new byte[]{}, new byte[]{});
                Toolbar toolbar = this.toolbar;
                if (toolbar == null) {
                    Preconditions.fail(decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                toolbar.setTitle(this.getString(R.string.special_clean_main_toolbar_title_short_video));
                tipLabel.setText(this.getString(R.string.special_clean_main_clean_tip_short_video));
                logoView.setImageResource(R.drawable.svg_special_clean_short_video);
                break;
            }
            default: {
                this.cleanSource = decode(new byte[]{}, new byte[]{});
                Toolbar toolbar = this.toolbar;
                if (toolbar == null) {
                    Preconditions.fail(decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                toolbar.setTitle(this.getString(R.string.wx_clean_main_toolbar_title));
                tipLabel.setText(this.getString(R.string.wx_clean_main_clean_tip));
                logoView.setImageResource(R.drawable.svg_special_clean_wx_logo);
                // The default type also reads launch extras from the intent and, when they match
                // decoded values, tracks an analytics event that involves the device brand.
                String launchExtra = this.getIntent()
                        .getStringExtra(decode(new byte[]{}, new byte[]{}));
                String fromSource = "";
                if (Preconditions.isEqual(launchExtra == null ? "" : launchExtra,
                        decode(new byte[]{}, new byte[]{}))) {
                    if (this.getIntent()
                            .getStringExtra(decode(new byte[]{}, new byte[]{})) == null) {
                        decode(new byte[]{}, new byte[]{});
                    }
                    String fromExtra = this.getIntent()
                            .getStringExtra(decode(new byte[]{}, new byte[]{}));
                    if (fromExtra != null) {
                        fromSource = fromExtra;
                    }
                    if (Preconditions.isEqual(fromSource,
                            decode(new byte[]{}, new byte[]{}))) {
                        decode(new byte[]{}, new byte[]{});
                        decode(new byte[]{}, new byte[]{});
                        decode(new byte[]{}, new byte[]{});
                        decode(new byte[]{}, new byte[]{});
                        String brand = Build.BRAND;
                        decode(new byte[]{},
                                new byte[]{});
                        Analytics.trackEvent();
                    } else if (Preconditions.isEqual(fromSource,
                            decode(new byte[]{}, new byte[]{}))) {
                        decode(new byte[]{}, new byte[]{});
                        decode(new byte[]{}, new byte[]{});
                        decode(new byte[]{}, new byte[]{});
                        decode(new byte[]{}, new byte[]{});
                        String brand = Build.BRAND;
                        decode(new byte[]{},
                                new byte[]{});
                        Analytics.trackEvent();
                    }
                }
                break;
            }
        }
        View sizeLabelView = this.findViewById(R.id.size_label);
        Preconditions.checkNotNull(sizeLabelView,
                decode(new byte[]{}, new byte[]{}));
        this.sizeLabel = (TextView) sizeLabelView;
        View sizeUnitLabelView = this.findViewById(R.id.size_unit_label);
        Preconditions.checkNotNull(sizeUnitLabelView,
                decode(new byte[]{}, new byte[]{}));
        this.sizeUnitLabel = (TextView) sizeUnitLabelView;
        // The adapter is built over items before any row is added; setItems below hands it the
        // filled list.
        this.adapter = new ItemAdapter<>(items);
        int subtitleRes;
        switch (cleanType) {
            case 2: {
                subtitleRes = R.string.short_video_clean_safe_clean_subtitle;
                break;
            }
            case 1: {
                subtitleRes = R.string.qq_clean_safe_clean_subtitle;
                break;
            }
            default: {
                subtitleRes = R.string.wx_clean_safe_clean_subtitle;
            }
        }
        String subtitle = this.getString(subtitleRes);
        Preconditions.checkNotNull(subtitle,
                decode(new byte[]{}, new byte[]{}));
        MainGroupItem newMainGroup = new MainGroupItem(this, subtitle);
        this.mainGroup = newMainGroup;
        if (newMainGroup == null) {
            Preconditions.fail(decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Changes reported by the main group, such as a change of selection, refresh the list and
        // the delete button.
        newMainGroup.setOnChangeListener(new OnChangeListener() {
            @Override
            public void onChanged() {
                SpecialCleanActivity activity = SpecialCleanActivity.this;
                ItemAdapter adapter = activity.adapter;
                if (adapter == null) {
                    Preconditions.fail(decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                adapter.updateDataSet(activity.items, false);
                SpecialCleanActivity.this.updateDeleteButton();
            }
        });
        MainGroupItem mainGroup = this.mainGroup;
        if (mainGroup == null) {
            Preconditions.fail(decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        this.items.add(mainGroup);
        // Clean type 2 gets only the main group, so the five category fields stay null; every
        // later use of them checks for null.
        if (this.cleanType != 2) {
            String videoTitle = this.getString(R.string.wx_clean_video_title);
            Preconditions.checkNotNull(videoTitle,
                    decode(new byte[]{}, new byte[]{}));
            Toolbar toolbar = this.toolbar;
            if (toolbar == null) {
                Preconditions.fail(decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // The int passed to each row differs per group: video 1, audio 2, image 3, save-file 4
            // and emoji 5; external app rows made during the scan use 6 and 7.
            SpecialCleanExternalItem videoItem = new SpecialCleanExternalItem(this, 1, videoTitle, toolbar.getTitle().toString(), this.cleanSource);
            this.videoGroup = videoItem;
            Preconditions.requireNotNull(videoItem);
            this.items.add(videoItem);
            String imageTitle = this.getString(R.string.wx_clean_image_title);
            Preconditions.checkNotNull(imageTitle,
                    decode(new byte[]{},
                    new byte[]{}));
            Toolbar toolbar1 = this.toolbar;
            if (toolbar1 == null) {
                Preconditions.fail(decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            SpecialCleanItem imageItem = new SpecialCleanItem(this, 3, imageTitle, toolbar1.getTitle().toString(), this.cleanSource);
            this.imageGroup = imageItem;
            Preconditions.requireNotNull(imageItem);
            this.items.add(imageItem);
            String audioTitle = this.getString(R.string.wx_clean_audio_title);
            Preconditions.checkNotNull(audioTitle,
                    decode(new byte[]{},
                    new byte[]{}));
            Toolbar toolbar2 = this.toolbar;
            if (toolbar2 == null) {
                Preconditions.fail(decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            SpecialCleanItem audioItem = new SpecialCleanItem(this, 2, audioTitle, toolbar2.getTitle().toString(), this.cleanSource);
            this.audioGroup = audioItem;
            Preconditions.requireNotNull(audioItem);
            this.items.add(audioItem);
            String saveFileTitle = this.getString(R.string.wx_clean_save_file_title);
            Preconditions.checkNotNull(saveFileTitle,
                    decode(new byte[]{}, new byte[]{}));
            Toolbar toolbar3 = this.toolbar;
            if (toolbar3 == null) {
                Preconditions.fail(decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            SpecialCleanItem saveFileItem = new SpecialCleanItem(this, 4, saveFileTitle, toolbar3.getTitle().toString(), this.cleanSource);
            this.saveFileGroup = saveFileItem;
            Preconditions.requireNotNull(saveFileItem);
            this.items.add(saveFileItem);
            String emojiTitle = this.getString(R.string.wx_clean_emoji_title);
            Preconditions.checkNotNull(emojiTitle,
                    decode(new byte[]{}, new byte[]{}));
            Toolbar toolbar4 = this.toolbar;
            if (toolbar4 == null) {
                Preconditions.fail(decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            SpecialCleanItem emojiItem = new SpecialCleanItem(this, 5, emojiTitle, toolbar4.getTitle().toString(), this.cleanSource);
            this.emojiGroup = emojiItem;
            Preconditions.requireNotNull(emojiItem);
            // The emoji row is pinned before it is added as the last category row.
            emojiItem.setPinned(true);
            SpecialCleanItem emojiGroup = this.emojiGroup;
            Preconditions.requireNotNull(emojiGroup);
            this.items.add(emojiGroup);
        }
        ItemAdapter adapter = this.adapter;
        if (adapter == null) {
            Preconditions.fail(decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        adapter.setItems(this.items);
        View recyclerViewView = this.findViewById(R.id.recycler_view);
        Preconditions.checkNotNull(recyclerViewView,
                decode(new byte[]{}, new byte[]{}));
        RecyclerView recyclerView = (RecyclerView) recyclerViewView;
        this.recyclerView = recyclerView;
        if (recyclerView == null) {
            Preconditions.fail(decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        RecyclerView recyclerView1 = this.recyclerView;
        if (recyclerView1 == null) {
            Preconditions.fail(decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        ItemAdapter adapter1 = this.adapter;
        if (adapter1 == null) {
            Preconditions.fail(decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView1.setAdapter(adapter1);
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            Preconditions.fail(decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView2.setItemAnimator(new ItemAnimatorBase());
        View bottomButtonView = this.findViewById(R.id.bottom_button_layout);
        Preconditions.checkNotNull(bottomButtonView,
                decode(new byte[]{},
                new byte[]{}));
        BottomButtonLayout buttonLayout = (BottomButtonLayout) bottomButtonView;
        this.bottomButtonLayout = buttonLayout;
        if (buttonLayout == null) {
            Preconditions.fail(decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The flash button runs onCleanClick. The touch view's listener returns isScanning, so
        // touches are consumed during a scan.
        buttonLayout.getFlashButton().setOnClickListener(view -> onCleanClick(SpecialCleanActivity.this, view));
        this.findViewById(R.id.touch_view).setOnTouchListener((view, event) -> onTouchWhileScanning(SpecialCleanActivity.this, view, event));
        this.updateDeleteButton();
        // Same permission check as onCleanClick, but leading to startScan; when a request is made,
        // the scan waits for onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23 && ColorCompat.checkSelfPermission(this,
                decode(new byte[]{}, new byte[]{})) != 0) {
            this.requestPermissions(new String[]{decode(new byte[]{}, new byte[]{})}, 0);
        } else {
            this.startScan();
        }
        Analytics.logEvent(Preconditions.concat(this.cleanSource,
                decode(new byte[]{},
                new byte[]{})));
    }

    /**
     * Closes the screen when the id obtained for the menu item is the home id, and always hands
     * the item on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (Strings.getItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        Preconditions.checkParameter(permissions, decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameter(results, decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, results);
        for (int i = 0; i < permissions.length; i++) {
            final String perm = permissions[i];
            if (Preconditions.isEqual(decode(new byte[]{},
                    new byte[]{}), perm) && results[i] == 0) {
                this.startScan();
                break;
            } else if (Preconditions.isEqual(decode(new byte[]{}, new byte[]{}), perm) && results[i] == 0) {
                this.startClean();
            }
        }
    }
}
