package nc.renaelcrepus.app.util;

import java.util.ArrayList;

public final class AppConstants {

   public static final String KEY = StringCodec.decode(new byte[]{}, new byte[]{});
   public static final String EXTRA_KEY;
   public static final AppConstants INSTANCE;
   public static final ArrayList<Permissions.Permission> PERMISSIONS;

   static {
      StringCodec.decode(new byte[]{}, new byte[]{});
      StringCodec.decode(new byte[]{}, new byte[]{});
      EXTRA_KEY = StringCodec.decode(new byte[]{}, new byte[]{});
      INSTANCE = new AppConstants();
      PERMISSIONS = ArrayUtils.asList(new Permissions.Permission[]{Permissions.Permission.PERMISSION_1, Permissions.Permission.PERMISSION_2, Permissions.Permission.PERMISSION_3, Permissions.Permission.PERMISSION_4, Permissions.Permission.PERMISSION_5});
   }
}
