/*
 * Holds four decoded label constants, a singleton INSTANCE and an initially empty shared HashMap
 * cache. All are created once, during static initialization.
 */
package nc.renaelcrepus.app.util;

import java.util.HashMap;

public final class StringTable2 {

  public static final String firstLabel = StringDecoder.dec(new byte[]{}, new byte[]{});
  public static final String secondLabel = StringDecoder.dec(new byte[]{}, new byte[]{});
  public static final String thirdLabel = StringDecoder.dec(new byte[]{}, new byte[]{});
  public static final String fourthLabel = StringDecoder.dec(new byte[]{}, new byte[]{});

  public static final StringTable2 INSTANCE;
  public static final HashMap<String, String> cache;

  static {
    StringDecoder.dec(new byte[]{}, new byte[]{});
    INSTANCE = new StringTable2();
    cache = new HashMap<>();
  }
}
