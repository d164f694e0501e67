/*
 * Groups alike photos and keeps the shared state the cleaner reads. scan hashes each photo missing
 * from the path-keyed cache and groups the hashed photos by comparing each ungrouped one with the
 * later ones. It then replaces groups, rebuilds duplicates and duplicateSize through update, and
 * hands groups to PhotoCleanManager. remove takes deleted files out of the groups and the cache
 * and calls update again, so all three collections stay in step.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Finds the photos that look alike: each photo is hashed from a 64x64 copy ({@link PerceptualHash}), and
 * photos whose hashes are close ({@link PhotoComparator}) form a group.
 */
public final class DuplicateScanner {
    public static final DuplicateScanner INSTANCE = new DuplicateScanner();

    /** The groups of alike photos, each of two or more. */
    public static final CopyOnWriteArrayList<List<FileRecord>> groups = new CopyOnWriteArrayList<>();
    /** The photos of all groups. */
    public static final CopyOnWriteArrayList<FileRecord> duplicates = new CopyOnWriteArrayList<>();
    /** What deleting all but the best copy of each group frees. */
    public static volatile long duplicateSize;
    /** The hashes of each photo, by path. */
    public static final ConcurrentHashMap<String, PhotoItem> hashes = new ConcurrentHashMap<>();

    private DuplicateScanner() {
    }

    public final void scan(List<FileRecord> photos) {
        List<PhotoItem> hashed = new ArrayList<>();
        for (FileRecord photo : photos) {
            // Cached hashes are reused by path. A photo that fails to decode is skipped and not
            // cached, so the next scan tries it again.
            PhotoItem item = hashes.get(photo.path);
            if (item == null) {
                item = hash(photo);
                if (item == null) {
                    continue;
                }
                hashes.put(photo.path, item);
            }
            hashed.add(item);
        }
        List<List<FileRecord>> found = new ArrayList<>();
        boolean[] grouped = new boolean[hashed.size()];
        for (int i = 0; i < hashed.size(); i++) {
            if (grouped[i]) {
                continue;
            }
            List<FileRecord> group = new ArrayList<>();
            group.add(hashed.get(i).file);
            for (int j = i + 1; j < hashed.size(); j++) {
                // A photo joins only if it matches the group's first photo, not any member. If A
                // matches B and B matches C but A doesn't match C, then A and B form a group and C
                // waits for a later seed.
                if (!grouped[j] && PhotoComparator.INSTANCE.isSimilar(hashed.get(i), hashed.get(j))) {
                    grouped[j] = true;
                    group.add(hashed.get(j).file);
                }
            }
            if (group.size() > 1) {
                found.add(group);
            }
        }
        groups.clear();
        groups.addAll(found);
        update();
        PhotoCleanManager.load(groups);
    }

    /** Forgets deleted photos; groups left with a single photo are dropped. */
    public static void remove(Collection<FileRecord> files) {
        List<List<FileRecord>> left = new ArrayList<>();
        for (List<FileRecord> group : groups) {
            List<FileRecord> rest = new ArrayList<>(group);
            rest.removeAll(files);
            if (rest.size() > 1) {
                left.add(rest);
            }
        }
        groups.clear();
        groups.addAll(left);
        // Dropping the cached hashes means a file that reappears at the same path is hashed
        // afresh.
        for (FileRecord file : files) {
            hashes.remove(file.path);
        }
        update();
    }

    private static void update() {
        List<FileRecord> all = new ArrayList<>();
        long size = 0L;
        for (List<FileRecord> group : groups) {
            // The best photo has the highest score, the earliest one on a tie, and only its size
            // stays out of duplicateSize. Sizes 3, 5 and 2 MB, with the 5 MB copy scoring highest,
            // give 10 - 5 = 5 MB.
            FileRecord best = group.get(0);
            for (FileRecord photo : group) {
                all.add(photo);
                size += photo.size;
                if (photo.score > best.score) {
                    best = photo;
                }
            }
            size -= best.size;
        }
        duplicates.clear();
        duplicates.addAll(all);
        duplicateSize = size;
    }

    /** The photo's hashes, or null when it can't be decoded. */
    private static PhotoItem hash(FileRecord photo) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Samples so the shorter side decodes near 64 pixels: a 4000x3000 photo asks for 3000 / 64
        // = 46. If the bounds decode fails, the sizes are -1, the quotient is 0, and the sample
        // size falls back to 1.
        options.inSampleSize = Math.max(1, Math.min(bounds.outWidth, bounds.outHeight) / 64);
        Bitmap decoded = BitmapFactory.decodeFile(photo.path, options);
        if (decoded == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createScaledBitmap(decoded, 64, 64, true);
        PhotoItem item = new PhotoItem(photo);
        item.hash0 = PerceptualHash.INSTANCE.computeHash(bitmap, 0);
        item.hash1 = PerceptualHash.INSTANCE.computeHash(bitmap, 1);
        item.hash2 = PerceptualHash.INSTANCE.computeHash(bitmap, 2);
        // createScaledBitmap can return the decoded bitmap itself when it is already 64x64, so
        // that bitmap is recycled only once.
        if (bitmap != decoded) {
            bitmap.recycle();
        }
        decoded.recycle();
        return item;
    }
}
