/*
 * Shows the notifications held in BlockedNotificationProvider, lets the user select them, and
 * deletes selected or swiped ones through that provider. Loading runs on TaskExecutor's pool in
 * loadBlockedNotifications, which posts refreshList to the main-thread handler; refreshList
 * rebuilds the adapter and restores each row's selection from the unselected ids that
 * saveBlockedKeys persists in MmkvStore. A content observer on the provider URI reloads the list
 * when the provider changes, except while the updating flag is set. A clean removes the selected
 * rows with ranged notifications, deletes them on the pool, clears the saved ids and opens the
 * done page after 400 ms. onCreate must run first, because most methods read the view fields and
 * getAdapter.
 */
package com.oh.app.modules.notificationorganizer.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.notificationorganizer.NotificationOrganizerBarProvider;
import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nc.renaelcrepus.app.util.BlockedNotificationItem;
import nc.renaelcrepus.app.util.OrganizerNavigator;
import nc.renaelcrepus.app.util.MmkvStore;
import nc.renaelcrepus.app.util.FlexItem;
import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.PositionComparator;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.BaseApplication;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.ItemAdapter;
import nc.renaelcrepus.app.util.TaskExecutor;
import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.ActionType;
import nc.renaelcrepus.app.util.TouchBlocker;
import nc.renaelcrepus.app.util.StringUtils;
import nc.renaelcrepus.app.util.Strings;
import nc.renaelcrepus.app.util.BlockedAppsStore;
import nc.renaelcrepus.app.util.BlockedAppInfo;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.ColorCompat;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.BaseSelectableItem;

public class OrganizerBlockedActivity extends DialogBaseActivity {

    public final String logTag;

    public final String separator;

    /**
     * Set by onCleanClick; while it is true, the content observer ignores provider changes, so the
     * deletes made by a clean do not trigger a reload of the list.
     */
    public boolean updating;
    public View emptyView;
    public Button cleanButton;
    public ImageView clearButtonBackground;
    public ViewGroup headerView;
    public TextView contentTextView;
    public CheckBox selectAllCheckBox;
    public View adArea;
    public ViewGroup adContainer;
    /**
     * Used as the duration of every item animation, and doubled to 400 ms before the done page
     * opens after a clean.
     */
    public final long delayMillis = 200L;

    /**
     * Stays null until showTipOverlay looks it up, which is why the back and tip handlers check it
     * before use.
     */
    public View tipContainer;

    /**
     * Name of the MmkvStore file and key that hold the ids of the unselected notifications, joined
     * with separator.
     */
    public final String prefName;
    public final String prefKey;

    /**
     * Created with the activity, so it posts to the thread that constructs it (the main thread for
     * activities the framework creates); it carries background results and the delayed tip and
     * done-page calls.
     */
    public final Handler handler;
    /**
     * Registered on the provider's base URI in onCreate and unregistered in onDestroy.
     */
    public final ContentObserver contentObserver;
    /**
     * Given to every row item by refreshList; after a row is toggled, it recomputes the header
     * checkbox and the clean button and then persists the selection.
     */
    public final CompoundButton.OnCheckedChangeListener selectAllListener;
    /**
     * Installed on the header checkbox by updateHeader; it sets or clears the selection of every
     * row.
     */
    public final CompoundButton.OnCheckedChangeListener itemCheckedListener;

    /**
     * Assigned in onCreate; read it through getAdapter, which throws if it is still unset.
     */
    public ItemAdapter<BaseSelectableItem<?>> adapter;

    public OrganizerBlockedActivity() {
        this.logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        this.separator = StringDecoder.decode(new byte[]{}, new byte[]{});
        this.prefName = StringDecoder.decode(new byte[]{}, new byte[]{});
        this.prefKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        this.handler = new Handler();
        // The observer gets its own Handler, so onChange is delivered on the constructing thread
        // rather than a binder thread.
        final Handler handler = new Handler();
        this.contentObserver = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                // Reloads on the pool unless a clean is in progress or the activity is finishing.
                if (! updating && ! isFinishing()) {
                    final OrganizerBlockedActivity ob_ = OrganizerBlockedActivity.this;
                    if (ob_ == null) {
                        throw null;
                    }
                    TaskExecutor taskExecutor = TaskExecutor.INSTANCE;
                    TaskExecutor.executor.execute(() -> OrganizerBlockedActivity.loadBlockedNotifications(ob_));
                }
            }
        };
        this.selectAllListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (getAdapter().isBusy()) {
                    return;
                }
                // all stays false when a row is unchecked; when a row is checked, the loop scans
                // the rows and drops all to false at the first unselected notification row. For
                // example, with three rows of which two are selected, the header stays unchecked.
                // Rows that are not BlockedNotificationItem are skipped.
                boolean all = false;
                if (isChecked) {
                    all = true;
                    int i = 0;
                    final int count = getAdapter().getItemCount();
                    for (; i < count; ++i) {
                        BaseSelectableItem<?> item = getAdapter().getItem(i);
                        if (item instanceof BlockedNotificationItem) {
                            BlockedNotificationItem notificationItem = (BlockedNotificationItem) item;
                            if (! notificationItem.selected) {
                                all = false;
                                break;
                            }
                        }
                    }
                }

                // updateHeader detaches the header listener while setting the checkbox, so this
                // programmatic change does not start a select-all or clear-all.
                updateHeader(getAdapter().getItemCount(), all);
                refreshButtons();
                saveBlockedKeys(OrganizerBlockedActivity.this);
            }
        };
        this.itemCheckedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (getAdapter().isBusy()) {
                    return;
                }
                // Sets every notification row's selected flag to isChecked; the notifyChanged call
                // after the loops makes the bound rows redraw their checkboxes.
                int i = 0;
                if (isChecked) {
                    final int count = getAdapter().getItemCount();
                    for (; i < count; ++i) {
                        BaseSelectableItem<?> item = getAdapter().getItem(i);
                        if (item instanceof BlockedNotificationItem) {
                            BlockedNotificationItem notificationItem = (BlockedNotificationItem) item;
                            if (! notificationItem.selected) {
                                notificationItem.selected = true;
                            }
                        }
                    }
                } else {
                    final int count = getAdapter().getItemCount();
                    for (; i < count; ++i) {
                        BaseSelectableItem<?> item = getAdapter().getItem(i);
                        if (item instanceof BlockedNotificationItem) {
                            BlockedNotificationItem notificationItem = (BlockedNotificationItem) item;
                            if (notificationItem.selected) {
                                notificationItem.selected = false;
                            }
                        }
                    }
                }
                getAdapter().observer.notifyChanged();
                refreshButtons();
                saveBlockedKeys(OrganizerBlockedActivity.this);
            }
        };
    }

    /**
     * Looks up a system service and a class by name, then reflectively invokes a public
     * no-argument method of that class on the service. Any failure, such as a missing class or
     * method or an invocation error, is printed and swallowed, so the provider call below still
     * runs.
     */
    public static final void invokeServiceAndUpdateBar(OrganizerBlockedActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            Object systemService = activity.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Class<?> targetClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullExpressionValue(targetClass, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method method = targetClass.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullExpressionValue(method, StringDecoder.decode(new byte[]{}, new byte[]{}));
            method.invoke(systemService);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Afterwards asks the organizer bar's provider, at a URI built from the application
        // context, to perform a call with no argument and no extras.
        NotificationOrganizerBarProvider.BarRefresher companion = NotificationOrganizerBarProvider.REFRESHER;
        if (companion == null) {
            throw null;
        }
        Context context = BaseApplication.appContext;
        Preconditions.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Uri uri = companion.buildUri(context);
        Preconditions.checkNotNull(uri);
        ArrayUtils.callProvider(uri, StringDecoder.decode(new byte[]{}, new byte[]{}), null, null);
    }

    public static final void launchPackage(OrganizerBlockedActivity activity, String packageName) {
        // getLaunchIntentForPackage gives null when the package has no launchable activity or is
        // not installed; in that case nothing happens.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK is required because the intent is started from the application context, not
            // from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                activity.getApplicationContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs 500 ms after onCreate when the tip flag is set. It tints the status bar, shows the tip
     * container, inflates the tip stub and schedules invokeServiceAndUpdateBar for 1 s later.
     * findViewById finds the ViewStub only until the stub has been inflated, so this must run at
     * most once per activity.
     */
    public static final void showTipOverlay(OrganizerBlockedActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!activity.isFinishing()) {
            StatusBarTint.Companion.with(activity).setStatusBarColor(ColorCompat.getColor(activity, R.color.notification_block_list_tip_statue_bg));
            BlockedAppsStore.setDismissed(false);
            View view = activity.findViewById(R.id.notification_block_tip_container);
            activity.tipContainer = view;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            View container = activity.tipContainer;
            if (container != null) {
                container.setBackgroundColor(ColorCompat.getColor(activity, R.color.notification_block_list_tip_bg));
            }
            View menuView = activity.findViewById(R.id.block_list_menu);
            Preconditions.checkNotNullExpressionValue(menuView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View tip = activity.tipContainer;
            if (tip != null) {
                // Any touch on the tip hides it; onTipContainerTouch decides whether the touch is
                // consumed or passed through to the menu.
                tip.setOnTouchListener((v, event) -> onTipContainerTouch(activity, menuView, v, event));
            }
            View stubView = activity.findViewById(R.id.block_list_tip_view);
            Preconditions.checkNotNullExpressionValue(stubView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ((ViewStub) stubView).inflate().setOnTouchListener(TouchBlocker.INSTANCE);
            ((TextView) activity.findViewById(R.id.notification_block_list_tip_action))
                    .setOnClickListener(v -> onTipActionClick(activity, v));
            // Runs on the main thread 1 s after the tip appears.
            activity.handler.postDelayed(() -> invokeServiceAndUpdateBar(activity), 1000L);
        }
    }

    /**
     * Runs on the pool. When all is true, it deletes with a null selection, which removes every
     * row behind the base URI. Otherwise ids must be non-empty, because ids.get(0) is read
     * unconditionally; removeNotifications guarantees this. Exceptions from the resolver are
     * logged and not rethrown.
     */
    public static final void deleteNotifications(boolean all, OrganizerBlockedActivity activity, List<Long> ids) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(ids, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (all) {
            try {
                int delete = BaseApplication.appContext.getContentResolver()
                        .delete(BlockedNotificationProvider.uris.getBaseUri(activity), null, null);
                Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), delete);
            } catch (Exception e) {
                Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            }
            return;
        }
        // Selection listing the ids to delete.
        StringBuilder builder = new StringBuilder(Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), ids.get(0)));
        int size = ids.size();
        for (int i = 1; i < size; i++) {
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            builder.append(String.valueOf(ids.get(i).longValue()));
        }
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), builder);
        try {
            int delete = BaseApplication.appContext.getContentResolver()
                    .delete(BlockedNotificationProvider.uris.getBaseUri(activity),
                    Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), builder), null);
            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), delete);
        } catch (Exception e) {
            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    /**
     * Persists the unselected ids rather than the selected ones, because refreshList treats any id
     * not in the saved list as selected; a notification that arrives later therefore starts out
     * selected. For example, with rows 3, 7 and 8 where only 7 is unchecked, the stored value is
     * 7, and when every row is selected the stored value is empty.
     */
    public static final void saveBlockedKeys(OrganizerBlockedActivity activity) {
        if (activity == null) {
            throw null;
        }
        ArrayList<Long> unselectedIds = new ArrayList<>();
        final int count = activity.getAdapter().getItemCount();
        for (int i = 0; i < count; ++i) {
            BaseSelectableItem<?> item = activity.getAdapter().getItem(i);
            if (item instanceof BlockedNotificationItem) {
                BlockedNotificationItem notificationItem = (BlockedNotificationItem) item;
                if (!notificationItem.selected) {
                    unselectedIds.add(Long.valueOf(notificationItem.info.notificationId));
                }
            }
        }
        MmkvStore store = MmkvStore.FACTORY.create(activity.prefName);
        String key = activity.prefKey;
        String joined = TextUtils.join(activity.separator, unselectedIds);
        Preconditions.checkNotNullExpressionValue(joined, StringDecoder.decode(new byte[]{}, new byte[]{}));
        store.putString(key, joined);
    }

    public static final void onCleanClick(OrganizerBlockedActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Disabling the button and setting updating stop a second click and stop observer reloads
        // while the rows are being removed.
        if (activity.getAdapter().isBusy()) {
            return;
        }
        activity.cleanButton.setClickable(false);
        activity.updating = true;
        ArrayList<Integer> positions = new ArrayList<>();
        ArrayList<Long> ids = new ArrayList<>();
        final int count = activity.getAdapter().getItemCount();
        int itemCount = 0;
        // positions and ids record the selected notification rows, while itemCount counts every
        // notification row, selected or not.
        for (int i = 0; i < count; ++i) {
            BaseSelectableItem<?> item = activity.getAdapter().getItem(i);
            if (item instanceof BlockedNotificationItem) {
                BlockedNotificationItem notificationItem = (BlockedNotificationItem) item;
                if (notificationItem.selected) {
                    positions.add(Integer.valueOf(i));
                    ids.add(Long.valueOf(notificationItem.info.notificationId));
                }
                itemCount++;
            }
        }
        // When every notification row is selected, the whole provider is cleared with all set to
        // true, and the empty list is allowed because that branch skips the id check. If there are
        // no notification rows, both counts are 0 and this branch is also taken.
        if (positions.size() == itemCount) {
            activity.removeNotifications(true, new ArrayList<>());
            activity.contentTextView.setText(BaseApplication.appContext.getString(R.string.notification_block_header_view_total, Integer.valueOf(0)));
            activity.selectAllCheckBox.setOnCheckedChangeListener(null);
            activity.selectAllCheckBox.setChecked(false);
        } else {
            activity.removeNotifications(false, ids);
            // For example, with 5 notifications and 2 selected, the header shows a total of 3 and
            // is left unchecked.
            activity.updateHeader(itemCount - positions.size(), false);
        }
        ItemAdapter<BaseSelectableItem<?>> itemAdapter = activity.getAdapter();
        ActionType payload = ActionType.REM_SUB_ITEM;
        if (itemAdapter.logger == null) {
            throw null;
        }
        // The positions are removed one by one, and consecutive runs are merged into a single
        // notification. For positions in the order 7, 6, 5, 2: the values 7, 6 and 5 each satisfy
        // position minus rangeCount equals current, so they grow one range to a start of 5 and a
        // count of 3. At 2 that range is notified and a new one starts, which is notified after
        // the loop as a start of 2 and a count of 1.
        if (!positions.isEmpty()) {
            if (positions.size() > 1) {
                Collections.sort(positions, new PositionComparator(itemAdapter));
                if (itemAdapter.logger == null) {
                    throw null;
                }
            }
            // Remove the positions, notifying each contiguous range once.
            int position = positions.get(0);
            // multiRange is set only for the duration of the removal loop and is cleared again
            // right after it.
            itemAdapter.multiRange = true;
            Iterator<Integer> iterator = positions.iterator();
            int rangeCount = 0;
            int rangeStart = 0;
            while (iterator.hasNext()) {
                Integer current = iterator.next();
                if (position - rangeCount == current.intValue()) {
                    rangeCount++;
                    rangeStart = current;
                } else {
                    if (rangeCount > 0) {
                        itemAdapter.notifyRangeRemoved(rangeStart, rangeCount, payload);
                    }
                    position = current;
                    rangeStart = position;
                    rangeCount = 1;
                }
                itemAdapter.performRemove(current);
            }
            itemAdapter.multiRange = false;
            if (rangeCount > 0) {
                itemAdapter.notifyRangeRemoved(rangeStart, rangeCount, payload);
            }
        }
        // The 400 ms delay leaves time for the 200 ms removal animations to finish before this
        // activity is replaced.
        activity.handler.postDelayed(() -> showDonePage(activity), activity.delayMillis * 2);
        // Clearing the saved ids makes every remaining notification load as selected next time,
        // because an empty string yields no parsable id.
        MmkvStore.FACTORY.create(activity.prefName).putString(activity.prefKey, "");
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String.valueOf(positions.size());
        Analytics.flush();
    }

    /**
     * Runs on the main thread. An empty list clears the adapter and hides the header; otherwise
     * the rows are rebuilt unless they already match the new data.
     */
    public static final void refreshList(ArrayList<BlockedAppInfo> notifications, OrganizerBlockedActivity activity) {
        Preconditions.checkNotNullParameter(notifications, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (notifications.isEmpty()) {
            activity.getAdapter().updateDataSet(null, false);
            activity.updateHeader(0, false);
            activity.refreshButtons();
        } else {
            ArrayList<BlockedAppInfo> infos = new ArrayList<>();
            infos.addAll(notifications);
            // The shortcut applies only when the adapter holds exactly one more item than there
            // are notifications. Position 0 is then skipped, and each position i + 1 is compared
            // by id with infos[i] in order; if all ids match, the current rows and their selection
            // are kept as they are.
            if (activity.getAdapter().getItemCount() == infos.size() + 1) {
                // Nothing to do when the shown items already match.
                boolean unchanged = true;
                final int size = infos.size();
                for (int i = 0; i < size; ++i) {
                    BaseSelectableItem<?> item = activity.getAdapter().getItem(i + 1);
                    if (!(item instanceof BlockedNotificationItem
                            && ((BlockedNotificationItem) item).info.notificationId == infos.get(i).notificationId)) {
                        unchanged = false;
                        break;
                    }
                }
                if (unchanged) {
                    return;
                }
            }
            ArrayList<BaseSelectableItem<?>> items = new ArrayList<>();
            ArrayList<Long> unselectedIds = new ArrayList<>();
            MmkvStore store = MmkvStore.FACTORY.create(activity.prefName);
            String key = activity.prefKey;
            CharSequence saved = "";
            // A null or missing value falls back to an empty string.
            CharSequence value = store.getString(key, "");
            if (value != null) {
                saved = value;
            }
            String separator = activity.separator;
            Preconditions.checkNotNullParameter(separator, "pattern");
            // separator is compiled as a regex, so any regex metacharacters in it act as syntax.
            // With no match, the whole string becomes one part. Otherwise the string is split at
            // every match, keeping the pieces between matches and the final piece, which can be
            // empty; for example, three ids joined by two matches give three parts.
            Pattern pattern = Pattern.compile(separator);
            Preconditions.checkNotNullExpressionValue(pattern, "compile(pattern)");
            Preconditions.checkNotNullParameter(pattern, "nativePattern");
            Preconditions.checkNotNullParameter(saved, "input");
            StringUtils.checkLimit(0);
            Matcher matcher = pattern.matcher(saved);
            Collection<String> parts;
            if (!matcher.find()) {
                parts = ArrayUtils.listOf(saved.toString());
            } else {
                ArrayList<String> split = new ArrayList<>(10);
                int start = 0;
                do {
                    split.add(saved.subSequence(start, matcher.start()).toString());
                    start = matcher.end();
                } while (matcher.find());
                split.add(saved.subSequence(start, saved.length()).toString());
                parts = split;
            }
            Object[] array = parts.toArray(new String[0]);
            if (array == null) {
                String message = StringDecoder.decode(new byte[]{}, new byte[]{});
                throw new NullPointerException(message);
            }
            String[] values = (String[]) array;
            // A part that is not a number, such as the empty one produced by an empty saved value,
            // is printed and skipped.
            for (String part : values) {
                try {
                    unselectedIds.add(Long.valueOf(Long.parseLong(part)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A row is selected unless its id is in the saved list, and allSelected turns false at
            // the first unselected row. For example, with ids 3, 7 and 8 and a saved value of 7,
            // rows 3 and 8 start selected, row 7 does not, and the header shows a total of 3,
            // unchecked.
            boolean allSelected = true;
            for (BlockedAppInfo info : infos) {
                boolean selected = !unselectedIds.contains(info.notificationId);
                if (allSelected && !selected) {
                    allSelected = false;
                }
                Preconditions.checkNotNullExpressionValue(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                BlockedNotificationItem item = new BlockedNotificationItem(info, selected);
                CompoundButton.OnCheckedChangeListener listener = activity.selectAllListener;
                Preconditions.checkNotNullParameter(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Every row toggle then goes through selectAllListener, which refreshes the header
                // and buttons and persists the selection.
                item.onCheckedChangeListener = listener;
                items.add(item);
            }
            activity.updateHeader(infos.size(), allSelected);
            activity.getAdapter().updateDataSet(items, false);
            activity.refreshButtons();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organizer_block);

        StatusBarTint tint = StatusBarTint.Companion.with(this);
        tint.makeStatusBarTransparent();
        tint.setStatusBarShadow();

        // Toolbar.
        final ViewGroup rootView = findViewById(R.id.root_view);
        // The status bar was made transparent above, so the root view is padded by its height to
        // keep the content from drawing under it.
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // View empty.
        View emptyView = findViewById(R.id.notification_block_empty);
        Preconditions.checkNotNullExpressionValue(emptyView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.emptyView = emptyView;

        View cleanButton = findViewById(R.id.clean_button);
        Preconditions.checkNotNullExpressionValue(cleanButton, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.cleanButton = (Button) cleanButton;
        View clearButtonBackground = findViewById(R.id.clear_button_background);
        Preconditions.checkNotNullExpressionValue(clearButtonBackground, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.clearButtonBackground = (ImageView) clearButtonBackground;
        View view = findViewById(R.id.header_view);
        Preconditions.checkNotNullExpressionValue(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        headerView = (ViewGroup) view;
        View contentText = findViewById(R.id.organizer_list_content_text_view);
        Preconditions.checkNotNullExpressionValue(contentText, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.contentTextView = (TextView) contentText;
        View checkBoxView = findViewById(R.id.organizer_list_check_box);
        Preconditions.checkNotNullExpressionValue(checkBoxView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.selectAllCheckBox = (CheckBox) checkBoxView;
        // Must come after headerView, contentTextView and selectAllCheckBox are assigned; with a
        // total of 0, the header stays hidden until data arrives.
        updateHeader(0, false);
        // Ads.
        View ad_aread = findViewById(R.id.ad_area);
        Preconditions.checkNotNullExpressionValue(ad_aread, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.adArea = ad_aread;
        View ad_container = findViewById(R.id.ad_container);
        Preconditions.checkNotNullExpressionValue(ad_container, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.adContainer = (ViewGroup) ad_container;

        // RecyclerView AppBar elevation.
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> updateToolbarElevation(toolbar, appBarLayout1, verticalOffset));
        // RecyclerView.
        final RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        ItemAdapter<BaseSelectableItem<?>> adapter = new ItemAdapter<>(null, new ItemActionListener());
        Preconditions.checkNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.adapter = adapter;
        recyclerView.setAdapter(getAdapter());
        recyclerView.setHasFixedSize(true);
        ItemAdapter<BaseSelectableItem<?>> singleModeAdapter = getAdapter();
        singleModeAdapter.ensureSelectionHelper();
        if (singleModeAdapter.logger == null) {
            throw null;
        }
        singleModeAdapter.selectionHelper.singleMode = true;
        ItemAdapter<BaseSelectableItem<?>> multipleAdapter = getAdapter();
        if (multipleAdapter.logger == null) {
            throw null;
        }
        multipleAdapter.ensureSelectionHelper();
        multipleAdapter.selectionHelper.allowMultiple = true;
        ItemAdapter<BaseSelectableItem<?>> selectableAdapter = getAdapter();
        if (!selectableAdapter.selectable) {
            selectableAdapter.setSelectable(true);
        }
        // The adapter ends with selection mode off; the selection is kept in each
        // BlockedNotificationItem's selected flag instead.
        getAdapter().setSelectable(false);
        // All four animation durations use delayMillis, 200 ms.
        final RecyclerView.ItemAnimator itemAnimator = new BlockedItemAnimator();
        final long duration = delayMillis;
        itemAnimator.setAddDuration(duration);
        itemAnimator.setRemoveDuration(duration);
        itemAnimator.setMoveDuration(duration);
        itemAnimator.setChangeDuration(duration);
        recyclerView.setItemAnimator(itemAnimator);
        cleanButton.setOnClickListener(v -> onCleanClick(this, v));
        // notifyForDescendants is true, so a change to any URI under the base URI also triggers a
        // reload.
        getContentResolver().registerContentObserver(BlockedNotificationProvider.uris.getBaseUri(this), true, contentObserver);
        // Show tip.
        if (BlockedAppsStore.prefs.getBoolean(BlockedAppsStore.dismissedKey, true)) {
            handler.postDelayed(() -> showTipOverlay(this), 500L);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notification_list, menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With notification access granted and the store enabled, every resume reloads the list,
        // and refreshList returns early when the ids shown already match. Otherwise the user is
        // sent to OrganizerGuideActivity and this activity finishes.
        if (OrganizerNavigator.hasNotificationAccess(this) && BlockedAppsStore.isEnabled()) {
            TaskExecutor taskExecutor = TaskExecutor.INSTANCE;
            TaskExecutor.executor.execute(() -> OrganizerBlockedActivity.loadBlockedNotifications(this));
            BlockedAppsStore.prefs.putBoolean(BlockedAppsStore.ignoredKeyB, false);
            return;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Intent intent = new Intent(this, OrganizerGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // ignoredKeyB is true while this screen is paused and reset to false by a resume that
        // passes the access check.
        BlockedAppsStore.prefs.putBoolean(BlockedAppsStore.ignoredKeyB, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(contentObserver);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        // When the intent carries the boolean extra as true, a broadcast with a fixed action is
        // sent; other intents are ignored.
        boolean changed = intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        if (changed) {
            sendBroadcast(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes a visible tip; later presses go to the normal back
        // dispatcher.
        if (tipContainer != null && tipContainer.getVisibility() == View.VISIBLE) {
            tipContainer.setVisibility(View.GONE);
            BlockedAppsStore.setDismissed(false);
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (Strings.itemId(new byte[]{}, new byte[]{}, item)) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.notification_setting:
                Intent intent = new Intent(this, OrganizerSettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Click and swipe callbacks for the adapter. A click opens the notification's target, and a
     * swipe deletes that single notification.
     */
    public final class ItemActionListener implements ItemAdapter.OnItemClickListener, ItemAdapter.OnItemSwipeListener {

        public ItemActionListener() {
            Preconditions.checkNotNullParameter(OrganizerBlockedActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        @Override
        public boolean onItemClick(View view, int position) {
            String tag = logTag;
            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), position);
            // Out-of-range positions and rows that are not notifications do nothing. The method
            // returns false on every path.
            if (position >= 0 && position < getAdapter().getItemCount()) {
                BaseSelectableItem<?> item = getAdapter().getItem(position);
                if (!(item instanceof BlockedNotificationItem)) {
                    return false;
                }
                BlockedAppInfo info = ((BlockedNotificationItem) item).info;
                PendingIntent contentIntent = info.contentIntent;
                // Sends the stored content PendingIntent first; if it is absent or has been
                // cancelled, the app's launch intent is used instead.
                if (contentIntent != null) {
                    try {
                        contentIntent.send();
                        return false;
                    } catch (PendingIntent.CanceledException e) {
                        // Fall back to launching the app.
                    }
                }
                launchPackage(OrganizerBlockedActivity.this, info.packageName);
            }
            return false;
        }

        @Override
        public void onItemDragged(final RecyclerView.ViewHolder viewHolder, final int nextPosition) {
        }

        @Override
        public void onItemSwiped(final int swipePosition, final int swipeDirection) {
            String tag = logTag;
            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), swipePosition);
            if (swipePosition < 0 || swipePosition >= getAdapter().getItemCount()) {
                return;
            }

            FlexItem flexItem = getAdapter().getItem(swipePosition);
            final BaseSelectableItem<?> item = flexItem instanceof BlockedNotificationItem ? (BlockedNotificationItem) flexItem : null;

            if (item == null) {
                return;
            }
            // The row is removed and the saved ids are updated on the main thread right away; the
            // provider delete then runs on the pool. This path leaves updating unchanged, so the
            // resulting provider change can reload the list.
            getAdapter().removeItem(swipePosition);
            emptyView.setVisibility(getAdapter().isBusy() ? View.VISIBLE : View.GONE);
            refreshButtons();
            saveBlockedKeys(OrganizerBlockedActivity.this);

            TaskExecutor taskExecutor = TaskExecutor.INSTANCE;
            ThreadPoolExecutor executor = TaskExecutor.executor;
            OrganizerBlockedActivity activity = OrganizerBlockedActivity.this;
            executor.execute(() -> deleteNotification(item, activity));
        }

        /**
         * Runs on the pool and deletes one provider row, passing the notification id as the only
         * selection argument. It casts without checking, and onItemSwiped passes only
         * BlockedNotificationItem instances.
         */
        public static final void deleteNotification(final BaseSelectableItem<?> item, OrganizerBlockedActivity activity) {
            Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            BlockedNotificationItem notificationItem = (BlockedNotificationItem) item;
            final int delete = activity.getContentResolver().delete(BlockedNotificationProvider.uris.getBaseUri(activity),
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    new String[]{String.valueOf(notificationItem.info.notificationId)});
            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), delete);
        }
    }

    /**
     * Calling this before onCreate assigns the adapter throws through throwUninitialized.
     */
    public final ItemAdapter<BaseSelectableItem<?>> getAdapter() {
        ItemAdapter<BaseSelectableItem<?>> itemAdapter = adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        return itemAdapter;
    }

    /**
     * Called on TaskExecutor's pool, from onResume and from the content observer. refreshList is
     * posted back to handler because it changes views and the adapter.
     */
    public static final void loadBlockedNotifications(final OrganizerBlockedActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList<BlockedAppInfo> notifications = BlockedAppsStore.queryBlockedNotifications(true);
        Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), notifications.size());
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (! notifications.isEmpty()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        Analytics.flush();
        activity.handler.post(() -> refreshList(notifications, activity));
    }

    public final void removeNotifications(boolean all, List<Long> ids) {
        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + all
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + ids;
        // With all set to false and no ids, there is nothing to delete, so the method returns
        // before deleteNotifications could read ids.get(0).
        if (!all && ids.isEmpty()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }
        TaskExecutor taskExecutor = TaskExecutor.INSTANCE;
        TaskExecutor.executor.execute(() -> deleteNotifications(all, this, ids));
    }

    /**
     * A total of 0 hides the header and leaves its text and checkbox untouched. Otherwise the
     * listener is detached while setChecked runs, so the programmatic check does not fire
     * itemCheckedListener and change every row.
     */
    public final void updateHeader(final int totalSize, final boolean checked) {
        if (totalSize == 0) {
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
            contentTextView.setText(BaseApplication.appContext.getString(R.string.notification_block_header_view_total, Integer.valueOf(totalSize)));
            selectAllCheckBox.setOnCheckedChangeListener(null);
            selectAllCheckBox.setChecked(checked);
            selectAllCheckBox.setOnCheckedChangeListener(itemCheckedListener);
        }
    }

    public final void refreshButtons() {
        // The empty view is driven by the adapter's total item count, which includes any row that
        // is not a notification.
        emptyView.setVisibility(getAdapter().getItemCount() <= 0 ? View.VISIBLE : View.GONE);
        boolean buttonClickable = false;
        final int count = getAdapter().getItemCount();
        for (int i = 0; i < count; ++i) {
            BaseSelectableItem<?> item = getAdapter().getItem(i);
            // The clean button becomes clickable and styled as soon as at least one notification
            // row is selected; otherwise it uses the empty style and its background image is
            // hidden.
            if (item instanceof BlockedNotificationItem && ((BlockedNotificationItem) item).selected) {
                buttonClickable = true;
            }
        }
        cleanButton.setClickable(buttonClickable);
        if (buttonClickable) {
            cleanButton.setBackgroundResource(R.drawable.button_custom);
            clearButtonBackground.setVisibility(View.VISIBLE);
        } else {
            cleanButton.setBackgroundResource(R.drawable.shape_notification_organizer_clear_empty);
            clearButtonBackground.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the tip on any touch. It returns true, consuming the event, when the point lies
     * outside menuView's left, top, right and bottom, and false when it lies inside, edges
     * included. For example, with the menu spanning x 900 to 1000 and y 40 to 120, a touch at
     * (950, 80) passes through and a touch at (100, 80) is consumed. The event's coordinates are
     * relative to the tip container, while menuView's bounds are relative to its parent.
     */
    public static final boolean onTipContainerTouch(OrganizerBlockedActivity activity, View menuView, View view, MotionEvent event) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(menuView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View container = activity.tipContainer;
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        BlockedAppsStore.setDismissed(false);
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Consume the touch unless it lands on the menu view.
        return x < menuView.getLeft() || x > menuView.getRight() || y < menuView.getTop() || y > menuView.getBottom();
    }

    public static final void onTipActionClick(OrganizerBlockedActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View container = activity.tipContainer;
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        BlockedAppsStore.setDismissed(false);
    }

    public static final boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    public static final void showDonePage(OrganizerBlockedActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Skips the launch when the activity is already finishing, for example if the user left
        // during the 400 ms delay.
        if (activity.isFinishing()) {
            return;
        }
        DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
        param.withTitle(StringDecoder.decode(new byte[]{}, new byte[]{}));
        param.withSubtitle(StringDecoder.decode(new byte[]{}, new byte[]{}));
        DonePageUtils.INSTANCE.launchPreDonePage(activity, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // This activity finishes once the pre-done page has been launched.
        activity.finish();
    }

    public static final void updateToolbarElevation(Toolbar toolbar, AppBarLayout layout, int verticalOffset) {
        // The elevation is 4 dp once the app bar is fully collapsed and 0 otherwise. For example,
        // with a scroll range of 168, an offset of -168 gives 4 dp and an offset of -100 gives 0.
        // A scroll range of 0 always gives 4 dp, because any absolute offset is at least 0.
        toolbar.setElevation(Math.abs(verticalOffset) >= layout.getTotalScrollRange() ? ArrayUtils.dpToPx(4) : 0.0F);
    }

}
