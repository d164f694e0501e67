package nc.renaelcrepus.app.util;

import com.bumptech.glide.load.Options;

// Turns a model (a Uri, a URL...) into the fetcher of its data.
public interface ModelLoader<Model, Data> {
    boolean handles(Model model);

    FetchRequest<Data> buildLoadData(Model model, int width, int height, Options options);

    // The key the data is cached under and the fetcher that loads it.
    class FetchRequest<Data> {
        public final CacheKey sourceKey;
        public final Fetcher<Data> fetcher;

        public FetchRequest(CacheKey sourceKey, Fetcher<Data> fetcher) {
            this.sourceKey = sourceKey;
            this.fetcher = fetcher;
        }
    }
}
