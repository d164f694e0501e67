/*
 * Exposes an app lock service to other processes through ContentProvider.call: a caller names a
 * command, and the provider forwards it to the shared AppLockManager.INSTANCE, reading any package
 * name, mode or flag from the extras bundle. Commands cover reloading, starting and stopping,
 * locking and unlocking single packages, adding and removing protected packages, setting a pending
 * package, a lock mode and a suppressed flag, and reading whether the manager is started. The
 * table-style ContentProvider methods do no work and return zero or null, so call is the only path
 * that changes state.
 */
package com.oh.app.modules.applock;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import nc.renaelcrepus.app.util.AppLockManager;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class AppLockProvider extends ContentProvider {
    // Dispatches app lock commands by method name; the bundle is empty but for the status query's answer.
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // The method name is checked before the switch because method.hashCode() below would fail
        // on a null name.
        Preconditions.checkNotNull(method, StringDecoder.decode(new byte[]{}, new byte[]{}));

        AppLockManager appLockManager = AppLockManager.INSTANCE;
        Bundle bundle = new Bundle();

        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkArgument(StringDecoder.decode(new byte[]{}, new byte[]{}), method);

        // Each case matches on the name's hash first and then confirms with equals, so a different
        // string that shares a hash falls through to break and gets the empty bundle; names
        // matching no hash take the default branch, which also returns the empty bundle.
        switch (method.hashCode()) {
            case -2099036951:
                if (method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    appLockManager.reload();
                }
                break;
            case -1710405344:
                if (method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // Bundle.getInt yields 0 when the key is absent, so with non-null extras mode
                    // is never null; any value other than 1 or 2, including that 0, leaves the
                    // lock mode unchanged. For example, extras holding 2 under the key select mode
                    // 2, while extras holding 5 do nothing.
                    Integer mode = extras == null ? null : extras.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (mode != null && mode.intValue() == 2) {
                        appLockManager.setLockMode(2);
                    } else if (mode != null && mode.intValue() == 1) {
                        appLockManager.setLockMode(1);
                    }
                }
                break;
            case -1516916019:
                // Package commands need both non-null extras and a non-null string under the key;
                // if either is missing the case does nothing and the caller gets the empty bundle.
                if (method.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) && extras != null) {
                    String string = extras.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (string != null) {
                        appLockManager.removeProtectedPackage(string);
                        break;
                    }
                }
                break;
            case -1280782911:
                if (method.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) && extras != null) {
                    String string = extras.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (string != null) {
                        appLockManager.addProtectedPackage(string);
                        break;
                    }
                }
                break;
            case -694753209:
                if (method.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) && extras != null) {
                    String string = extras.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (string != null) {
                        appLockManager.unlockPackage(string);
                        break;
                    }
                }
                break;
            case -308995325:
                if (method.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) && extras != null) {
                    String string = extras.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (string != null) {
                        appLockManager.lockPackage(string);
                        break;
                    }
                }
                break;
            case -230850860:
                // This name, like the one under hash -1516916019, routes to
                // removeProtectedPackage, so two command names reach the same action.
                if (method.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) && extras != null) {
                    String string = extras.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (string != null) {
                        appLockManager.removeProtectedPackage(string);
                        break;
                    }
                }
                break;
            case -142072732:
                if (method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    AppLockManager appLockManager2 = AppLockManager.INSTANCE;
                    // This is the only case that writes to the reply: the started state goes in as
                    // a boolean, which the caller reads from the returned bundle.
                    bundle.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), appLockManager2.isStarted());
                    break;
                }
                break;
            case 166453473:
                if (method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    appLockManager.startOrPost();
                }
                break;
            case 287379460:
                if (method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    AppLockManager appLockManager3 = AppLockManager.INSTANCE;
                    // Missing extras and a missing key both give false, so a call without the flag
                    // clears suppression rather than being ignored.
                    boolean bool2 = extras == null ? false : extras.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    appLockManager3.setSuppressed(bool2);
                }
                break;
            case 1684417036:
                if (method.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) && extras != null) {
                    String string2 = extras.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (string2 != null) {
                        // The package name is handed over as received; this method checks only
                        // that it is not null.
                        appLockManager.setPendingPackage(string2);
                        break;
                    }
                }
                break;
            case 1870749359:
                if (method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    appLockManager.stopOrPost();
                    break;
                }
                break;
            default:
                return bundle;
        }
        return bundle;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Reports zero rows deleted, since this provider keeps no rows.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Inserts are not stored; null tells the caller no row URI was created.
        return null;
    }

    @Override
    public boolean onCreate() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Returning true tells the platform the provider loaded; no lock manager command is issued
        // here, only through call.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // No cursor is offered, so data can only be read through call's returned bundle.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Reports zero rows updated, as with delete.
        return 0;
    }
}
