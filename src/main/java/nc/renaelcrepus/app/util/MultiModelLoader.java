/*
 * Combines several model loaders of the same model and data types: a model is handled if any of
 * them handles it, and a load goes to each handling loader in list order until one returns a
 * request.
 */
package nc.renaelcrepus.app.util;

import androidx.core.util.Pools;

import com.bumptech.glide.load.Options;

import java.util.List;

// A model loader over several: it handles a model any of them handles and loads with the first that can.
public class MultiModelLoader<Model, Data> implements ModelLoader<Model, Data> {
    public final List<ModelLoader<Model, Data>> loaders;
    public final Pools.Pool<List<Throwable>> exceptionListPool;

    public MultiModelLoader(List<ModelLoader<Model, Data>> loaders, Pools.Pool<List<Throwable>> exceptionListPool) {
        this.loaders = loaders;
        this.exceptionListPool = exceptionListPool;
    }

    @Override
    public boolean handles(Model model) {
        // An empty loader list handles nothing.
        for (ModelLoader<Model, Data> loader : loaders) {
            if (loader.handles(model)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public FetchRequest<Data> buildLoadData(Model model, int width, int height, Options options) {
        // A handling loader that returns null is skipped rather than ending the search; null comes
        // back only when no loader gives a request.
        for (ModelLoader<Model, Data> loader : loaders) {
            if (loader.handles(model)) {
                FetchRequest<Data> request = loader.buildLoadData(model, width, height, options);
                if (request != null) {
                    return request;
                }
            }
        }
        return null;
    }
}
