/*
 * Holds the settings used to build the Glide engine: pools, caches, executors, request listeners,
 * decode format, default request options and a map of transition options for each class. The
 * instance initializer runs before any constructor body and sets logLevel to Log.INFO and
 * defaultOptions. The other reference fields start as null until a caller assigns them.
 */
package nc.renaelcrepus.app.util;

import androidx.collection.ArrayMap;
import com.bumptech.glide.Glide;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.manager.ConnectivityMonitorFactory;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import android.util.Log;

import java.util.List;
import java.util.Map;

public final class EngineBuilder {
  public ArrayPool memoryCache;
  public MemoryCache diskCache;
  public DiskCache.Factory diskCacheFactory;
  public MemorySizeCalculator bitmapPool;
  public RequestManagerRetriever.RequestManagerFactory loaderFactory;
  public TaskExecutor animationExecutor;
  /**
   * Transition options are keyed by class in an ArrayMap that is created with the builder and
   * never replaced.
   */
  public int logLevel;  public final Map<Class<?>, TransitionOptions<?, ?>> registry = new ArrayMap();
  public List<RequestListener<Object>> requestListeners;
  public Glide.RequestOptionsFactory defaultOptions;
  public DecodeFormat decodeFormat;
  public BitmapPool resourceCache;
  public ConnectivityMonitorFactory networkExecutor;
  public TaskExecutor sourceExecutor;
  public TaskExecutor diskExecutor;

  {
    logLevel = Log.INFO;
    // Each build() returns a new RequestOptions, so callers never share or change one default
    // options object.
    defaultOptions = new Glide.RequestOptionsFactory() {
      @Override
      public RequestOptions build() {
        return new RequestOptions();
      }
    };
  }
}
