package com.oh.accessibility;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.oh.accessibility.service.OHAccessibilityService;

import nc.renaelcrepus.app.util.Constants2;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

/**
 * Use to check if the service is enabled or not
 *
 */
public final class OHAccessibilityProvider extends ContentProvider {

    public static final String connectedMethod = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String resultKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final class Holder {
        public Holder(Constants2 marker) {

        }
    }

    public static final Holder holder = new Holder(null);

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(final Uri uri, final String[] strings, final String s, final String[] strings1, final String s1) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));

        return null;
    }

    @Override
    public String getType(final Uri uri) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues contentValues) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));

        return null;
    }

    @Override
    public int delete(final Uri uri, final String s, final String[] strings) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));

        return 0;
    }

    @Override
    public int update(final Uri uri, final ContentValues contentValues, final String s, final String[] strings) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));

        return 0;
    }

    @Override
    public Bundle call(final String method, final String arg, final Bundle extras) {
        Preconditions.checkNotNull(method, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final Bundle bundle = new Bundle();
        if (Preconditions.areEqual(method, connectedMethod)) {
            bundle.putBoolean(resultKey, OHAccessibilityService.instance != null);
        }
        return bundle;
    }
}
