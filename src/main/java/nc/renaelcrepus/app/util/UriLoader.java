/*
 * Model loader that accepts Uris with the file, android.resource or content scheme and builds a
 * fetch request keyed by the Uri. The data it yields is set by the UriFetcherFactory it holds.
 * Each nested factory builds a UriLoader around itself and creates a matching fetcher from its
 * ContentResolver, producing an AssetFileDescriptor, a ParcelFileDescriptor or an InputStream.
 */
package nc.renaelcrepus.app.util;

import com.bumptech.glide.load.Options;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UriLoader<Data> implements ModelLoader<Uri, Data> {
    /**
     * Unmodifiable set of accepted schemes; a Uri with any other scheme, or with none, makes
     * handles return false.
     */
    public static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(
            new HashSet<String>(Arrays.asList("file", "android.resource", "content")));

    /**
     * Supplies the fetcher for each request and so fixes the data type this loader produces.
     */
    public final UriFetcherFactory<Data> fetcherFactory;

    @Override
    public boolean handles(Uri uri) {
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    @Override
    public ModelLoader.FetchRequest<Data> buildLoadData(Uri uri, int i, int i2, Options options) {
        // Width, height and options are ignored; the key is built from the Uri alone.
        return new ModelLoader.FetchRequest<>(new UriKey(uri), fetcherFactory.buildFetcher(uri));
    }

    public UriLoader(UriFetcherFactory<Data> factory) {
        fetcherFactory = factory;
    }

    /**
     * build ignores the registry and returns a loader that calls back into this factory for
     * fetchers over the resolver.
     */
    public static final class AssetFileDescriptorFactory implements ModelLoaderFactory<Uri, AssetFileDescriptor>, UriFetcherFactory<AssetFileDescriptor> {
        public final ContentResolver resolver;

        public AssetFileDescriptorFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public ModelLoader<Uri, AssetFileDescriptor> build(ModelLoaderRegistry multiFactory) {
            return new UriLoader<>(this);
        }

        @Override
        public Fetcher<AssetFileDescriptor> buildFetcher(Uri uri) {
            return new AssetFileDescriptorFetcher(resolver, uri);
        }
    }

    /**
     * Same pattern as the asset factory, yielding ParcelFileDescriptor data.
     */
    public static class FileDescriptorFactory implements ModelLoaderFactory<Uri, ParcelFileDescriptor>, UriFetcherFactory<ParcelFileDescriptor> {
        public final ContentResolver resolver;

        public FileDescriptorFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> build(ModelLoaderRegistry multiFactory) {
            return new UriLoader<>(this);
        }

        @Override
        public Fetcher<ParcelFileDescriptor> buildFetcher(Uri uri) {
            return new FileDescriptorFetcher(resolver, uri);
        }
    }

    /**
     * Turns a Uri into a fetcher of one data type; the three nested factories implement it.
     */
    public interface UriFetcherFactory<Data> {
        Fetcher<Data> buildFetcher(Uri uri);
    }

    /**
     * Same pattern again, yielding InputStream data through a StreamFetcher.
     */
    public static class StreamFactory implements ModelLoaderFactory<Uri, InputStream>, UriFetcherFactory<InputStream> {
        public final ContentResolver resolver;

        public StreamFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(ModelLoaderRegistry multiFactory) {
            return new UriLoader<>(this);
        }

        @Override
        public Fetcher<InputStream> buildFetcher(Uri uri) {
            return new StreamFetcher(resolver, uri);
        }
    }
}
