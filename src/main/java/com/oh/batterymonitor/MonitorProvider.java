/*
 * Content provider whose only working entry point is call. A call whose method equals CALL_METHOD
 * gets back a Bundle holding ChargeMonitor.INSTANCE as a binder under BINDER_KEY. Any other method
 * gets an empty Bundle. onCreate gives PreferenceHelper the provider's context, and the query,
 * insert, update, delete and getType methods return null or 0. The companion builds this
 * provider's content URI from the app package name.
 */
package com.oh.batterymonitor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import nc.renaelcrepus.app.util.BaseApplication;
import nc.renaelcrepus.app.util.ChargeMonitor;
import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.Constants2;
import nc.renaelcrepus.app.util.PreferenceHelper;
import nc.renaelcrepus.app.util.StringDecoder;

public final class MonitorProvider extends ContentProvider {
    public static final Companion COMPANION = new Companion(null);
    public static final String BINDER_KEY;
    public static final String CALL_METHOD;

    public static final class Companion {
        public Companion(Constants2 param) {
        }

        /**
         * The URI is a decoded prefix, the package name and a decoded suffix. It reads
         * BaseApplication.appContext, so that field must be set before this runs.
         */
        public final Uri buildContentUri() {
            Uri parse = Uri
                    .parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + BaseApplication .appContext.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            Checks.checkExpressionValueIsNotNull(parse, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return parse;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        Checks.checkParameterIsNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Returning null means the provider exposes no rows.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        Checks.checkParameterIsNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // 0 reports that no rows were changed.
        return 0;
    }

    static {
        String string = StringDecoder.decode(new byte[]{}, new byte[]{});
        CALL_METHOD = StringDecoder.decode(new byte[]{}, new byte[]{});
        BINDER_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    // Hands out the monitor binder when the expected method is called.
    @Override
    public Bundle call(String str, String str2, Bundle bundle) {
        Checks.checkParameterIsNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Bundle bundle2 = new Bundle();
        // The method name is compared exactly. Arguments and extras are ignored, and a
        // non-matching call still gets a non-null, empty Bundle.
        if (Checks.areEqual(CALL_METHOD, str)) {
            bundle2.putBinder(BINDER_KEY, ChargeMonitor.INSTANCE);
        }
        return bundle2;
    }

    @Override
    public boolean onCreate() {
        PreferenceHelper preferenceHelper = PreferenceHelper.INSTANCE;
        Context context = getContext();
        Checks.checkNotNull(context);
        Checks.checkExpressionValueIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Android runs a provider's onCreate before Application.onCreate, so PreferenceHelper has
        // a context from early in process startup.
        PreferenceHelper.context = context;
        // Returning true reports that the provider loaded.
        return true;
    }

    @Override
    public int delete(Uri uri, String str, String[] strArr) {
        Checks.checkParameterIsNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Nothing is stored, so no rows are ever deleted.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        Checks.checkParameterIsNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        Checks.checkParameterIsNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Returning null means no row was inserted and no URI exists for it.
        return null;
    }
}
