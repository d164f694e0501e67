/*
 * Wraps the application context for storage queries. The constructor looks up, by reflection on
 * the package manager's runtime class, a method taking a long and an IPackageDataObserver, and
 * keeps it in packageSizeMethod. getTotalStorageBytes reports the size of the filesystem holding
 * the data directory.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.lang.reflect.Method;

public final class PackageSizeHelper {

   public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
   public final Context context;
   public Method packageSizeMethod;

   public PackageSizeHelper() {

      Context appContext = BaseApplication.appContext;
      RuntimeChecks.checkValueNotNull(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.context = appContext;

      try {
         // Resolved reflectively on the PackageManager implementation class.
         Method method = this.context.getPackageManager().getClass()
               .getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), long.class, IPackageDataObserver.class);
         this.packageSizeMethod = method;
         if (method != null) {
            method.setAccessible(true);
         }
      } catch (Exception e) {
         StringDecoder.decode(new byte[]{}, new byte[]{});
         RuntimeChecks.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
      }

   }

   public final long getTotalStorageBytes() {
      File dataDirectory = Environment.getDataDirectory();
      if (dataDirectory == null) {
         return 0L;
      } else {
         StatFs statFs = new StatFs(dataDirectory.getPath());
         // The long getters keep the product from overflowing int: 4096-byte blocks times
         // 30,000,000 blocks is 122,880,000,000 bytes.
         long blockCount = statFs.getBlockCountLong();
         return statFs.getBlockSizeLong() * blockCount;
      }
   }
}
