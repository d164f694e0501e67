package nc.renaelcrepus.app.util;

import android.content.res.AssetManager;

import java.io.IOException;

// Opens one asset of an AssetManager as a descriptor of the subclass's type, and closes it.
public abstract class AssetLoaderBase {
    public final AssetManager assetManager;
    public final String path;

    public AssetLoaderBase(AssetManager assetManager, String path) {
        this.assetManager = assetManager;
        this.path = path;
    }

    public abstract Object open(AssetManager assetManager, String path) throws IOException;

    public abstract void close(Object data) throws IOException;

    public abstract Class<?> getDescriptorType();
}
