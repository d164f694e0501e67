/*
 * Singleton SQLite helper for one table whose path column names files on disk. onCreate builds the
 * table from the column name constants. queryRecords reads through the writable database, and
 * deleteRecordsAndFiles first gathers the paths of the matching rows, deletes those files, then
 * deletes the rows with the same selection. All names are decoded during static initialization.
 */
package nc.renaelcrepus.app.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

public final class FileDatabase extends SafeSQLiteOpenHelper {
    public static final String TABLE_NAME = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String FIRST_COLUMN = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String SECOND_COLUMN = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String THIRD_COLUMN = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String FOURTH_COLUMN = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String SEVENTH_COLUMN = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String PATH_COLUMN = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String FIFTH_COLUMN = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String SIXTH_COLUMN = StringDecoder.decode(new byte[] {}, new byte[] {});
    /**
     * Declared after the name constants so that they are set before the instance is built at class
     * load; BaseApplication.appContext must already be set by then.
     */
    public static final FileDatabase INSTANCE = new FileDatabase();
    
    public FileDatabase() {
        // Schema version 1; onUpgrade leaves an existing database unchanged.
        super(BaseApplication.appContext, StringDecoder.decode(new byte[] {}, new byte[] {}), null, 1, null, 16);

        Preconditions.checkNotNull(BaseApplication.appContext, StringDecoder.decode(new byte[] {}, new byte[] {}));
    }
    
    @Override
    public void onCreate(final SQLiteDatabase sqLiteDatabase) {
        Preconditions.checkNotNullParameter(sqLiteDatabase, StringDecoder.decode(new byte[] {}, new byte[] {}));
        // Creates the table from the column names above, path column last.
        sqLiteDatabase.execSQL(StringDecoder.decode(new byte[] {}, new byte[] {}) + TABLE_NAME
                + StringDecoder.decode(new byte[] {}, new byte[] {}) + FIRST_COLUMN
                + StringDecoder.decode(new byte[] {}, new byte[] {}) + SECOND_COLUMN
                + StringDecoder.decode(new byte[] {}, new byte[] {}) + THIRD_COLUMN
                + StringDecoder.decode(new byte[] {}, new byte[] {}) + FOURTH_COLUMN
                + StringDecoder.decode(new byte[] {}, new byte[] {}) + FIFTH_COLUMN
                + StringDecoder.decode(new byte[] {}, new byte[] {}) + SIXTH_COLUMN
                + StringDecoder.decode(new byte[] {}, new byte[] {}) + SEVENTH_COLUMN
                + StringDecoder.decode(new byte[] {}, new byte[] {}) + PATH_COLUMN
                + StringDecoder.decode(new byte[] {}, new byte[] {}));
    }
    
    @Override
    public void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int n, final int n2) {
    }
    
    /**
     * s and array are a SQL where clause and its arguments; they serve both the path lookup and
     * the row delete, so the same rows are targeted by both.
     */
    public final int deleteRecordsAndFiles(final String s, final String[] array) {
        final ArrayList<String> list = new ArrayList<String>();
        Cursor queryRecords;
        // A failing query is logged and treated as no paths: no files are removed, but the row
        // delete below still runs.
        try {
            final String[] array2 = { PATH_COLUMN };

            queryRecords = queryRecords(array2, s, array, (String)null, (String)null, (String)null, (String)null);
        }
        catch (Exception ex) {
            ex.printStackTrace();

            queryRecords = null;
        }
        if (queryRecords != null) {
            try {
                while (queryRecords.moveToNext()) {
                    final String colResult = queryRecords.getString(queryRecords.getColumnIndex(PATH_COLUMN));
                    list.add(colResult);
                }
            }
            finally {
                // Closed even if reading a row throws.
                queryRecords.close();
            }
        }

        for (String e : list) {

            // Rows with a null or empty path have no file to remove.
            if (TextUtils.isEmpty((CharSequence)e)) {
                continue;
            }
            final File file = new File(e);
            // The result of the delete is not checked, so the row goes whether or not its file was
            // removed.
            if (file.exists()) {
                file.delete();
            }
        }

        // Returns the number of rows deleted.
        return this.getWritableDatabase().delete(TABLE_NAME, s, array);
    }
    
    /**
     * After the table come the columns, selection, selection args, group by, having, order by and
     * limit, as in SQLiteDatabase.query; a null cursor fails the check, and the caller must close
     * the cursor it gets.
     */
    public final Cursor queryRecords(final String[] array, final String s, final String[] array2, final String s2, final String s3, final String s4, final String s5) {
        final Cursor query = this.getWritableDatabase().query(TABLE_NAME, array, s, array2, s2, s3, s4, s5);
        Preconditions.checkNotNull(query, StringDecoder.decode(new byte[] {}, new byte[] {}));
        return query;
    }
}
