/*
 * Adapts asset loading to ParcelFileDescriptor: open gets one through AssetManager.openFd, close
 * closes it, and getDescriptorType reports that class to the AssetLoaderBase this class extends.
 */
package nc.renaelcrepus.app.util;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public class AssetDescriptorLoader extends AssetLoaderBase {

    public AssetDescriptorLoader(AssetManager assetManager, String path) {
        super(assetManager, path);
    }

    /**
     * Only objects returned by open may be passed here, because anything of another class fails
     * the cast.
     */
    @Override
    public void close(Object data) throws IOException {
        ((ParcelFileDescriptor) data).close();
    }

    @Override
    public Object open(AssetManager assetManager, String path) throws IOException {
        return assetManager.openFd(path).getParcelFileDescriptor();
    }

    @Override
    public Class<ParcelFileDescriptor> getDescriptorType() {
        return ParcelFileDescriptor.class;
    }

}
