/*
 * Decides from the VM version whether the runtime loads secondary dex files itself, and otherwise
 * installs them by hand. doInstallation copies each classesN.dex of the apk, from N = 2 upward,
 * into its own zip, turns those zips into dex elements with the class loader's own makeDexElements
 * method, and appends them to the loader's element array. findField and findMethod search the
 * class hierarchy so private members declared on superclasses are reached.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

// Installs the secondary dex files of the apk on VMs that don't load them themselves (as AndroidX multidex does).
public final class MultiDexInstaller {
    // A VM of version 2.1 or later (ART) loads all the dex files of the apk itself.
    public static final boolean vmMultidexCapable = isVmMultidexCapable(System.getProperty("java.vm.version"));

    private MultiDexInstaller() {
    }

    /**
     * Reads only the first two dot-separated numbers: "2.1.0" gives true, "1.6.0" false, and null,
     * "2" (no minor part) or "2.x" (not a number) give false.
     */
    public static boolean isVmMultidexCapable(String versionString) {
        if (versionString == null) {
            return false;
        }
        StringTokenizer tokenizer = new StringTokenizer(versionString, ".");
        String majorToken = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : null;
        String minorToken = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : null;
        if (majorToken == null || minorToken == null) {
            return false;
        }
        try {
            int major = Integer.parseInt(majorToken);
            int minor = Integer.parseInt(minorToken);
            return major > 2 || (major == 2 && minor >= 1);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // Extracts classes2.dex, classes3.dex... of the apk into zips under dataDir/code_cache/<secondaryFolderName>
    // and appends them to the dex elements of the app's class loader.
    public static void doInstallation(Context context, File sourceApk, File dataDir, String secondaryFolderName,
                                      String prefsKeyPrefix, boolean reinstallOnPatchRecoverableException) throws Exception {
        // The dex zips live in dataDir/code_cache/secondaryFolderName; if that cannot be created
        // the install fails before the apk is opened.
        File dexDir = new File(new File(dataDir, "code_cache"), secondaryFolderName);
        if (!dexDir.isDirectory() && !dexDir.mkdirs()) {
            throw new IOException("Failed to create dex directory " + dexDir.getPath());
        }
        ArrayList<File> files = new ArrayList<>();
        try (ZipFile apk = new ZipFile(sourceApk)) {
            // Starts at 2 because classes.dex is the primary file, and stops at the first missing
            // index, so a gap ends the scan.
            for (int index = 2; ; index++) {
                ZipEntry entry = apk.getEntry("classes" + index + ".dex");
                if (entry == null) {
                    break;
                }
                // With prefix "p", apk "base.apk" and index 2 the file is
                // "pbase.apk.classes2.zip"; an existing file of that name is overwritten.
                File out = new File(dexDir, prefsKeyPrefix + sourceApk.getName() + ".classes" + index + ".zip");
                try (InputStream in = apk.getInputStream(entry);
                     ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(out))) {
                    // Each zip holds its dex under the single entry name classes.dex.
                    zip.putNextEntry(new ZipEntry("classes.dex"));
                    byte[] buffer = new byte[16384];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        zip.write(buffer, 0, read);
                    }
                    zip.closeEntry();
                }
                files.add(out);
            }
        }
        // With no secondary dex the class loader is left untouched.
        if (files.isEmpty()) {
            return;
        }
        ClassLoader loader = context.getClassLoader();
        Object pathList = findField(loader, "pathList").get(loader);
        ArrayList<IOException> suppressed = new ArrayList<>();
        // makeDexElements fills suppressed with the IOExceptions it meets instead of throwing
        // them.
        Method makeDexElements = findMethod(pathList, "makeDexElements", ArrayList.class, File.class, ArrayList.class);
        Object[] added = (Object[]) makeDexElements.invoke(pathList, files, dexDir, suppressed);
        Field elementsField = findField(pathList, "dexElements");
        Object[] original = (Object[]) elementsField.get(pathList);
        // Builds a new array of the same element type with the original elements first, so classes
        // already loadable resolve as before: 1 original and 2 added give 3.
        Object[] combined = (Object[]) Array.newInstance(original.getClass().getComponentType(), original.length + added.length);
        System.arraycopy(original, 0, combined, 0, original.length);
        System.arraycopy(added, 0, combined, original.length, added.length);
        elementsField.set(pathList, combined);
        for (IOException e : suppressed) {
            Log.w("MultiDexInstaller", "Exception in makeDexElements", e);
        }
        // The new elements are already installed when the first suppressed exception is rethrown,
        // and it is rethrown only when the caller asks for that.
        if (!suppressed.isEmpty() && reinstallOnPatchRecoverableException) {
            throw suppressed.get(0);
        }
    }

    /**
     * Makes the first field of that name found up the hierarchy accessible, and throws if no class
     * declares it.
     */
    private static Field findField(Object instance, String name) throws NoSuchFieldException {
        for (Class<?> c = instance.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    /**
     * Matches the exact parameter types given, searching the same way as findField.
     */
    private static Method findMethod(Object instance, String name, Class<?>... types) throws NoSuchMethodException {
        for (Class<?> c = instance.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, types);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(name);
    }
}
