/*
 * Keeps one ongoing notification, id 17061, that summarizes blocked notifications with a count, up
 * to six app icons and a button, plus an optional expanded "push" view about the app of the newest
 * blocked notification. The static initializer runs a shell command once, registers two content
 * observers on the blocked-notification provider and requests the first refresh. Observer
 * callbacks run on the main-thread handler. refreshNotification either cancels the notification at
 * once or hands postBlockedNotification to the shared executor, where buildBarRemoteViews and
 * buildNotification assemble the views before the notification is posted. Refreshes delayed on
 * mainHandler later redraw the bar without the push view or after a highlight.
 */
package nc.renaelcrepus.app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

/**
 * Holds only static state plus a single instance; every post and cancel uses id 17061, so each new
 * post replaces the previous notification rather than adding another.
 */
public final class NotificationBarManager {
    public static final String sharedText = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Used as both the id and the user-visible name of the channel created in buildNotification.
     */
    public static final String channelId = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final NotificationBarManager instance;
    /**
     * The six icon slots of the bar layout, in display order; their count caps how many app icons
     * buildBarRemoteViews draws.
     */
    public static final int[] notificationIconIds;
    /**
     * Set once at class load; while true, postBlockedNotification never builds the push view.
     */
    public static boolean hasShellOutput;
    /**
     * Main-looper handler that dispatches both observers' onChange callbacks and runs the delayed
     * follow-up refreshes.
     */
    public static final Handler mainHandler;
    /**
     * Becomes true after a successful notify and false after a cancel; the base-URI observer reads
     * it to skip cancelling when nothing is shown.
     */
    public static boolean isNotificationShown;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Created before the observers and the first refresh below, because both call methods on
        // it.
        instance = new NotificationBarManager();
        int[] iArr = {
                R.id.recentest_notification_icon_0, R.id.recentest_notification_icon_1,
                R.id.recentest_notification_icon_2, R.id.recentest_notification_icon_3,
                R.id.recentest_notification_icon_4, R.id.recentest_notification_icon_5
        };
        notificationIconIds = iArr;
        mainHandler = new Handler(Looper.getMainLooper());
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        // Runs a shell command once; any output on its first line disables the blocked-notification push
        String shellOutput = null;
        BufferedReader bufferedReader = null;
        try {
            Process process = Runtime.getRuntime().exec(StringDecoder.decode(new byte[]{}, new byte[]{}));
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            // Only the first line of output is read; if exec or reading throws, the failure is
            // logged, shellOutput stays null and hasShellOutput ends up false.
            shellOutput = bufferedReader.readLine();
            bufferedReader.close();
        }
        catch (Exception e) {
            Preconditions.debugLog(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
        }
        finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        hasShellOutput = !TextUtils.isEmpty(shellOutput);

        // Watches the item URI and all descendants; BlockedDeleteObserver decides what a change
        // there does.
        ContentResolver contentResolver = BaseApplication.appContext.getContentResolver();
        contentResolver.registerContentObserver(
                BlockedNotificationProvider.uris.getItemUri(BaseApplication.appContext), true,
                new BlockedDeleteObserver(mainHandler));

        // Watches the base URI: with blocking enabled it refreshes with the push view allowed,
        // otherwise it removes a notification that is still shown.
        ContentResolver contentResolver2 = BaseApplication.appContext.getContentResolver();
        contentResolver2.registerContentObserver(
                BlockedNotificationProvider.uris.getBaseUri(BaseApplication.appContext), true,
                new ContentObserver(mainHandler) {
                    @Override
                    public void onChange(boolean selfChange) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        Preconditions.debugLog(StringDecoder.decode(new byte[]{}, new byte[]{}), selfChange);
                        if (BlockedAppsStore.isEnabled()) {
                            instance.refreshNotification(true);
                        } else if (isNotificationShown) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            // A null NotificationManager is turned into an exception here, whereas
                            // cancelBarNotification just skips the cancel in that case.
                            Object systemService = BaseApplication.appContext.getSystemService(NotificationManager.class);
                            if (systemService == null) {
                                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            ((NotificationManager) systemService).cancel(17061);
                            isNotificationShown = false;
                        }
                    }
                });
        // First draw at class load, without the push view.
        instance.refreshNotification(false);
    }

    /**
     * Builds the ongoing notification from the collapsed bar view and an optional expanded push
     * view, and tapping it opens MainActivity. Both PendingIntents use request code 17061 with the
     * same flags, so when remoteViews2 is given the push intent and its extra take the place of
     * the plain one.
     */
    public final Notification buildNotification(RemoteViews remoteViews, RemoteViews remoteViews2) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Intent intent = new Intent(BaseApplication.appContext, MainActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.addFlags(872415232);
        PendingIntent contentIntent = PendingIntent.getActivity(BaseApplication.appContext, 17061, intent, 134217728);
        Context context = BaseApplication.appContext;
        String category = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Notification channels exist only on API 26 and later; the channel is created on the
        // first call, and later calls find it and skip creation.
        if (Build.VERSION.SDK_INT >= 26) {
            Object systemService = context.getSystemService(NotificationManager.class);
            if (systemService == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            NotificationManager notificationManager = (NotificationManager) systemService;
            if (notificationManager.getNotificationChannel(channelId) == null) {
                notificationManager.createNotificationChannel(new NotificationChannel(channelId, channelId, 2));
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        // This priority is overwritten by setPriority(2) further down, so the built notification
        // carries 2 unless that later call throws.
        builder.setPriority(-1);
        builder.setCategory(category);
        builder.setContentIntent(contentIntent);
        builder.setOngoing(true);
        builder.setSmallIcon(R.drawable.notification_organizer_small_icon);
        builder.setContent(remoteViews);
        // A fixed time of 0 keeps the timestamp identical across reposts of the same id.
        builder.setWhen(0L);
        // When a push view is present, the content intent is replaced, so a tap carries the push
        // extra instead of the plain one.
        if (remoteViews2 != null) {
            Intent pushIntent = new Intent(BaseApplication.appContext, MainActivity.class);
            pushIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            pushIntent.addFlags(872415232);
            builder.setContentIntent(PendingIntent.getActivity(BaseApplication.appContext, 17061, pushIntent, 134217728));
            builder.setCustomBigContentView(remoteViews2);
        }
        try {
            builder.setPriority(2);
        }
        catch (Exception e) {
            e.printStackTrace();
            Preconditions.debugLog(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        return builder.build();
    }

    /**
     * Runs on the executor through refreshNotification. Reposts the bar with the current blocked
     * count and package list and, only when showPush and the conditions below allow it, adds an
     * expanded view about the app of the first blocked entry.
     */
    public static final void postBlockedNotification(boolean showPush) {
        int blockedCount = BlockedAppsStore.queryCount(false);
        Preconditions.debugLog(StringDecoder.decode(new byte[]{}, new byte[]{}), blockedCount);
        RemoteViews remoteViews = null;
        // The push view needs all four conditions: no shell output, a push request, at least one
        // blocked entry, and the preference flag, which counts as true when unset.
        if (!hasShellOutput && showPush && blockedCount > 0 && BlockedAppsStore.prefs.getBoolean(BlockedAppsStore.ignoredKeyB, true)) {
            ArrayList<BlockedAppInfo> blockedNotifications = BlockedAppsStore.queryBlockedNotifications(false);
            String packageName = "";
            int samePackageCount = 0;
            // Counts the blocked notifications that belong to the app of the newest one
            if (!blockedNotifications.isEmpty()) {
                // Index 0 is taken as the newest entry; the loop counts it too, so
                // samePackageCount is at least 1 whenever the list is non-empty.
                packageName = blockedNotifications.get(0).packageName;
                Iterator<BlockedAppInfo> it = blockedNotifications.iterator();
                while (it.hasNext()) {
                    if (TextUtils.equals(packageName, it.next().packageName)) {
                        samePackageCount++;
                    }
                }
            }
            // Pushes on the first blocked notification of that app and then on every fourth one
            if (!(samePackageCount == 1 || samePackageCount % 4 == 0)) {
                remoteViews = null;
            } else {
                remoteViews = new RemoteViews(BaseApplication.appContext.getPackageName(), R.layout.layout_notification_blocked_push);
                // A missing icon leaves bitmap null, and that null is passed on to the push
                // layout's image.
                Drawable icon = AppInfoCache.instance.getIcon(packageName);
                Bitmap bitmap = null;
                if (icon != null) {
                    bitmap = BitmapUtils.drawableToBitmap(icon, Bitmap.Config.ARGB_8888);
                }
                remoteViews.setImageViewBitmap(R.id.protect_image, bitmap);
                Resources resources = BaseApplication.appContext.getResources();
                Locale locale = Locale.ENGLISH;
                String txt1 = StringDecoder.decode(new byte[]{}, new byte[]{});
                Object[] objArr = new Object[1];
                objArr[0] = samePackageCount;
                // Locale.ENGLISH keeps the number formatted the same whatever the device locale.
                String format = String.format(locale, txt1, Arrays.copyOf(objArr, 1));

                Object[] objArr2 = new Object[2];
                objArr2[0] = format;
                objArr2[1] = AppInfoCache.instance.getAppLabel(packageName);

                // samePackageCount picks the plural form, and the formatted count and the app
                // label fill its two format arguments.
                String quantityString = resources.getQuantityString(R.plurals.notification_one_app_blocked, samePackageCount, objArr2);

                SpannableString spannableString = new SpannableString(quantityString);
                // The same plural again but without arguments, used only to locate the marker
                // whose position then places the color span on the formatted text.
                String quantityString2 = BaseApplication.appContext.getResources().getQuantityString(R.plurals.notification_one_app_blocked, samePackageCount);

                int indexOf = StringUtils.indexOf(quantityString2, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, false, 6);
                Locale locale2 = Locale.ENGLISH;
                String txt2 = StringDecoder.decode(new byte[]{}, new byte[]{});
                Object[] objArr3 = new Object[1];
                objArr3[0] = samePackageCount;
                String countText = String.format(locale2, txt2, Arrays.copyOf(objArr3, 1));
                // The span runs from indexOf to indexOf plus the count text length; outOfRange
                // stays true when indexOf is negative or countText is empty. Example: indexOf 10
                // and count text "4" give the range 10 to 11, applied only while 11 is less than
                // the formatted text's length.
                boolean outOfRange = true;
                int length = countText.length() + indexOf;
                if (indexOf >= 0 && indexOf < length) {
                    outOfRange = false;
                }
                if (!outOfRange && length < quantityString.length()) {
                    spannableString.setSpan(new ForegroundColorSpan(-769226), indexOf, length, 33);
                }
                remoteViews.setTextViewText(R.id.block_notifications_empty_textview, spannableString);
            }
        }
        // The bar is rebuilt on every call, whether or not a push view was made.
        ArrayList<String> queryPackageNames = BlockedAppsStore.queryPackageNames(false);
        RemoteViews buildBarRemoteViews = instance.buildBarRemoteViews(blockedCount, queryPackageNames, true);
        try {
            // Any failure while building or posting is logged and swallowed, leaving
            // isNotificationShown at its previous value.
            Notification buildNotification = instance.buildNotification(buildBarRemoteViews, remoteViews);
            Object systemService = BaseApplication.appContext.getSystemService(NotificationManager.class);
            if (systemService == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            NotificationManager notificationManager = (NotificationManager) systemService;
            if (buildNotification != null) {
                notificationManager.notify(17061, buildNotification);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                isNotificationShown = true;
            }
        }
        catch (Exception e) {
            Preconditions.debugLog(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            e.printStackTrace();
        }
        // After a push, a refresh 3 seconds later reposts with showPush false, which replaces the
        // expanded view with the plain bar.
        if (remoteViews != null) {
            mainHandler.postDelayed(NotificationBarManager::clearNotificationDelayed, 3000L);
        }
    }

    /**
     * Posts the bar with the white background selector and no push view; setInt calls the layout
     * method named by its second argument with that drawable id.
     */
    public static final void postBarNotification() {
        int queryCount = BlockedAppsStore.queryCount(false);
        ArrayList<String> queryPackageNames = BlockedAppsStore.queryPackageNames(false);
        RemoteViews buildBarRemoteViews = instance.buildBarRemoteViews(queryCount, queryPackageNames, true);
        buildBarRemoteViews.setInt(R.id.notification_bar_background, StringDecoder.decode(new byte[]{}, new byte[]{}), R.drawable.selector_notification_bar_white);
        try {
            Object systemService = BaseApplication.appContext.getSystemService(NotificationManager.class);
            if (systemService == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            NotificationManager notificationManager = (NotificationManager) systemService;
            Notification buildNotification = instance.buildNotification(buildBarRemoteViews, null);
            if (buildNotification != null) {
                notificationManager.notify(17061, buildNotification);
                isNotificationShown = true;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            Preconditions.debugLog(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }

        // With nothing blocked, the bar is refreshed again after 60 seconds through
        // refreshNotification, which either cancels it or reposts the current state.
        if (queryCount <= 0) {
            mainHandler.postDelayed(NotificationBarManager::clearNotificationLater, 60000L);
        }
    }

    /**
     * Cancellation happens on the calling thread; building and posting always move to the
     * executor, so the main-thread observers never query the provider themselves.
     */
    public final void refreshNotification(boolean showPush) {
        Preconditions.debugLog(StringDecoder.decode(new byte[]{}, new byte[]{}), showPush);
        if (!OrganizerNavigator.isOrganizerAvailable()) {
            Object systemService = BaseApplication.appContext.getSystemService(NotificationManager.class);
            if (systemService == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            NotificationManager notificationManager = (NotificationManager) systemService;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            notificationManager.cancel(17061);
            isNotificationShown = false;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }
        TaskExecutor.executor.execute(() -> postBlockedNotification(showPush));
    }

    /**
     * The horizontal argument is the blocked count: zero or less shows the empty text and hides
     * the red dot; a positive count fills the badge, title and up to six icons. When showButton is
     * true the button label switches from the enter text to the clean text once something is
     * blocked.
     */
    public final RemoteViews buildBarRemoteViews(int horizontal, ArrayList<String> packages, boolean showButton) {
        RemoteViews remoteViews = new RemoteViews(BaseApplication.appContext.getPackageName(), R.layout.layout_notification_bar);
        Context appContext = BaseApplication.appContext;
        remoteViews.setImageViewBitmap(R.id.protect_image, BitmapUtils.loadBitmapResource(appContext, R.drawable.svg_notification_bar_block_icon_blue));
        remoteViews.setViewVisibility(R.id.block_notifications_not_empty_layout, horizontal <= 0 ? 8 : 0);
        Context context = BaseApplication.appContext;
        remoteViews.setTextViewText(R.id.block_notifications_empty_textview, context.getString(R.string.block_notification_list_empty));
        remoteViews.setViewVisibility(R.id.block_notifications_empty_textview, horizontal <= 0 ? 0 : 8);
        remoteViews.setViewVisibility(R.id.notification_button, showButton ? 0 : 8);
        remoteViews.setViewVisibility(R.id.notification_icon_red_dot, horizontal > 0 ? 0 : 8);
        if (showButton) {
            int buttonTextId = R.string.notification_bar_enter;
            if (horizontal > 0) {
                buttonTextId = R.string.clean_immediately;
            }
            String string = BaseApplication.appContext.getString(buttonTextId);
            remoteViews.setTextViewText(R.id.notification_button, string);
        }
        if (horizontal > 0) {
            String dotText;
            // Counts from 1 to 99 are formatted into the badge; 100 and above use one fixed text
            // instead.
            if (horizontal < 100) {
                String dotFormat = StringDecoder.decode(new byte[]{}, new byte[]{});
                dotText = String.format(Locale.ENGLISH, dotFormat, Arrays.copyOf(new Object[]{Integer.valueOf(horizontal)}, 1));
            } else {
                dotText = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            remoteViews.setTextViewText(R.id.notification_icon_red_dot, dotText);
            SpannableString string2 = new SpannableString(BaseApplication.appContext.getResources().getString(R.string.block_notification_text, Integer.valueOf(horizontal)));
            String sub2 = String.valueOf(horizontal);
            // Passes the range from 0 to the count's digit length, e.g. 0 to 2 for a count of 42.
            CollectionUtils.applySpan(string2, 0, sub2.length());
            remoteViews.setTextViewText(R.id.block_title_text, string2);
            // Every slot is hidden first, so only the slots filled below end up visible.
            for (int iconId : notificationIconIds) {
                remoteViews.setViewVisibility(iconId, 8);
            }
            ArrayList<Drawable> arrayList = new ArrayList<>();
            int loadedCount;
            // loadedCount counts packages examined, not icons found: a package with no icon uses
            // up an index but adds nothing to arrayList, so the drawn icons are packed from the
            // first slot.
            for (loadedCount = 0;
                    loadedCount < packages.size() &&
                    loadedCount < notificationIconIds.length; loadedCount++) {
                String packageName = packages.get(loadedCount);
                Drawable drawable;
                // One specific package name gets a built-in guide icon instead of its app icon.
                if (Preconditions.isMatch(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    drawable = BaseApplication.appContext.getResources().getDrawable(R.drawable.svg_guide_notification_icon);
                } else {
                    drawable = AppInfoCache.instance.getIcon(packageName);
                }
                if (drawable != null) {
                    arrayList.add(drawable);
                }
            }
            int size = arrayList.size();
            for (int index = 0; index < size; index++) {
                remoteViews.setViewVisibility(notificationIconIds[index], 0);
                int iconId = notificationIconIds[index];
                Drawable drawable2 = arrayList.get(index);
                remoteViews.setImageViewBitmap(iconId, BitmapUtils.drawableToBitmap(drawable2, Bitmap.Config.ARGB_8888));
            }

            // More packages than slots: the last slot shows a "more" icon
            if (packages.size() > notificationIconIds.length && arrayList.size() == notificationIconIds.length) {
                // Example: 8 packages with 6 icons found puts the more icon in the sixth slot; 8
                // packages with one icon missing leave arrayList at 5, and no slot is replaced.
                int lastIconId = notificationIconIds[notificationIconIds.length - 1];
                Context moreContext = BaseApplication.appContext;
                remoteViews.setImageViewBitmap(lastIconId, BitmapUtils.loadBitmapResource(moreContext, R.drawable.svg_more_horiz_black));
            }
            arrayList.clear();

            // Separate from the more icon above: this view appears whenever six packages were
            // examined, including when there are exactly six.
            if (loadedCount >= notificationIconIds.length) {
                remoteViews.setViewVisibility(R.id.recentest_notification_icon_more, 0);
            }
        }
        return remoteViews;
    }

    /**
     * Observer for the item URI. When blocking is off, it deletes every row under the base URI on
     * the executor and then refreshes; when blocking is on, it only refreshes without the push
     * view.
     */
    static final class BlockedDeleteObserver extends ContentObserver {

        BlockedDeleteObserver(Handler handler) {
            super(handler);
        }

        /**
         * Runs on the executor because it performs a provider delete; the refresh that follows
         * redraws the bar after the delete.
         */
        public static final void deleteBlockedEntries() {
            ContentResolver resolver = BaseApplication.appContext.getContentResolver();
            int deleted = resolver.delete(BlockedNotificationProvider.uris.getBaseUri(BaseApplication.appContext), null, null);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.debugLog(StringDecoder.decode(new byte[]{}, new byte[]{}), deleted);
            instance.refreshNotification(false);
        }

        @Override
        public void onChange(boolean selfChange) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.debugLog(StringDecoder.decode(new byte[]{}, new byte[]{}), selfChange);
            if (!BlockedAppsStore.isEnabled()) {
                TaskExecutor.executor.execute(BlockedDeleteObserver::deleteBlockedEntries);
                return;
            }
            instance.refreshNotification(false);
        }
    }

    /**
     * Unlike the other paths, a null NotificationManager is skipped rather than thrown, and the
     * flag is cleared either way.
     */
    public static final void cancelBarNotification() {
        NotificationManager notificationManager = (NotificationManager) BaseApplication.appContext.getSystemService(NotificationManager.class);
        if (notificationManager != null) {
            notificationManager.cancel(17061);
        }
        isNotificationShown = false;
    }

    /**
     * Submits any task to the same executor that the refreshes use.
     */
    public static final void runTask(Runnable task) {
        TaskExecutor.executor.execute(task);
    }

    /**
     * Scheduled 3 seconds after a push, it reposts the bar without the expanded view.
     */
    public static final void clearNotificationDelayed() {
        instance.refreshNotification(false);
    }

    /**
     * Scheduled 60 seconds after an empty bar is posted; it performs the same refresh without
     * push.
     */
    public static final void clearNotificationLater() {
        instance.refreshNotification(false);
    }

    /**
     * Moves postBarNotification onto the executor.
     */
    public static final void scheduleBarNotification() {
        TaskExecutor.executor.execute(NotificationBarManager::postBarNotification);
    }

    /**
     * Posts the bar with the highlight background color, then runs the runnable on the main thread
     * 500 ms later, whether or not the post succeeded.
     */
    public static final void postNotificationThen(Runnable runnable) {
        int count = BlockedAppsStore.queryCount(false);
        ArrayList<String> packageNames = BlockedAppsStore.queryPackageNames(false);
        RemoteViews buildBarRemoteViews = instance.buildBarRemoteViews(count, packageNames, true);
        buildBarRemoteViews.setInt(R.id.notification_bar_background, StringDecoder.decode(new byte[]{}, new byte[]{}), R.color.block_notification_highlight_bg);
        try {
            NotificationManager notificationManager = (NotificationManager) BaseApplication.appContext.getSystemService(NotificationManager.class);
            Notification buildNotification = instance.buildNotification(buildBarRemoteViews, null);
            if (buildNotification != null && notificationManager != null) {
                notificationManager.notify(17061, buildNotification);
                isNotificationShown = true;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            Preconditions.debugLog(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        mainHandler.postDelayed(runnable, 500L);
    }

    /**
     * Runs postNotificationThen on the executor; its runnable still ends up on the main thread
     * through mainHandler.
     */
    public static final void scheduleNotificationThen(Runnable runnable) {
        TaskExecutor.executor.execute(() -> postNotificationThen(runnable));
    }
}
