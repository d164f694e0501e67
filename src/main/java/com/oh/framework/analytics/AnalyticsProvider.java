/*
 * Serves as a cross-process entry point for analytics: callers invoke call() with an init or
 * track-event method name and always get back an empty Bundle. Init stores a flag in a
 * multi-process MMKV store and sets AnalyticsFlags.ready. Tracking is gated on
 * AnalyticsFlags.enabled and turns the extras into an event name plus a key/value map. The
 * table-style methods return null or 0, so call() is the only way in.
 */
package com.oh.framework.analytics;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import nc.renaelcrepus.app.util.AnalyticsFlags;
import nc.renaelcrepus.app.util.DebugChecker;
import nc.renaelcrepus.app.util.MmkvStore;
import nc.renaelcrepus.app.util.StringDecoder;

public class AnalyticsProvider extends ContentProvider {

    public static final String AUTHORITY = StringDecoder.decode(new byte[]{}, new byte[]{});

    static {
        // decoded value is not used
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Method names that call() compares against its method argument; any other name falls through
     * and yields an empty Bundle.
     */
    public static final String ACTION_TRACK_EVENT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_INIT = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Keys read from the extras Bundle on a track-event call: the event name as a String and the
     * parameters as a String array.
     */
    public static final String KEY_EVENT_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_EVENT_PARAMS = StringDecoder.decode(new byte[]{}, new byte[]{});
    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Every path returns the same new, empty Bundle, so callers get no data back whatever the
     * method.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {

        String content = StringDecoder.decode(new byte[]{}, new byte[]{});

        Bundle res = new Bundle();
        // A null or empty method name is rejected before any comparison.
        if(TextUtils.isEmpty(method)) {
            return res;
        }
        if(ACTION_INIT.equals(method)) {
            // The flag is written to a multi-process store so it is visible beyond this process,
            // and then ready is set once; when ready is already true, init does nothing.
            if(!AnalyticsFlags.ready) {
                MmkvStore.FACTORY.createMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                if (!AnalyticsFlags.ready) {
                    AnalyticsFlags.ready = true;
                    boolean debug = AnalyticsFlags.debug;
                }
            }
        } else if(ACTION_TRACK_EVENT.equals(method)) {
            // Tracking stops early when it is disabled, when extras is null, or when the event
            // name is missing or empty.
            if(! AnalyticsFlags.enabled) {
                return res;
            }
            if(extras == null) {
                return res;
            }
            String eventName = extras.getString(KEY_EVENT_NAME , null);
            if(TextUtils.isEmpty(eventName)) {
                return res;
            }
            // parameters arrive as a flat key/value array; an odd trailing entry is ignored
            String[] paramStrs = extras.getStringArray(KEY_EVENT_PARAMS);
            Map<String , String> params = null;
            if(paramStrs != null) {
                int size = paramStrs.length;
                // Rounds the length down to an even number: 5 entries give size 4, which is two
                // pairs at indices 0/1 and 2/3, and entry 4 is dropped; 1 entry gives size 0, so
                // params stays null.
                size -= size % 2;
                if(size > 0) {
                    params = new HashMap<>(size / 2 + 1);
                    for(int i =0; i < size; i += 2) {
                        String key = paramStrs[i];
                        String value = paramStrs[i + 1];
                        // A repeated key keeps the value from its last pair.
                        params.put(key, value);
                    }
                }
            }
            if(DebugChecker.isDebuggable()) {
                String statusTag = StringDecoder.decode(new byte[]{}, new byte[]{});
                boolean ready = AnalyticsFlags.ready;
                String statusLog = StringDecoder.decode(new byte[]{}, new byte[]{});
                boolean readyAgain = AnalyticsFlags.ready;
                String paramsLog = StringDecoder.decode(new byte[]{}, new byte[]{});
                boolean readyBeforeParams = AnalyticsFlags.ready;
                if(params != null) {
                    Set<String> keys = params.keySet();
                    if (!keys.isEmpty()) {
                        for (String key : keys) {
                            String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
                            String log = StringDecoder.decode(new byte[]{}, new byte[]{});
                            String value = params.get(key);

                            boolean ready1 = AnalyticsFlags.ready;
                        }
                    }
                }
                String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

                boolean ready1 = AnalyticsFlags.ready;
            }
        }
        return res;
    }

    /**
     * No row data is served: insert returns null, delete and update report 0 rows, and query and
     * getType return null.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
