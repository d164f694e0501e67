/*
 * Loads typefaces from the app's assets by path and memoizes them in one static HashMap shared by
 * all callers, so after a successful load the same path is served from the map without reading the
 * asset again.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Typeface;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

// utility that caches typefaces loaded from assets
public final class TypefaceCache {
    public static final TypefaceCache instance = null;
    public static final Map<String, Typeface> typefaceMap = new HashMap<>();

    public static final Typeface loadTypeface(String path) {
        Preconditions.checkParameterIsNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // An empty path returns null without touching the cache.
        if (TextUtils.isEmpty(path)) return null;
        Typeface cached = typefaceMap.get(path);
        if (cached == null) {
            try {
                cached = Typeface.createFromAsset(BaseApplication.appContext.getAssets(), path);
                // Only non-null results are stored, so a failed load is retried on the next call
                // with that path.
                if (cached != null) {
                    typefaceMap.put(path, cached);
                }
            } catch (Exception e) {
                // When DebugChecker.isDebuggable() is true, a load failure becomes a
                // RuntimeException naming the path; otherwise it is swallowed and null is
                // returned.
                if (DebugChecker.isDebuggable()) {
                    throw new RuntimeException(
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + path +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
                }
            }
        }
        return cached;
    }
}
