package nc.renaelcrepus.app.util;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

// The host's files: internal files are read from the app's assets, local ones from its files directory.
public final class FileStore {
    public final AssetManager assets;
    public final String localPath;

    public FileStore(AssetManager assets, String localPath) {
        this.assets = assets;
        this.localPath = localPath.endsWith("/") ? localPath : localPath + "/";
    }

    public Handle internal(String path) {
        return new Handle(this, path);
    }

    // A path inside the assets; read() falls back to the same path under the local files directory.
    public static final class Handle {
        public final FileStore store;
        public final String path;

        Handle(FileStore store, String path) {
            this.store = store;
            this.path = path.replace('\\', '/');
        }

        public InputStream read() throws IOException {
            try {
                return store.assets.open(path);
            } catch (IOException e) {
                File local = new File(store.localPath, path);
                if (local.isFile()) return new FileInputStream(local);
                throw e;
            }
        }

        // The file with this name in the same directory.
        public Handle sibling(String name) {
            int slash = path.lastIndexOf('/');
            return new Handle(store, slash < 0 ? name : path.substring(0, slash + 1) + name);
        }

        @Override
        public String toString() {
            return path;
        }
    }
}
