/*
 * Filters posted status-bar notifications against a live list of package names and cancels and
 * records the ones it handles. One eagerly created instance adds its OrganizerListener and
 * ResolverListener to NotificationOrganizerService's static filter and removal lists, loads the
 * list, and keeps it current through a content observer on the blocked-notification provider. A
 * notification from a listed package is left alone and only triggers a change notification. When
 * BlockedAppsStore.isEnabled() holds, other notifications that have a title or text are cancelled
 * and stored on a background thread, with a throttled toast. At startup, a low-priority thread
 * deletes old provider rows.
 */
package nc.renaelcrepus.app.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.oh.app.modules.notificationorganizer.NotificationOrganizerReceiver;
import com.oh.app.modules.notificationorganizer.NotificationOrganizerService;
import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NotificationBlocker {
  public static final String TAG =StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final Companion COMPANION=new Companion(null);
  public static volatile NotificationBlocker
      INSTANCE=new NotificationBlocker();
  /**
   * Listener callbacks read this list while the observer and constructor rewrite it, and the
   * copy-on-write list lets those reads run without locks.
   */
  public final CopyOnWriteArrayList<String> blockedPackages=new CopyOnWriteArrayList<String>();
  /**
   * With a null Handler, onChange runs directly on the thread that delivers the change rather than
   * on a Looper.
   */
  public ContentObserver blockListObserver =new ContentObserver(
      (Handler)null) {
    @Override
    public void onChange(boolean selfChange) {
    // Replaces the whole contents, so removals from the store are reflected and not only
    // additions.
    ArrayList<String> blockedPackagesUpdate = BlockedAppsStore.getPackages();
      NotificationBlocker.this.blockedPackages.clear();
      NotificationBlocker.this.blockedPackages.addAll(blockedPackagesUpdate);
    }
  };
  public final NotificationBlocker.OrganizerListener organizerListener =new NotificationBlocker.OrganizerListener();
  public final NotificationBlocker.ResolverListener resolverListener=new NotificationBlocker.ResolverListener();

  /**
   * Runs once for INSTANCE: checks setup, registers the listeners, loads the list, starts cleanup,
   * then registers the receiver.
   */
  public NotificationBlocker() {
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    boolean setUpFlag =SetupState.isSetUp();
    StringDecoder.decode(new byte[]{}, new byte[]{});
    Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), setUpFlag);
    // The no-argument Handler binds to the constructing thread's Looper, so this branch needs that
    // thread to have one. verifyListenerAccess runs once, about 3000 ms later.
    if(!setUpFlag) {
      SetupState.requestSetup();
      Handler handler = new Handler();
      handler.postDelayed(
              NotificationBlocker::verifyListenerAccess, 3000L);
    }

    NotificationOrganizerService.NotificationFilter organizerFilter =
            organizerListener;
    Preconditions.checkParam(organizerFilter, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // The service lists are static, so the contains check stops a second instance from registering
    // the same listener twice.
    if(!NotificationOrganizerService.filters.contains(organizerFilter)) {
      NotificationOrganizerService.filters.add(organizerFilter);
    }
    NotificationOrganizerService.RemovalListener resolver=resolverListener;
    Preconditions.checkParam(resolver, StringDecoder.decode(new byte[]{}, new byte[]{}));
    if(!NotificationOrganizerService.removalListeners.contains(resolver)) {
      NotificationOrganizerService.removalListeners.add(resolver);
    }
    // Clearing first makes the loaded packages replace any earlier contents instead of adding to
    // them.
    blockedPackages.clear();
    blockedPackages.addAll(BlockedAppsStore.loadPackages());
    // notifyForDescendants is true, so a change to any URI under the authority reloads the list.
    BaseApplication.appContext.getContentResolver().registerContentObserver(BlockedNotificationProvider.uris.getAuthorityUri(BaseApplication.appContext), true, blockListObserver);
    // Old records are deleted off the constructing thread, at minimum priority.
    Thread thread =new Thread(NotificationBlocker::deleteOldRecords);
    thread.setPriority(Thread.MIN_PRIORITY);
    thread.start();

    if(BlockedAppsStore.isEnabled()) {
      BlockedAppsStore.prefs.putBoolean(BlockedAppsStore.firstRunKey, true);
    }
    // The receiver is registered here only on API 26 and above, with the application context.
    if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addDataScheme(
              StringDecoder.decode(new byte[]{}, new byte[]{}));
      intentFilter.addAction(
              StringDecoder.decode(new byte[]{},
                      new byte[]{})
      );
      BaseApplication.appContext.registerReceiver(new NotificationOrganizerReceiver(),
                      intentFilter);
    }
  }

  /**
   * Deletes provider rows using seven days in milliseconds as the only selection argument. The
   * decoded selection clause decides how that value is compared.
   */
  public static final void deleteOldRecords() {
    try {
      int rows = BaseApplication.appContext.getContentResolver().delete(
              BlockedNotificationProvider.uris.getBaseUri(BaseApplication.appContext),
              StringDecoder.decode(new byte[]{},
                      new byte[]{}),
              new String[]{String.valueOf(TimeUtils.daysToMillis(7))});

      Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), rows);
    } catch(IllegalArgumentException e) {
      e.printStackTrace();
      Preconditions.concat(StringDecoder.decode(new byte[]{},
              new byte[]{}), e);
    }
  }

  /**
   * Requests setup again and records the result, with no further retry.
   */
  public static final void verifyListenerAccess() {
    SetupState.requestSetup();
    boolean setUpFlag = SetupState.isSetUp();
    Preconditions.concat(StringDecoder.decode(new byte[]{},
            new byte[]{}), setUpFlag);
  }

  /**
   * Returns true only when it has cancelled the notification itself, and false when the
   * notification is passed through.
   */
  private final class OrganizerListener implements NotificationOrganizerService.NotificationFilter {
    @Override
    public boolean accept(StatusBarNotification notification) {

      Preconditions.checkParam(notification, StringDecoder.decode(new byte[]{}, new byte[]{}));
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{},
              new byte[]{});
      // A listed package returns false before the enabled check, so its notifications are never
      // cancelled here. An empty package name skips the lookup.
      if(!TextUtils.isEmpty(notification.getPackageName()) && blockedPackages.contains(notification.getPackageName())) {
        BaseApplication.appContext.getContentResolver().notifyChange(ChangeUris.getChangeUri(), null);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        return false;
      }
      if(BlockedAppsStore.isEnabled()) {

        BlockedAppInfo blockedInfo =
                NotificationOrganizerService.Companion.toBlockedAppInfo(notification);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), blockedInfo);
        // A notification with neither title nor text is passed through and not recorded.
        if(TextUtils.isEmpty(blockedInfo.title) && TextUtils.isEmpty(blockedInfo.text)) {
          StringDecoder.decode(new byte[]{}, new byte[]{});
          StringDecoder.decode(new byte[]{}, new byte[]{});
          return false;
        }
        // Cancels by key when one exists, otherwise by the package/tag/id triple. Only the key
        // path catches SecurityException.
        if(!TextUtils.isEmpty(blockedInfo.key)) {
          try {
            NotificationListenerService service = NotificationOrganizerService.instance;
            service.cancelNotification(blockedInfo.key);
          } catch(SecurityException e) {
            e.printStackTrace();
            StringDecoder.decode(new byte[]{}, new byte[]{});

            Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
          }
        } else {
          NotificationListenerService service = NotificationOrganizerService.instance;
          service.cancelNotification(blockedInfo.packageName, blockedInfo.tag, blockedInfo.id);
        }
        // Show the toast at most once every 10 seconds
        long currentTime = BlockedAppsStore.getLastSync();
        // Example: with a last toast at 1000 ms and now at 12000 ms, the gap of 11000 is over
        // 10000, so a toast is shown. At 10500 ms the gap is 9500, so nothing is shown. A gap of
        // exactly 10000 also shows nothing.
        if(currentTime==-1L || System.currentTimeMillis() - currentTime > 10000L) {
          BlockedAppsStore.setLastSync(System.currentTimeMillis());
          // Posting to the main Looper makes the toast run on the UI thread whatever thread called
          // accept.
          new Handler(Looper.getMainLooper()).post(()->refreshBlockedInfo(blockedInfo));
        }
        // The provider insert runs on its own thread so accept returns without waiting for it.
        // rowId is filled in later on that thread.
        new Thread(new NotificationBlocker.OrganizerListener.OrganizerListenerRecorder(blockedInfo)).start();
        return true;
      } else {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        return false;
      }
    }
    public final void refreshBlockedInfo(BlockedAppInfo blockedInfo) {
      Preconditions.checkParam(blockedInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
      OrganizerNavigator.showBlockedAppToast(blockedInfo.packageName);
    }

    /**
     * Carries one BlockedAppInfo into insertRecord on a worker thread.
     */
    private final class OrganizerListenerRecorder implements Runnable {
      private final BlockedAppInfo info;

      public OrganizerListenerRecorder(BlockedAppInfo blockedInfo) {
        this.info = blockedInfo;
      }

      public final void run() {
        insertRecord(this.info);
      }
    }

    /**
     * Stores package, title, text and post time as one row, then copies the new row id back into
     * blockedInfo.
     */
    public final void insertRecord(BlockedAppInfo blockedInfo) {
      Preconditions.checkParam(blockedInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      ContentValues values =new ContentValues();
      values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), blockedInfo.packageName);
      values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), blockedInfo.title);
      values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), blockedInfo.text);
      values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), blockedInfo.postTime);
      Uri uri =null;
      try {
        uri = BaseApplication.appContext.getContentResolver().insert(
                BlockedNotificationProvider.uris.getBaseUri(BaseApplication.appContext),
                values);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), uri);
      } catch(IllegalArgumentException e) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
      }
      // A null URI means the insert failed or threw, so rowId is left unchanged.
      if(uri == null) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        return;
      }
      // parseId returns -1 when the URI has no last segment, and rowId is only updated for a real
      // id.
      long id = ContentUris.parseId(uri);
      if(id != -1L) {
        blockedInfo.rowId = id;
      }
      StringDecoder.decode(new byte[]{}, new byte[]{});
      Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), blockedInfo.rowId);
    }


  }

  /**
   * When a listed package's notification is removed, notifies observers on a URI built from this
   * app's package name.
   */
  private final class ResolverListener implements NotificationOrganizerService.RemovalListener {

    @Override
    public void onRemoved(StatusBarNotification notification) {
      Preconditions.checkParam(notification, StringDecoder.decode(new byte[]{}, new byte[]{}));
      if(!TextUtils.isEmpty(notification.getPackageName()) && NotificationBlocker.this.blockedPackages.contains(notification.getPackageName())) {
        ContentResolver contentResolver = BaseApplication.appContext.getContentResolver();
        // The URI text is a decoded prefix, then the app package name, then a decoded suffix.
        String uriString =
                Preconditions.concat(BaseApplication.appContext.getPackageName(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Uri uri = Uri.parse(Preconditions.concat(StringDecoder.decode(new byte[]{},
                new byte[]{}), uriString));
        Preconditions.checkValid(uri, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // Passing a null observer notifies every registered observer of that URI.
        contentResolver.notifyChange(uri, (ContentObserver)null);
      }
    }
  }

  /**
   * Holds no state, and its constructor ignores the marker argument.
   */
  public static final class Companion {
    public Companion(ConstructorMarker marker) {}
  }
}
