/*
 * Callable that loads animation data for a LottieAnimationView. A flag read from the view chooses
 * between a local load and a remote load keyed by cacheKey, and both use the view's context.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

import java.util.concurrent.Callable;

public class LottieLoader implements Callable {

    public final LottieAnimationView animationView;
    public final String cacheKey;

    public LottieLoader(LottieAnimationView animationView, String cacheKey) {
        this.animationView = animationView;
        this.cacheKey = cacheKey;
    }

    @Override
    public Object call() {

        boolean cache = this.animationView.㕜;

        Context context = this.animationView.getContext();

        return cache ? StreamUtils.loadLocal(context, this.cacheKey) : StreamUtils.loadRemote(context, this.cacheKey, null);

    }

}
