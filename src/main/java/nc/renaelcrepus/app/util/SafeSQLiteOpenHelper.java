/*
 * SQLiteOpenHelper base that null-checks context and name before the superclass is built, and in
 * debuggable builds throws when a database is requested on the main thread. Both getters follow
 * the same order: the thread check, then the superclass open, then a null check on the returned
 * database.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

public abstract class SafeSQLiteOpenHelper extends SQLiteOpenHelper {

    public SafeSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler, int flags) {
        // checkArguments runs inside the super call because a constructor cannot execute
        // statements before it.
        super(checkArguments(context, name), name, null, version, null);
        int defaultsMask = flags & 0x10;
    }

    // Validates the constructor arguments before the superclass is initialised.
    private static Context checkArguments(Context context, String name) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return context;
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // Database access from the main thread is rejected while the check is active.
        if (DebugChecker.isDebuggable() && Preconditions.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Opening, creating or upgrading happens in this call, so the thread guard has to come
        // before it.
        SQLiteDatabase readableDatabase = super.getReadableDatabase();
        Preconditions.checkResult(readableDatabase,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        return readableDatabase;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // Same guard as the readable getter; a background thread without a Looper gets null from
        // myLooper, which never equals the main Looper.
        if (DebugChecker.isDebuggable() && Preconditions.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        SQLiteDatabase writableDatabase = super.getWritableDatabase();
        Preconditions.checkResult(writableDatabase,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        return writableDatabase;
    }
}
