/*
 * Fills the two hooks of LocalUriFetcher for asset file descriptors: loadData opens the Uri
 * read-only through the given resolver, and closeData closes what loadData returned.
 */
package nc.renaelcrepus.app.util;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

// Opens a content or file Uri as an asset file descriptor.
public class AssetFileDescriptorFetcher extends LocalUriFetcher<AssetFileDescriptor> {
    public AssetFileDescriptorFetcher(ContentResolver resolver, Uri uri) {
        super(resolver, uri);
    }

    @Override
    public AssetFileDescriptor loadData(Uri uri, ContentResolver resolver) throws FileNotFoundException {
        AssetFileDescriptor descriptor = resolver.openAssetFileDescriptor(uri, "r");
        // The resolver can answer null instead of throwing, so a null is turned into
        // FileNotFoundException and callers see a single failure type.
        if (descriptor == null) {
            throw new FileNotFoundException("FileDescriptor is null for: " + uri);
        }
        return descriptor;
    }

    @Override
    public void closeData(AssetFileDescriptor data) throws IOException {
        data.close();
    }
}
