package nc.renaelcrepus.app.util;

import java.util.ArrayList;

public final class AppConstants {

   public static final String KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
   public static final String EXTRA_KEY;
   public static final AppConstants INSTANCE;
   public static final ArrayList<PermissionRequester2.Permission> PERMISSIONS;

   static {
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      EXTRA_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
      INSTANCE = new AppConstants();
      PERMISSIONS = ArrayUtils.asList(new PermissionRequester2.Permission[]{PermissionRequester2.Permission.BACKGROUND_START_ACTIVITY, PermissionRequester2.Permission.SYSTEM_ALERT_WINDOW, PermissionRequester2.Permission.USAGE_ACCESS, PermissionRequester2.Permission.ACCESS_NOTIFICATIONS, PermissionRequester2.Permission.POST_NOTIFICATION});
   }
}
