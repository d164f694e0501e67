/*
 * A content provider with no backing data. Each data operation checks that its Uri (or, for call,
 * the method name) is not null and then returns an empty, null or zero result, so queries against
 * it never yield rows.
 */
package com.oh.app.userpresent;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class UserPresentProvider extends ContentProvider {
    static {
        // Runs a decode once when the class loads, before onCreate or any other member is used.
        StringDecoder.decode(new byte[0], new byte[0]);
    }

    @Override
    public boolean onCreate() {
        // Returning true reports a successful start; there is no state to set up.
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Preconditions.checkParameterIsNotNull(method, StringDecoder.decode(new byte[0], new byte[0]));
        // Any method name gets a new empty Bundle back; arg and extras are ignored.
        return new Bundle();
    }

    @Override
    public String getType(Uri uri) {
        Preconditions.checkParameterIsNotNull(uri, StringDecoder.decode(new byte[0], new byte[0]));
        // No MIME type is reported for any Uri.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Preconditions.checkParameterIsNotNull(uri, StringDecoder.decode(new byte[0], new byte[0]));
        // No row is created, so callers get null instead of a new item Uri.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Preconditions.checkParameterIsNotNull(uri, StringDecoder.decode(new byte[0], new byte[0]));
        // Reports zero deleted rows whatever the selection.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Preconditions.checkParameterIsNotNull(uri, StringDecoder.decode(new byte[0], new byte[0]));
        // Reports zero updated rows; values and selection are ignored.
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Preconditions.checkParameterIsNotNull(uri, StringDecoder.decode(new byte[0], new byte[0]));
        // Returns null rather than an empty cursor, so callers must handle a null result.
        return null;
    }
}
