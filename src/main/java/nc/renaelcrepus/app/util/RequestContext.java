/*
 * Bundles shared image-loading components in one Context that other code reads through public
 * fields: the Glide registry, engine, array pool, listeners, option factory, per-class transitions
 * and logging settings.
 */
package nc.renaelcrepus.app.util;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTargetFactory;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.List;
import java.util.Map;

public class RequestContext extends ContextWrapper {

    /**
     * A single static GenericTransitionOptions instance shared by every RequestContext.
     */
    public static final TransitionOptions<?, ?> DEFAULT_TRANSITION = new GenericTransitionOptions<>();

    public final ArrayPool arrayPool;
    public final Registry registry;
    public final List<RequestListener<Object>> requestListeners;
    public final Glide.RequestOptionsFactory requestOptionsFactory;
    public final Map<Class<?>, TransitionOptions<?, ?>> transitionsByType;
    public final Engine engine;
    public final boolean logRequestOrigins;
    public final int logLevel;
    public final ImageViewTargetFactory memoryCache;
    /**
     * This is the only mutable field; the constructor never sets it, so it stays null until
     * something outside assigns it.
     */
    public RequestOptions requestOptions;

    public RequestContext(Context context, ArrayPool arrayPool,
            Registry registry,
            ImageViewTargetFactory memoryCache,
            Glide.RequestOptionsFactory requestOptionsFactory,
            Map<Class<?>, TransitionOptions<?, ?>> transitionsByType,
            List<RequestListener<Object>> requestListeners,
            Engine engine,
            boolean logRequestOrigins, int logLevel) {
        // Wrapping the application context rather than the given one keeps this object from
        // holding an Activity or other short-lived context.
        super(context.getApplicationContext());
        this.arrayPool = arrayPool;
        this.engine = engine;
        this.registry = registry;
        this.requestOptionsFactory = requestOptionsFactory;
        this.requestListeners = requestListeners;
        this.transitionsByType = transitionsByType;
        this.memoryCache = memoryCache;
        this.logRequestOrigins = logRequestOrigins;
        // Fields are assigned as given, with no null checks and no copying of the map or the list.
        this.logLevel = logLevel;
    }
}
