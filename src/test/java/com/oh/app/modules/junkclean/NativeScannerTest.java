/*
 * Calls the NativeUtils scanners directly on files written into a temporary folder. Each scan
 * follows the same protocol: create returns a handle, and start walks the tree and calls the
 * callback once per hit with path, type, size, count and modified time. The tests check which
 * folders and files are reported, the type and size given to each, and that a scan cancelled from
 * inside its own callback stops and frees its handle.
 */
package com.oh.app.modules.junkclean;

import com.oh.clean.NativeUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.oh.app.modules.junkclean.JunkCleanTest.write;
import static org.junit.Assert.assertEquals;

// The app's native scanner behind the junk scans (src/main/c/nativeutils.c).
@RunWith(RobolectricTestRunner.class)
public class NativeScannerTest {

    /**
     * Gives each test an empty root that is deleted afterwards, so scans see only the files that
     * test wrote.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final NativeUtils utils = NativeUtils.INSTANCE;

    @Test
    public void appCacheScanReportsEachCacheFolderWithItsContentWithinTheDepth() throws Exception {
        File root = folder.getRoot();
        write(new File(root, "Android/data/a/cache/x.bin"), 300);
        write(new File(root, "Android/data/a/cache/sub/y.bin"), 200);
        write(new File(root, "Android/data/a/cache/sub/cache/z.bin"), 100);
        write(new File(root, "Android/data/b/files/cache.bin"), 50);
        write(new File(root, "1/2/3/4/5/cache/deep.bin"), 10);
        List<String> found = new ArrayList<>();
        // The root passed in ends with a slash; the callback strips the root path, so a reported
        // path starts at "/Android".
        long scan = utils.nativeCreateScanAppCache(root.getPath() + "/", 5);
        utils.nativeStartScanAppCache(scan, (path, type, size, count, modified) ->
                found.add(path.substring(root.getPath().length()) + " " + type + " " + size + " " + count));
        // Only a/cache is reported, with 300 + 200 + 100 = 600 bytes over 3 files: the nested
        // sub/cache is counted inside it, not reported on its own. b's file named cache.bin is not
        // a folder, and the cache folder six levels down lies past the depth of 5.
        assertEquals(Collections.singletonList("/Android/data/a/cache 0 600 3"), found);
        // The directory size sums the folder recursively, giving the same 600 bytes.
        assertEquals(600, utils.nativeGetDirSize(new File(root, "Android/data/a/cache").getPath()));
        // Asked for a file size, a directory gives 0.
        assertEquals(0, utils.nativeGetFileSize(new File(root, "Android/data/a/cache").getPath()));
    }

    @Test
    public void junkFileAndApkScansSortFilesByTheirExtension() throws Exception {
        File root = folder.getRoot();
        write(new File(root, "a.tmp"), 1);
        write(new File(root, "d/b.TEMP"), 2);
        write(new File(root, "d/c.log"), 3);
        write(new File(root, "d/e.apk"), 4);
        write(new File(root, "d/f.txt"), 5);
        List<String> junk = new ArrayList<>();
        long scan = utils.nativeCreateScanJunkFile(root.getPath(), 0);
        utils.nativeStartScanJunkFile(scan, (path, type, size, count, modified) -> junk.add(new File(path).getName() + " " + type + " " + size));
        // Sorted because the walk order of the scanner is not fixed.
        Collections.sort(junk);
        // .tmp and .TEMP both get type 1, so the extension match ignores case; .log gets type 2,
        // while .apk and .txt are not junk.
        assertEquals(List.of("a.tmp 1 1", "b.TEMP 1 2", "c.log 2 3"), junk);

        List<String> apks = new ArrayList<>();
        scan = utils.nativeCreateScanApk(root.getPath(), 0);
        utils.nativeStartScanApk(scan, (path, type, size, count, modified) -> apks.add(new File(path).getName() + " " + type));
        // The APK scan reports only e.apk, as type 5.
        assertEquals(List.of("e.apk 5"), apks);
    }

    @Test
    public void aCancelledScanStopsAndUnknownHandlesAreIgnored() throws Exception {
        File root = folder.getRoot();
        for (int i = 0; i < 20; i++) {
            write(new File(root, i + ".log"), 1);
        }
        List<String> found = new ArrayList<>();
        long scan = utils.nativeCreateScanJunkFile(root.getPath(), 0);
        // Cancelling from inside the first callback stops the walk, so only one of the 20 files is
        // reported.
        utils.nativeStartScanJunkFile(scan, (path, type, size, count, modified) -> {
            found.add(path);
            utils.nativeCancelScanJunkFile(scan);
        });
        assertEquals(1, found.size());
        // the cancelled scan has freed itself: starting it again does nothing
        utils.nativeStartScanJunkFile(scan, (path, type, size, count, modified) -> found.add(path));
        // Cancelling a handle that is already freed is also ignored, and nothing more is reported.
        utils.nativeCancelScanJunkFile(scan);
        assertEquals(1, found.size());
    }
}
