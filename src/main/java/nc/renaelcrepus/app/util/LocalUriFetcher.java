/*
 * Base for loading a value of type T from a URI through a ContentResolver, leaving the opening and
 * closing to subclasses. fetch stores the loaded value in data so cleanup can close it later, and
 * passes either the value or a missing-file error to the callback.
 */
package nc.renaelcrepus.app.util;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class LocalUriFetcher<T> implements Fetcher<T> {
    public final ContentResolver resolver;
    public T data;
    public final Uri uri;

    public LocalUriFetcher(ContentResolver contentResolver, Uri uri) {
        this.resolver = contentResolver;
        this.uri = uri;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void cleanup() {
        // Nothing is closed if fetch never succeeded, and errors while closing are ignored.
        T t = this.data;
        if (t != null) {
            try {
                closeData(t);
            } catch (IOException unused) {
            }
        }
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    @Override
    public final void fetch(Priority priority, Fetcher.FetchCallback<? super T> callback) {
        T loadData;
        try {
            // Only FileNotFoundException goes to onLoadFailed; any runtime failure from loadData
            // propagates to the caller.
            loadData = loadData(this.uri, this.resolver);
            this.data = loadData;
        } catch (FileNotFoundException e) {
            Log.isLoggable("LocalUriFetcher", 3);
            callback.onLoadFailed(e);
            return;
        }
        callback.onDataReady(loadData);
    }

    public abstract void closeData(T data) throws IOException;

    public abstract T loadData(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;
}
