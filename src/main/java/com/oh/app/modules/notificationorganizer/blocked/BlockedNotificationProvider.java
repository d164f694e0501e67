/*
 * Exposes a SQLite table of blocked notification records to other components through the Android
 * ContentProvider interface. onCreate registers two paths under an authority built from the app's
 * package name, with code 3 for item requests and code 4 for count requests. Each data method then
 * refuses work unless the incoming URI matches the code it expects. Writes go through
 * FileDatabase.INSTANCE, and after an insert, or after an update or delete that changed rows, a
 * notify method is scheduled through BlockedAppsStore.runInBackground. That notify method signals
 * observers of the base URI, which the nested BlockedNotificationUris builds from the current
 * package name.
 */
package com.oh.app.modules.notificationorganizer.blocked;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import java.util.Arrays;

import nc.renaelcrepus.app.util.BaseApplication;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.SafeSQLiteOpenHelper;
import nc.renaelcrepus.app.util.DebugChecker;
import nc.renaelcrepus.app.util.Constants2;
import nc.renaelcrepus.app.util.FileDatabase;
import nc.renaelcrepus.app.util.BlockedAppsStore;
import nc.renaelcrepus.app.util.Preconditions;

public final class BlockedNotificationProvider extends ContentProvider {
    public static final String TAG = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String authoritySuffix = StringDecoder.decode(new byte[] {}, new byte[] {});
    /**
     * itemPath and countPath are assigned in the static block and registered in onCreate under
     * match codes 3 and 4, so changing either value changes which URIs the write methods and query
     * accept.
     */
    public static final String itemPath;
    public static final String countPath;
    /**
     * Shared URI builder used by both static notify methods. It is built with a null Constants2,
     * which its constructor does not read.
     */
    public static final BlockedNotificationUris uris;
    /**
     * Stays null until onCreate runs. Every data method checks it first and fails, rather than
     * treating a missing matcher as no match.
     */
    public UriMatcher uriMatcher;

    public static final class BlockedNotificationUris {
        public BlockedNotificationUris(Constants2 constants) {
        }

        /**
         * Each getter joins a fixed prefix, the caller's package name and a fixed suffix, so the
         * URIs follow the installed package rather than a hard-coded authority. A null context is
         * rejected before parsing.
         */
        public final Uri getAuthorityUri(Context context) {
            Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[] {}, new byte[] {}));
            Uri parse = Uri.parse(StringDecoder.decode(new byte[] {}, new byte[] {})
                    + context.getPackageName() + StringDecoder.decode(new byte[] {}, new byte[] {}));
            Preconditions.checkNotNull(parse, StringDecoder.decode(new byte[] {}, new byte[] {}));
            return parse;
        }

        /**
         * Both notify methods signal this URI, so observers must register on it to hear about
         * inserts, updates and deletes.
         */
        public final Uri getBaseUri(Context context) {
            Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[] {}, new byte[] {}));
            Uri parse = Uri.parse(StringDecoder.decode(new byte[] {}, new byte[] {})
                    + context.getPackageName() + StringDecoder.decode(new byte[] {}, new byte[] {}));
            Preconditions.checkNotNull(parse, StringDecoder.decode(new byte[] {}, new byte[] {}));
            return parse;
        }

        public final Uri getCountUri(Context context) {
            Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[] {}, new byte[] {}));
            Uri parse = Uri.parse(StringDecoder.decode(new byte[] {}, new byte[] {})
                    + context.getPackageName() + StringDecoder.decode(new byte[] {}, new byte[] {}));
            Preconditions.checkNotNull(parse, StringDecoder.decode(new byte[] {}, new byte[] {}));
            return parse;
        }

        public final Uri getItemUri(Context context) {
            Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[] {}, new byte[] {}));
            Uri parse = Uri.parse(StringDecoder.decode(new byte[] {}, new byte[] {})
                    + context.getPackageName() + StringDecoder.decode(new byte[] {}, new byte[] {}));
            Preconditions.checkNotNull(parse, StringDecoder.decode(new byte[] {}, new byte[] {}));
            return parse;
        }

        public final Uri getContentUri(Context context) {
            Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[] {}, new byte[] {}));
            Uri parse = Uri.parse(StringDecoder.decode(new byte[] {}, new byte[] {})
                    + context.getPackageName() + StringDecoder.decode(new byte[] {}, new byte[] {}));
            Preconditions.checkNotNull(parse, StringDecoder.decode(new byte[] {}, new byte[] {}));
            return parse;
        }
    }

    static {
        StringDecoder.decode(new byte[] {}, new byte[] {});
        StringDecoder.decode(new byte[] {}, new byte[] {});
        StringDecoder.decode(new byte[] {}, new byte[] {});
        itemPath = StringDecoder.decode(new byte[] {}, new byte[] {});
        countPath = StringDecoder.decode(new byte[] {}, new byte[] {});
        // Created once when the class loads; all provider instances and both static notify methods
        // share this object.
        uris = new BlockedNotificationUris(null);
    }

    public BlockedNotificationProvider() {
    }

    /**
     * Relies on BaseApplication.appContext being set, because it gets the resolver and the package
     * name from that context before posting the change.
     */
    public static final void notifyBlockedChanged() {
        ContentResolver contentResolver = BaseApplication.appContext.getContentResolver();
        BlockedNotificationUris blockedNotificationUris = uris;
        Context context = BaseApplication.appContext;
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[] {}, new byte[] {}));
        contentResolver.notifyChange(blockedNotificationUris.getBaseUri(context), null);
    }

    /**
     * Posts the same base-URI notification as notifyBlockedChanged. Update and delete call this
     * method, while insert calls the other one.
     */
    public static final void notifyBlockedUpdated() {
        ContentResolver contentResolver = BaseApplication.appContext.getContentResolver();
        BlockedNotificationUris blockedNotificationUris = uris;
        Context context = BaseApplication.appContext;
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[] {}, new byte[] {}));
        contentResolver.notifyChange(blockedNotificationUris.getBaseUri(context), null);
    }

    /**
     * Accepts only item URIs (code 3). It returns null for null values, for any other URI or on
     * any exception. Otherwise it returns the given URI with the new row id appended, so row 12
     * yields the request URI followed by /12.
     */
    @Override // android.content.ContentProvider
    public Uri insert(Uri uri, ContentValues contentValues) {
        Preconditions.checkParameterNotNull(uri, StringDecoder.decode(new byte[] {}, new byte[] {}));
        if (contentValues == null) {
            return null;
        }
        UriMatcher uriMatcher2 = this.uriMatcher;
        if (uriMatcher2 == null) {
            Preconditions.checkFailed(StringDecoder.decode(new byte[] {}, new byte[] {}));
            throw null;
        } else if (uriMatcher2.match(uri) != 3) {
            return null;
        } else {
            try {
                SafeSQLiteOpenHelper helper = FileDatabase.INSTANCE;
                if (helper == null) {
                    throw null;
                }
                Preconditions.checkParameterNotNull(contentValues, StringDecoder.decode(new byte[] {}, new byte[] {}));
                // SQLiteDatabase.insert reports failure by returning -1 instead of throwing; the
                // debuggable check below turns that case into an exception caught just after.
                long insert = helper.getWritableDatabase().insert(FileDatabase.TABLE_NAME, null, contentValues);
                Preconditions.concat(StringDecoder.decode(new byte[] {}, new byte[] {}), insert);
                // Failed inserts only surface as an exception in debuggable builds
                if (DebugChecker.isDebuggable() && insert < 0L) {
                    throw new SQLiteException(StringDecoder.decode(new byte[] {}, new byte[] {})
                            + contentValues + StringDecoder.decode(new byte[] {}, new byte[] {}) + uri);
                }
                // The notification is scheduled only after the insert call has returned, so
                // observers that re-query can see the new row.
                BlockedAppsStore.runInBackground(BlockedNotificationProvider::notifyBlockedChanged);
                return ContentUris.withAppendedId(uri, insert);
            } catch (Exception e) {
                e.printStackTrace();
                Preconditions.concat(StringDecoder.decode(new byte[] {}, new byte[] {}), e);
                return null;
            }
        }
    }

    @Override // android.content.ContentProvider
    public boolean onCreate() {
        // -1 is the code that match returns for unregistered URIs, which sends such requests into
        // the not-3 branches of the data methods.
        UriMatcher uriMatcher2 = new UriMatcher(-1);
        this.uriMatcher = uriMatcher2;
        if (uriMatcher2 == null) {
            Preconditions.checkFailed(StringDecoder.decode(new byte[] {}, new byte[] {}));
            throw null;
        }
        // The authority is the package name combined with authoritySuffix. For match to return 3
        // or 4, the incoming URI's authority and path must equal these registered values.
        uriMatcher2.addURI(Preconditions.concat(BaseApplication.appContext.getPackageName(), authoritySuffix), itemPath, 3);
        uriMatcher2.addURI(Preconditions.concat(BaseApplication.appContext.getPackageName(), authoritySuffix), countPath, 4);
        return true;
    }

    /**
     * Updates rows matching the caller's selection, on item URIs only. It returns the number of
     * changed rows, or 0 for null values, another URI or an exception. It notifies observers only
     * when at least one row changed.
     */
    @Override // android.content.ContentProvider
    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        Preconditions.checkParameterNotNull(uri, StringDecoder.decode(new byte[] {}, new byte[] {}));
        if (contentValues == null) {
            return 0;
        }
        UriMatcher uriMatcher2 = this.uriMatcher;
        if (uriMatcher2 == null) {
            Preconditions.checkFailed(StringDecoder.decode(new byte[] {}, new byte[] {}));
            throw null;
        } else if (uriMatcher2.match(uri) != 3) {
            return 0;
        } else {
            try {
                SafeSQLiteOpenHelper helper = FileDatabase.INSTANCE;
                if (helper == null) {
                    throw null;
                }
                Preconditions.checkParameterNotNull(contentValues, StringDecoder.decode(new byte[] {}, new byte[] {}));
                int updated = helper.getWritableDatabase().update(FileDatabase.TABLE_NAME, contentValues, str, strArr);
                if (updated > 0) {
                    BlockedAppsStore.runInBackground(BlockedNotificationProvider::notifyBlockedUpdated);
                }
                return updated;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
    }

    /**
     * Deletes through FileDatabase.deleteRecordsAndFiles using the caller's selection. A non-item
     * URI returns -1, while an exception leaves the count at 0, so a caller can tell a rejected
     * URI from a failed delete.
     */
    @Override // android.content.ContentProvider
    public int delete(Uri uri, String str, String[] strArr) {
        Preconditions.checkParameterNotNull(uri, StringDecoder.decode(new byte[] {}, new byte[] {}));
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[] {}, new byte[] {})).append(uri)
                .append(StringDecoder.decode(new byte[] {}, new byte[] {})).append(str)
                .append(StringDecoder.decode(new byte[] {}, new byte[] {}));
        sb.append(strArr == null ? null : Arrays.toString(strArr)).toString();
        int i = 0;
        UriMatcher uriMatcher2 = this.uriMatcher;
        if (uriMatcher2 == null) {
            Preconditions.checkFailed(StringDecoder.decode(new byte[] {}, new byte[] {}));
            throw null;
        } else if (uriMatcher2.match(uri) != 3) {
            return -1;
        } else {
            try {
                StringDecoder.decode(new byte[] {}, new byte[] {});
                i = FileDatabase.INSTANCE.deleteRecordsAndFiles(str, strArr);
                // The count is logged before notifying, and the notification is skipped when
                // nothing was removed.
                Preconditions.concat(StringDecoder.decode(new byte[] {}, new byte[] {}), i);
                if (i > 0) {
                    BlockedAppsStore.runInBackground(BlockedNotificationProvider::notifyBlockedUpdated);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Preconditions.concat(StringDecoder.decode(new byte[] {}, new byte[] {}), e);
            }
            return i;
        }
    }

    /**
     * No MIME type is declared for either registered path, so callers always get null.
     */
    @Override // android.content.ContentProvider
    public String getType(Uri uri) {
        Preconditions.checkParameterNotNull(uri, StringDecoder.decode(new byte[] {}, new byte[] {}));
        return null;
    }

    /**
     * Code 3 queries records with the caller's projection, selection, arguments and sort order.
     * Code 4 passes the same values plus one extra decoded argument in the fourth position. Any
     * other URI yields a null cursor rather than an exception.
     */
    @Override // android.content.ContentProvider
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        Preconditions.checkParameterNotNull(uri, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Cursor cursor = null;
        UriMatcher uriMatcher2 = this.uriMatcher;
        if (uriMatcher2 == null) {
            Preconditions.checkFailed(StringDecoder.decode(new byte[] {}, new byte[] {}));
            throw null;
        }
        int match = uriMatcher2.match(uri);
        if (match != 3) {
            if (match == 4) {
                cursor = FileDatabase.INSTANCE.queryRecords(strArr, str, strArr2,
                        StringDecoder.decode(new byte[] {}, new byte[] {}), "", str2, "");
            }
        } else {
            cursor = FileDatabase.INSTANCE.queryRecords(strArr, str, strArr2, "", "", str2, "");
        }
        return cursor;
    }
}
