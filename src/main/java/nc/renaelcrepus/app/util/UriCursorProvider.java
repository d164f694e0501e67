/*
 * Single-method contract that returns a Cursor for a given Uri.
 */
package nc.renaelcrepus.app.util;

import android.database.Cursor;
import android.net.Uri;

public interface UriCursorProvider {
    Cursor query(Uri uri);
}
