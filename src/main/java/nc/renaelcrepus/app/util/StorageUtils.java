/*
 * Reports storage sizes in bytes. getTotalStorageBytes and getAvailableStorageBytes add the space
 * of the external storage directory to a second figure that StatFs reads for a volume chosen by
 * findVolumePath. findVolumePath gets the volume list from StorageManager through reflection and
 * returns the path of the first volume whose primary flag equals its argument. Each size method
 * catches any exception, prints it and returns 0, so a failure shows up as a zero size, not as an
 * error.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class StorageUtils {

    /**
     * Counts anything only when the external storage state matches the decoded string; otherwise
     * externalPath stays null and the result is 0.
     */
    public static final long getTotalStorageBytes() {
        File externalPath = null;
        long total = 0L;

        try {
            if (Preconditions.checkEquals(Environment.getExternalStorageState(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                externalPath = Environment.getExternalStorageDirectory();
            }

            if (externalPath != null) {
                // getPrimaryTotalBytes returns 0 on its own failure, so with a 64 GB external
                // directory and a failed volume lookup the sum is just 64 GB.
                total = externalPath.getTotalSpace() + getPrimaryTotalBytes();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return total;
    }

    public static final long getAvailableStorageBytes() {
        File externalPath = null;
        long available = 0L;

        try {
            if (Preconditions.checkEquals(Environment.getExternalStorageState(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                externalPath = Environment.getExternalStorageDirectory();
            }

            if (externalPath != null) {
                // getUsableSpace gives the bytes this process can use, and the volume figure comes
                // from StatFs.getAvailableBytes, so the two parts may be measured differently.
                available = externalPath.getUsableSpace() + getPrimaryAvailableBytes();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return available;
    }

    public static final long getPrimaryTotalBytes() {
        long total = 0L;

        try {
            Context context = BaseApplication.appContext;
            Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Passing false selects the first volume whose primary flag is false; if none matches,
            // the null path goes to StatFs and any exception there leaves the result at 0.
            String volumePath = findVolumePath(context, false);
            StatFs statFs = new StatFs(volumePath);
            total = statFs.getTotalBytes();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return total;
    }

    public static final long getPrimaryAvailableBytes() {
        long available = 0L;

        try {
            Context context = BaseApplication.appContext;
            Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Uses the same false lookup as getPrimaryTotalBytes, so the total and the available
            // figures describe the same volume.
            String volumePath = findVolumePath(context, false);
            StatFs statFs = new StatFs(volumePath);
            available = statFs.getAvailableBytes();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return available;
    }

    /**
     * Throws NullPointerException when the context has no StorageManager; the four caught
     * reflection failures are printed and give null, and a list with no matching volume also gives
     * null.
     */
    public static final String findVolumePath(Context context, boolean primary) {
        Object service = context.getSystemService(StorageManager.class);
        StorageManager storageManager;
        if (service == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            storageManager = (StorageManager) service;

            // Walks the storage volumes through reflection and returns the path of the first matching one
            try {
                Class<?> volumeClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(volumeClass, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Method volumesMethod = storageManager.getClass().getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(volumesMethod, StringDecoder.decode(new byte[]{}, new byte[]{}));
                String path = null;
                boolean isPrimary = false;
                Method getPath = volumeClass.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(getPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Method isPrimaryMethod = volumeClass.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(isPrimaryMethod, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object volumes = volumesMethod.invoke(storageManager);
                // Array.getLength and Array.get read the returned volume array without its element
                // type being known at compile time.
                int count = Array.getLength(volumes);

                // Checks volumes in list order and stops at the first match; with [primary, SD
                // card] and primary=false, index 0 is skipped because true differs from false, and
                // index 1 returns the SD card path.
                for (int index = 0; index < count; ++index) {
                    Object volume = Array.get(volumes, index);
                    Object pathValue = getPath.invoke(volume);
                    // A null path or null primary flag on any volume ends the whole search with
                    // NullPointerException, which none of the catch blocks handles, so it reaches
                    // the caller.
                    if (pathValue == null) {
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    path = (String) pathValue;

                    Object primaryValue = isPrimaryMethod.invoke(volume);
                    if (primaryValue == null) {
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    isPrimary = ((Boolean) primaryValue).booleanValue();

                    if (isPrimary == primary) {
                        return path;
                    }
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            return null;
        }
    }

}
