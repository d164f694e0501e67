/*
 * Keeps the list of packages whose notifications are blocked, along with a few flags and a sync
 * timestamp, in a key-value store opened when the class loads. It also reads blocked-notification
 * records through a content provider or a local database. The package list is stored as one string
 * joined with SEPARATOR. loadPackages reads that string back and seeds a default list on first
 * read, and addPackage and removePackage rewrite it and notify provider URIs. buildSelection turns
 * the list into the where clause that every query here uses, with one time-based argument.
 * runInBackground runs updateCountAndNotify on an executor, which then posts saveSyncState to the
 * main thread to store the results and run the caller's callback.
 */
package nc.renaelcrepus.app.util;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;

import java.util.ArrayList;

/**
 * Every member is static, so the class holds no instance state. The shared state is the store in
 * prefs plus the separate store that saveSyncState opens by PREFS_NAME.
 */
public final class BlockedAppsStore {

    public static final String ignoredKeyA = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PREFS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Key under which the blocked package list is stored as a single SEPARATOR-joined string.
     * loadPackages, addPackage and removePackage read and write it.
     */
    public static final String blockedListKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Boolean key read by isEnabled and written by setEnabled; it reads as false until setEnabled
     * stores a value.
     */
    public static final String enabledKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Boolean key written only by setDismissed; no method here reads it back.
     */
    public static final String dismissedKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ignoredKeyB = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Used as the int key in saveSyncState, where it stores the row count from
     * updateCountAndNotify.
     */
    public static final String selection;
    /**
     * Key in the PREFS_NAME store holding the SEPARATOR-joined package names gathered by
     * updateCountAndNotify.
     */
    public static final String cacheKey;
    /**
     * Set to true by setEnabled only when enabling while notification access is granted; nothing
     * here resets it to false.
     */
    public static final String firstRunKey;
    /**
     * Long key for the last sync time; getLastSync falls back to -1 when it is absent.
     */
    public static final String lastSyncKey;
    /**
     * Delimiter used both to join package lists for storage and to split them again in
     * loadPackages. A package name that contains it would come back as two entries.
     */
    public static final String SEPARATOR;
    /**
     * Fixed list filled once in the static initializer. loadPackages checks installed packages
     * against it to build the default blocked list.
     */
    public static final ArrayList<String> knownPackages;
    /**
     * Store created last in the static initializer, so it is ready before any static method runs.
     */
    public static final MmkvStore prefs;

    static {
        // Decoded but never stored.
        StringDecoder.decode(new byte[]{}, new byte[]{});
        selection = StringDecoder.decode(new byte[]{}, new byte[]{
        });
        cacheKey = StringDecoder.decode(new byte[]{}, new byte[]{
        });
        firstRunKey = StringDecoder.decode(new byte[]{}, new byte[]{
        });
        // Decoded but never stored.
        StringDecoder.decode(new byte[]{}, new byte[]{});
        lastSyncKey = StringDecoder.decode(new byte[]{}, new byte[]{
        });
        SEPARATOR = StringDecoder.decode(new byte[]{}, new byte[]{
        });
        ArrayList<String> packages = new ArrayList<>();
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownPackages = packages;
        // Built but never read.
        ArrayList<String> extraNames = new ArrayList<>();
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Opening the store at class load means the first use of any member here pays the cost of
        // creating it.
        prefs = MmkvStore.FACTORY.create(StringDecoder.decode(new byte[]{}, new byte[]{
        }));
    }

    /**
     * Adding a package that is already listed does nothing and sends no notification. Otherwise
     * the whole list is rewritten, so for a stored list [a, b], adding c stores a, b and c joined
     * by SEPARATOR.
     */
    public static final void addPackage(String pkg) {
        // Reading through loadPackages means that adding to a never-written list first seeds the
        // defaults, and the new package is appended after them.
        ArrayList<String> current = loadPackages();
        if (!current.contains(pkg)) {
            current.add(pkg);
            String packed = TextUtils.join(SEPARATOR, current);
            prefs.putString(blockedListKey, packed);
            // Both the content URI and the authority URI are notified after the write, so
            // observers registered on either one see the change. The order matters: the string is
            // stored before observers are told to reload.
            BaseApplication.appContext.getContentResolver().notifyChange(BlockedNotificationProvider.uris.getContentUri(BaseApplication.appContext), null);
            BaseApplication.appContext.getContentResolver().notifyChange(BlockedNotificationProvider.uris.getAuthorityUri(BaseApplication.appContext), null);
        }
    }

    /**
     * Returns the integer from the first row of a provider query, or 0 when the query throws,
     * returns no cursor or returns no rows.
     */
    public static final int queryCount(boolean refresh) {
        Cursor cursor = null;
        try {
            // The where clause comes from buildSelection, and the single selection argument is the
            // value of TimeUtils.daysAgo(7) as a string. When refresh is true, the fixed clause is
            // used instead of the package filter.
            cursor = BaseApplication.appContext.getContentResolver().query(BlockedNotificationProvider.uris.getBaseUri(BaseApplication.appContext), new String[]{}, buildSelection(refresh), new String[]{String.valueOf(TimeUtils.daysAgo(7))}, null);
        } catch (Exception e) {
            e.printStackTrace();
            Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        if (cursor == null) {
            return 0;
        }
        try {
            int countIndex = 0;
            // Only the first row is read; any further rows are ignored. The finally block closes
            // the cursor on every path, including a missing column.
            if (cursor.moveToFirst()) {
                countIndex = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{
                })));
            }
            return countIndex;
        } finally {
            cursor.close();
        }
    }

    /**
     * When matchAll is true, a fixed clause is returned without reading the package list.
     * Otherwise the clause is assembled from the stored packages. Calling this with false can
     * therefore seed the defaults through loadPackages.
     */
    public static final String buildSelection(boolean matchAll) {
        if (matchAll) {
            return StringDecoder.decode(new byte[]{}, new byte[]{
            });
        }
        ArrayList<String> packages = loadPackages();
        String result = StringDecoder.decode(new byte[]{}, new byte[]{
        });
        // Each package name is wrapped in single quotes and pasted directly into the clause, not
        // bound as an argument.
        if (!packages.isEmpty()) {
            result = result + "'" + packages.get(0) + "'";
        }

        // The loop appends a fixed joining fragment, then the quoted name, for each stored package
        // in order. The fixed tail added at the return closes the clause.
        for (String pkg : packages) {
            result = Strings.builder(result).append(StringDecoder.decode(new byte[]{}, new byte[]{
            })).append(pkg).append('\'').toString();
        }
        return Preconditions.concat(result, StringDecoder.decode(new byte[]{}, new byte[]{
        }));
    }

    /**
     * List.remove drops the first matching entry and returns false when the package is absent. In
     * that case nothing is written and no notification is sent.
     */
    public static final void removePackage(String pkg) {
        ArrayList<String> current = loadPackages();
        if (current.remove(pkg)) {
            // Removing the last package joins an empty list to an empty string. loadPackages
            // treats a stored empty string as a deliberately empty list and does not reseed the
            // defaults.
            String packed = TextUtils.join(SEPARATOR, current);
            prefs.putString(blockedListKey, packed);
            BaseApplication.appContext.getContentResolver().notifyChange(BlockedNotificationProvider.uris.getContentUri(BaseApplication.appContext), null);
            BaseApplication.appContext.getContentResolver().notifyChange(BlockedNotificationProvider.uris.getAuthorityUri(BaseApplication.appContext), null);
        }
    }

    /**
     * Returns -1 when no sync time has ever been stored.
     */
    public static final long getLastSync() {
        return prefs.getLong(lastSyncKey, -1L);
    }

    public static final void setLastSync(long timestamp) {
        prefs.putLong(lastSyncKey, timestamp);
    }

    /**
     * A stored null, meaning the key was never written, and a stored empty string are handled
     * differently. Null leads to building and saving defaults, while an empty string returns an
     * empty list straight away.
     */
    public static final ArrayList<String> loadPackages() {
        String stored = prefs.getString(blockedListKey, null);
        if (stored == null) {
            stored = "";
        } else if (stored.isEmpty()) {
            return new ArrayList<>(); // the user removed every package
        }
        // Because an empty stored value has already returned above, this branch runs only when the
        // key was missing.
        if (TextUtils.isEmpty(stored)) {
            ArrayList<String> defaults = new ArrayList<>();
            // The defaults keep the order of the installed-package list and include only names
            // found in knownPackages. For example, if x, y and the app itself are installed and
            // only y is known, the result is y followed by the app's own package.
            for (String pkg : AppInfoCache.instance.getInstalledPackageNames()) {
                if (knownPackages.contains(pkg)) {
                    defaults.add(pkg);
                }
            }

            // The app's own package is always in the defaults, appended last unless it was already
            // matched.
            if (!defaults.contains(BaseApplication.appContext.getPackageName())) {
                defaults.add(BaseApplication.appContext.getPackageName());
            }
            String packed = TextUtils.join(SEPARATOR, defaults);
            // The defaults are saved at once, so later calls take the parsing path and see a
            // stable list even if installed apps change.
            prefs.putString(blockedListKey, packed);
            return defaults;
        }
        // The stored string is split on SEPARATOR alone and copied into a new modifiable list for
        // the caller.
        String[] parts = new String[]{SEPARATOR};
        ArrayList<String> parsed = new ArrayList<>();
        parsed.addAll(StringUtils.split(stored, parts, false, 0, 6));
        return parsed;
    }

    /**
     * Meant to run off the main thread; runInBackground calls it on TaskExecutor.executor. It
     * always uses the package-filtered clause, and both database queries share that clause and the
     * same time argument.
     */
    public static final void updateCountAndNotify(Runnable envRunnable) {
        String whereClause = buildSelection(false);
        Cursor cursor;
        try {
            // The first query reads a single integer from its first row. A failed query or a read
            // error leaves the count at 0, and the cursor is closed in every case.
            cursor = FileDatabase.INSTANCE.queryRecords(new String[]{}, whereClause, new String[]{String.valueOf(TimeUtils.daysAgo(7))}, "", "", "", StringDecoder.decode(new byte[]{}, new byte[]{
            }));
        } catch (Exception exc) {
            exc.printStackTrace();
            cursor = null;
        }
        int countValue = 0;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    countValue = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{
                    })));
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            } finally {
                cursor.close();
            }
        }

        ArrayList<String> packages = new ArrayList<>();
        Cursor packageCursor;
        try {
            // The second query passes extra non-empty arguments to queryRecords and collects one
            // string column from every row. Rows read before an error are kept.
            packageCursor = FileDatabase.INSTANCE.queryRecords(new String[]{}, whereClause, new String[]{String.valueOf(TimeUtils.daysAgo(7))}, StringDecoder.decode(new byte[]{}, new byte[]{
            }), "", StringDecoder.decode(new byte[]{}, new byte[]{
            }), StringDecoder.decode(new byte[]{}, new byte[]{
            }));
        } catch (Exception exc) {
            exc.printStackTrace();
            packageCursor = null;
        }
        if (packageCursor != null) {
            try {
                while (packageCursor.moveToNext()) {
                    packages.add(packageCursor.getString(packageCursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{
                    }))));
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            } finally {
                packageCursor.close();
            }
        }

        // The names are joined with SEPARATOR before they are handed to the main thread. An empty
        // result becomes an empty string.
        String packed = TextUtils.join(SEPARATOR, packages);
        // Copied into a local variable because the lambda below can only capture effectively final
        // values.
        int count = countValue;
        // Posting to the main looper means saveSyncState and the caller's callback always run on
        // the main thread, after both queries have finished.
        new Handler(Looper.getMainLooper()).post(() -> saveSyncState(count, packed, envRunnable));
    }

    /**
     * Returns at once; the callback runs later on the main thread through updateCountAndNotify and
     * saveSyncState. A null callback is only noticed there, where run() throws.
     */
    public static final void runInBackground(Runnable callback) {
        TaskExecutor.executor.execute(() -> updateCountAndNotify(callback));
    }

    /**
     * Returns an empty list when the query throws or returns no cursor. Errors while reading rows
     * are not caught here, so they propagate after the finally block closes the cursor.
     */
    public static final ArrayList<String> queryPackageNames(boolean refresh) {
        Cursor cursor = null;
        ArrayList<String> results = new ArrayList<>();
        try {
            // Uses the URI from getCountUri, with the same where clause and time argument as
            // queryCount, plus a non-empty final query argument.
            cursor = BaseApplication.appContext.getContentResolver().query(BlockedNotificationProvider.uris.getCountUri(BaseApplication.appContext), new String[]{}, buildSelection(refresh), new String[]{String.valueOf(TimeUtils.daysAgo(7))}, StringDecoder.decode(new byte[]{}, new byte[]{
            }));
        } catch (Exception e) {
            Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            e.printStackTrace();
        }
        if (cursor == null) {
            return results;
        }
        try {
            while (cursor.moveToNext()) {
                // Cursor.getString can return null for a null cell, and that null is added to the
                // list unchanged.
                String pkg = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{
                })));
                results.add(pkg);
            }
        } finally {
            cursor.close();
        }

        return results;
    }

    /**
     * A null projection asks the provider for all columns. Each row becomes one BlockedAppInfo, in
     * the order the cursor returns them.
     */
    public static final ArrayList<BlockedAppInfo> queryBlockedNotifications(boolean includeAll) {
        Cursor cursor = null;
        ArrayList<BlockedAppInfo> results = new ArrayList<>();
        try {
            cursor = BaseApplication.appContext.getContentResolver().query(BlockedNotificationProvider.uris.getBaseUri(BaseApplication.appContext), null, buildSelection(includeAll), new String[]{String.valueOf(TimeUtils.daysAgo(7))}, StringDecoder.decode(new byte[]{}, new byte[]{
            }));
        } catch (Exception e) {
            e.printStackTrace();
            Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        if (cursor == null) {
            return results;
        }

        try {
            while (cursor.moveToNext()) {
                BlockedAppInfo info = new BlockedAppInfo();
                String pkgName = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{
                })));
                // Null text columns (name, label, text, path) are replaced with empty strings, so
                // the setters never receive null. The time and id columns are read as longs
                // directly.
                if (pkgName == null) {
                    pkgName = "";
                }
                info.setPackageName(pkgName);

                info.time = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                String label = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                if (label == null) {
                    label = "";
                }
                info.setLabel(label);

                String text = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                if (text == null) {
                    text = "";
                }
                info.setText(text);
                info.notificationId = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                String path = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                info.setPath(path != null ? path : "");
                results.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        } finally {
            cursor.close();
        }
        return results;
    }

    /**
     * Only stores the flag; unlike setEnabled, it sends no change notification.
     */
    public static final void setDismissed(boolean dismissed) {
        prefs.putBoolean(dismissedKey, dismissed);
    }

    public static final boolean isEnabled() {
        return prefs.getBoolean(enabledKey, false);
    }

    /**
     * The flag is written before the item URI is notified, so observers that reload on the
     * notification read the new value.
     */
    public static final void setEnabled(boolean enabled) {
        prefs.putBoolean(enabledKey, enabled);
        BaseApplication.appContext.getContentResolver().notifyChange(BlockedNotificationProvider.uris.getItemUri(BaseApplication.appContext), null);
        // The first-run key is set only when enabling while OrganizerNavigator reports
        // notification access. Disabling, or enabling without access, leaves it unchanged.
        if (enabled && OrganizerNavigator.hasNotificationAccess(BaseApplication.appContext)) {
            prefs.putBoolean(firstRunKey, true);
        }

    }

    /**
     * Copies loadPackages into another new list, so callers always get a list they can modify
     * without touching the stored string.
     */
    public static final ArrayList<String> getPackages() {
        ArrayList<String> result = new ArrayList<>();
        result.addAll(loadPackages());
        return result;
    }

    /**
     * Runs on the main thread when posted by updateCountAndNotify. It opens the store named
     * PREFS_NAME on every call instead of using prefs.
     */
    public static final void saveSyncState(int count, String packed, Runnable callback) {
        MmkvStore mmkv = MmkvStore.FACTORY.create(PREFS_NAME);
        // The count and the package string are written before the callback runs, so the callback
        // can read them back from that store.
        mmkv.putInt(selection, count);
        mmkv.putString(cacheKey, packed);
        callback.run();
    }
}
