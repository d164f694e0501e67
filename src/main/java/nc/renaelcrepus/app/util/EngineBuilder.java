package nc.renaelcrepus.app.util;

import android.util.Log;

import java.util.List;
import java.util.Map;

public final class EngineBuilder {
  public ArrayPool memoryCache;
  public DiskCacheStore diskCache;
  public DiskCacheFactory.Factory diskCacheFactory;
  public MemorySizeCalculator bitmapPool;
  public LoaderFactoryHolder.Builder loaderFactory;
  public TaskExecutor animationExecutor;
  public int logLevel;  public final Map<Class<?>, TranscoderEntry<?, ?>> registry = new ArrayMap();
  public List<RequestListener<Object>> requestListeners;
  public ImageLoader.RequestOptionsFactory defaultOptions;
  public DecodeFormat decodeFormat;
  public ResourceCache resourceCache;
  public NetworkExecutor networkExecutor;
  public TaskExecutor sourceExecutor;
  public TaskExecutor diskExecutor;

  {
    logLevel = Log.INFO;
    defaultOptions = new ImageLoader.RequestOptionsFactory() {
    };
  }
}
