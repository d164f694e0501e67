/*
 * Builds one process-wide configuration map from a bundled asset, overlaid by either a cached file
 * or a second asset. getInstance creates it lazily with double-checked locking on the volatile
 * instance field. The constructor reads the bundled asset, then tries a cache file in an app
 * directory; a non-empty cache wins, otherwise a path stored in the bundled config names another
 * asset to merge. Each read failure is caught, leaving an empty map or skipping that layer, so a
 * bad or absent file does not stop construction.
 */
package nc.renaelcrepus.app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.oh.app.OptApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RemoteConfig {
    public static final String ASSET_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Key passed to ReaderDecoder for the bundled asset; the cache file and the alternative asset
     * use CACHE_KEY instead.
     */
    public static final String ASSET_KEY_ALT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CACHE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static volatile RemoteConfig instance;
    public final String assetName;
    public final String cachePath;
    /**
     * Merged result; later layers replace bundled entries that share a key.
     */
    public Map<String, Object> config;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public RemoteConfig(String assetName) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        this.assetName = assetName;
        File cacheDir = BaseApplication.appContext.getDir(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        StringBuilder nameBuilder = new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Initialized before currentVersion is read, because the version is part of the cache file
        // name, so each version value gets its own file.
        AppStartupTracker.ensureInitialized();
        StringBuilder builder = nameBuilder.append(AppStartupTracker.currentVersion);
        String fileName = Strings.appendDecoded(new byte[]{}, new byte[]{}, builder);
        this.cachePath = new File(cacheDir, fileName).getPath();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        System.currentTimeMillis();

        // Bundled asset config
        Map<String, Object> config;
        try {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            InputStream is = BaseApplication.appContext.getResources().getAssets().open(this.assetName);
            MapParser parser = MapParser.INSTANCE;
            config = parser.parse(ReaderDecoder.decode(ASSET_KEY_ALT, is));
        } catch (Throwable t) {
            // A failure to open or parse the asset leaves an empty LinkedHashMap, so the layers
            // below still have a map to merge into.
            config = new LinkedHashMap<>();
            String errMsg = StringDecoder.decode(new byte[]{}, new byte[]{}) + t;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});

        // Cached config file, used only when present and not empty
        Map<String, Object> cacheConfig = null;
        try {
            File cacheFile = new File(this.cachePath);
            if (cacheFile.exists()) {
                InputStream cacheStream = ArrayUtils.toStream(ReaderDecoder.decode(CACHE_KEY, new FileInputStream(cacheFile)));
                Map<String, Object> parsed = MapParser.INSTANCE.parse(cacheStream);
                // The parse result is cast to HashMap, and an empty map counts as no cache. A
                // failing cast or read is caught below and leaves cacheConfig null.
                if (!((HashMap<String, Object>) parsed).isEmpty()) {
                    cacheConfig = parsed;
                }
            }
        } catch (Throwable t) {
            String cacheErr = StringDecoder.decode(new byte[]{}, new byte[]{}) + t;
        }
        Map<String, Object> cacheResult = cacheConfig;

        StringDecoder.decode(new byte[]{}, new byte[]{});
        // putAll lets cached values replace bundled ones key by key. When a non-empty cache
        // exists, the alternative asset is never read.
        if (cacheResult != null) {
            config.putAll(cacheResult);
        } else {
            // Fall back to an alternative asset named inside the bundled config
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String keyName = StringDecoder.decode(new byte[]{}, new byte[]{});
            String keyValue = StringDecoder.decode(new byte[]{}, new byte[]{});
            String defaultVal = StringDecoder.decode(new byte[]{}, new byte[]{});
            // The asset path is looked up in the bundled config; only a non-empty String value is
            // used.
            Object pathObj = ArrayUtils.getValue(config, keyName, keyValue, defaultVal);
            Map<String, Object> altConfig = null;
            if (pathObj instanceof String) {
                String configPath = (String) pathObj;
                if (!TextUtils.isEmpty(configPath)) {
                    try {
                        InputStream altStream = BaseApplication.appContext.getResources().getAssets().open(configPath);
                        MapParser parser = MapParser.INSTANCE;
                        InputStream altInput = ArrayUtils.toStream(ReaderDecoder.decode(CACHE_KEY, altStream));
                        altConfig = parser.parse(altInput);
                    } catch (Throwable t) {
                        String altErr = StringDecoder.decode(new byte[]{}, new byte[]{}) + t;
                    }
                }
            }
            // A missing or unreadable alternative asset leaves the bundled config unchanged.
            if (altConfig != null) {
                config.putAll(altConfig);
            }
        }
        this.config = config;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        System.currentTimeMillis();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Context ctx = BaseApplication.appContext;
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        };
        String actionName = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Registered on the application context on each construction; getInstance constructs only
        // once.
        ctx.registerReceiver(receiver, new IntentFilter(actionName));
    }

    /**
     * The first caller builds the instance under the class lock; later calls return the same
     * object without locking. Throws NullPointerException if the application is not set yet.
     */
    public static RemoteConfig getInstance() {
        if (instance == null) {
            synchronized (RemoteConfig.class) {
                if (instance == null) {
                    if ((OptApplication) BaseApplication.application == null) {
                        throw new NullPointerException();
                    }
                    instance = new RemoteConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }
        return instance;
    }
}
