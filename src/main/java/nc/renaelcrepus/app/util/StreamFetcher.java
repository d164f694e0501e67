/*
 * Opens a Uri through a ContentResolver for LocalUriFetcher. The stream from loadData belongs to
 * the caller until it is passed back to closeData.
 */
package nc.renaelcrepus.app.util;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

// Opens a content or file Uri as a stream.
public class StreamFetcher extends LocalUriFetcher<InputStream> {
    public StreamFetcher(ContentResolver resolver, Uri uri) {
        super(resolver, uri);
    }

    @Override
    public InputStream loadData(Uri uri, ContentResolver resolver) throws FileNotFoundException {
        InputStream stream = resolver.openInputStream(uri);
        // A null from openInputStream becomes a FileNotFoundException, so callers see a failure
        // instead of a null stream.
        if (stream == null) {
            throw new FileNotFoundException("InputStream is null for " + uri);
        }
        return stream;
    }

    @Override
    public void closeData(InputStream data) throws IOException {
        data.close();
    }
}
