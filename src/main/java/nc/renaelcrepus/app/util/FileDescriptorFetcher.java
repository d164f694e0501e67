/*
 * Gives LocalUriFetcher a read-only descriptor for the Uri and closes it when the data is
 * released.
 */
package nc.renaelcrepus.app.util;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

// Opens a content or file Uri as a file descriptor.
public class FileDescriptorFetcher extends LocalUriFetcher<ParcelFileDescriptor> {
    public FileDescriptorFetcher(ContentResolver resolver, Uri uri) {
        super(resolver, uri);
    }

    @Override
    public ParcelFileDescriptor loadData(Uri uri, ContentResolver resolver) throws FileNotFoundException {
        ParcelFileDescriptor descriptor = resolver.openFileDescriptor(uri, "r");
        if (descriptor == null) {
            // openFileDescriptor can return null, which is turned into a FileNotFoundException so
            // the load fails instead of passing null on.
            throw new FileNotFoundException("FileDescriptor is null for: " + uri);
        }
        return descriptor;
    }

    @Override
    public void closeData(ParcelFileDescriptor data) throws IOException {
        data.close();
    }
}
