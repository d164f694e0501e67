/*
 * Holds app-wide constants set once at class load: two decoded strings, a shared instance and a
 * fixed list of special permissions. The static block runs its decode calls first, then builds
 * INSTANCE and PERMISSIONS in that order.
 */
package nc.renaelcrepus.app.util;

import java.util.ArrayList;

public final class AppConstants {

   public static final String KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
   public static final String EXTRA_KEY;
   public static final AppConstants INSTANCE;
   public static final ArrayList<SpecialPermissionManager.Permission> PERMISSIONS;

   static {
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      EXTRA_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
      INSTANCE = new AppConstants();
      // Five permissions, kept in this array order.
      PERMISSIONS = ArrayUtils.asList(new SpecialPermissionManager.Permission[]{SpecialPermissionManager.Permission.BACKGROUND_START_ACTIVITY, SpecialPermissionManager.Permission.SYSTEM_ALERT_WINDOW, SpecialPermissionManager.Permission.USAGE_ACCESS, SpecialPermissionManager.Permission.ACCESS_NOTIFICATIONS, SpecialPermissionManager.Permission.POST_NOTIFICATION});
   }
}
