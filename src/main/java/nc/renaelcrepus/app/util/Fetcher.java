package nc.renaelcrepus.app.util;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

// Fetches the data of a load and hands it to its callback.
public interface Fetcher<T> {
    void fetch(Priority priority, FetchCallback<? super T> callback);

    void cleanup();

    void cancel();

    DataSource getDataSource();

    interface FetchCallback<T> {
        void onDataReady(T data);

        void onLoadFailed(Exception e);
    }
}
