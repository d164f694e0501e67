/*
 * Contract for looking up a package's storage info and whether that package is cached.
 */
package nc.renaelcrepus.app.util;

import com.oh.clean.data.AppStorageInfo;

public interface AppStorageQuery {

    AppStorageInfo getStorageInfo(String packageName);

    boolean isCached(String packageName);

}
