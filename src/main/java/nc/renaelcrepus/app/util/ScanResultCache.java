package nc.renaelcrepus.app.util;

import com.oh.clean.data.FileTypeInfo;

import java.util.ArrayList;

// Files of the last space scan, and the ones removed since on the detail screen.
public final class ScanResultCache {
    public static final ScanResultCache INSTANCE = new ScanResultCache();
    public static final ArrayList<FileTypeInfo> scannedFiles = new ArrayList<>();
    public static final ArrayList<FileTypeInfo> removedFiles = new ArrayList<>();

    private ScanResultCache() {
    }
}
