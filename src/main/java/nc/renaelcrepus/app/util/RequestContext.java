package nc.renaelcrepus.app.util;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.List;
import java.util.Map;

public class RequestContext extends ContextWrapper {

    public static final TranscoderEntry<?, ?> DEFAULT_TRANSITION = new DefaultTransitionFactory<>();

    public final ArrayPool arrayPool;
    public final Registry registry;
    public final List<RequestListener<Object>> requestListeners;
    public final ImageLoader.RequestOptionsFactory requestOptionsFactory;
    public final Map<Class<?>, TranscoderEntry<?, ?>> transitionsByType;
    public final Engine engine;
    public final boolean logRequestOrigins;
    public final int logLevel;
    public final DiskCache2 memoryCache;
    public RequestBuilderFactory requestOptions;

    public RequestContext(Context context, ArrayPool arrayPool,
            Registry registry,
            DiskCache2 memoryCache,
            ImageLoader.RequestOptionsFactory requestOptionsFactory,
            Map<Class<?>, TranscoderEntry<?, ?>> transitionsByType,
            List<RequestListener<Object>> requestListeners,
            Engine engine,
            boolean logRequestOrigins, int logLevel) {
        super(context.getApplicationContext());
        this.arrayPool = arrayPool;
        this.engine = engine;
        this.registry = registry;
        this.requestOptionsFactory = requestOptionsFactory;
        this.requestListeners = requestListeners;
        this.transitionsByType = transitionsByType;
        this.memoryCache = memoryCache;
        this.logRequestOrigins = logRequestOrigins;
        this.logLevel = logLevel;
    }
}
