/*
 * Sorts files into numbered categories by extension, builds a fixed list of paths under the
 * external storage root, and reports which of two permissions a context still lacks. classifyFile
 * lowercases a file's extension and tests it against the category sets in a fixed order. On the
 * first match it appends one FileEntry to the caller's list, holding the category number, path,
 * name, modification time and size; when nothing matches it adds nothing. storagePaths and the
 * sets are built once, when the class loads.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class DownloadFileClassifier {

    /**
     * Single shared instance. classifyFile keeps no state of its own and writes only to the list
     * it is given.
     */
    public static final DownloadFileClassifier instance = new DownloadFileClassifier();

    /** Classifies a file into appropriate category bucket. */
    public final void classifyFile(File file, ArrayList<FileEntry> outputList) {

        // Stays null only on the path that returns early, so the add at the end always gets a
        // built entry.
        FileEntry entry = null;
        // The default locale is read once per call and used for every lowercase step, so case
        // differences in the extension don't change which set matches.
        Locale locale = Locale.getDefault();

        // Sets are tested in the order 2, 6, 5, 4, then the single-value check for 1. The first
        // match wins, so an extension listed in two sets gets the earlier category.
        if (typeTwoExtensions.contains(ArrayUtils.getExtension(file).toLowerCase(locale))) {
            // Arguments are the category number, absolute path, name, last-modified time in
            // milliseconds and length in bytes, as java.io.File reports them. A file that no
            // longer exists gives 0 for both the time and the size.
            entry = new FileEntry(
                2,
                file.getAbsolutePath(),
                file.getName(),
                file.lastModified(),
                file.length()
            );
        } else if (typeSixExtensions.contains(ArrayUtils.getExtension(file).toLowerCase(locale))) {
            entry = new FileEntry(
                6,
                file.getAbsolutePath(),
                file.getName(),
                file.lastModified(),
                file.length()
            );
        } else if (typeFiveExtensions.contains(ArrayUtils.getExtension(file).toLowerCase(locale))) {
            entry = new FileEntry(
                5,
                file.getAbsolutePath(),
                file.getName(),
                file.lastModified(),
                file.length()
            );
        } else if (typeFourExtensions.contains(ArrayUtils.getExtension(file).toLowerCase(locale))) {
            entry = new FileEntry(
                4,
                file.getAbsolutePath(),
                file.getName(),
                file.lastModified(),
                file.length()
            );
        } else if (Preconditions.areEqual(ArrayUtils.getExtension(file).toLowerCase(locale), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // Category 1 is matched with Preconditions.areEqual against one value from
            // StringDecoder, not against a set.
            entry = new FileEntry(
                1,
                file.getAbsolutePath(),
                file.getName(),
                file.lastModified(),
                file.length()
            );
        } else {
            // A file with no matching category returns without touching the list, so each call
            // adds at most one entry.
            return;
        }

        // Appends rather than replaces, so one list can collect the matches of many calls.
        outputList.add(entry);
    }

    // Extension sets for file categories
    public static final Set<String> typeFourExtensions = ArrayUtils.setOf(
        new String[] {}
    );

    /**
     * Each entry is compared with the lowercased extension, so entries must be lowercase to match.
     */
    public static final Set<String> typeFiveExtensions = ArrayUtils.setOf(
        new String[] {
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{})
        }
    );

    public static final Set<String> typeSixExtensions = ArrayUtils.setOf(
        // No specific extensions for type 6
        new String[] {}
    );

    public static final Set<String> typeTwoExtensions = ArrayUtils.setOf(
        new String[] {
            // No specific extensions for type 2
        }
    );

    // Storage directories
    public static final File externalStorageRoot = Environment.getExternalStorageDirectory();

    /**
     * Each entry appends a decoded suffix to the external storage root. The root is read once at
     * class load, so a later change of storage is not reflected.
     */
    public static final List<String> storagePaths =
        ArrayUtils.listOf(
            Strings.appendDecoded(
                new byte[]{},
                new byte[]{},
                new StringBuilder().append(externalStorageRoot)
            ),
            Strings.appendDecoded(
                new byte[]{},
                new byte[]{},
                new StringBuilder().append(externalStorageRoot)
            ),
            Strings.appendDecoded(
                new byte[]{},
                new byte[]{},
                new StringBuilder().append(externalStorageRoot)
            ),
            Strings.appendDecoded(
                new byte[]{},
                new byte[]{},
                new StringBuilder().append(externalStorageRoot)
            ),
            Strings.appendDecoded(
                new byte[]{},
                new byte[]{},
                new StringBuilder().append(externalStorageRoot)
            ),
            Strings.appendDecoded(
                new byte[]{},
                new byte[]{},
                new StringBuilder().append(externalStorageRoot)
            ),
            Strings.appendDecoded(
                new byte[]{},
                new byte[]{},
                new StringBuilder().append(externalStorageRoot)
            ),
            Strings.appendDecoded(
                new byte[]{},
                new byte[]{},
                new StringBuilder().append(externalStorageRoot)
            ),
            Strings.appendDecoded(
                new byte[]{},
                new byte[]{},
                new StringBuilder().append(externalStorageRoot)
            ),
            Strings.appendDecoded(
                new byte[]{},
                new byte[]{},
                new StringBuilder().append(externalStorageRoot)
            ),
            Strings.appendDecoded(
                new byte[]{},
                new byte[]{},
                new StringBuilder().append(externalStorageRoot)
            ),
            Strings.appendDecoded(
                new byte[]{},
                new byte[]{},
                new StringBuilder().append(externalStorageRoot)
            ),
            Strings.appendDecoded(
                new byte[]{},
                new byte[]{},
                new StringBuilder().append(externalStorageRoot)
            ),
            Strings.appendDecoded(
                new byte[]{},
                new byte[]{},
                new StringBuilder().append(externalStorageRoot)
            ),
            Strings.appendDecoded(
                new byte[]{},
                new byte[]{},
                new StringBuilder().append(externalStorageRoot)
            ),
            Strings.appendDecoded(
                new byte[]{},
                new byte[]{},
                new StringBuilder().append(externalStorageRoot)
            )
        );

    /** Returns the entries whose check against the context is not zero. */
    public final String[] getMissingPermissions(Context context) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each check that returns anything but 0 adds one name. When both return 0, the result is
        // an empty array.
        ArrayList<String> missingPermissions = new ArrayList<>();

        // The two checks run independently, so the result holds zero, one or two names, in this
        // order.
        if (ColorCompat.checkSelfPermission(
                context,
                StringDecoder.decode(new byte[]{}, new byte[]{})
            ) != 0) {
            missingPermissions.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        if (ColorCompat.checkSelfPermission(
                context,
                StringDecoder.decode(new byte[]{}, new byte[]{})
            ) != 0) {
            missingPermissions.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // toArray with a zero-length String array returns a new String[] sized to the list, which
        // is why the cast to String[] holds.
        Object[] missingPermissionArray = missingPermissions.toArray(new String[0]);
        if (missingPermissionArray == null) {
            throw new NullPointerException(
                StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        } else {
            return (String[]) missingPermissionArray;
        }
    }
}
