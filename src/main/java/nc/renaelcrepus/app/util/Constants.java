/*
 * Holds string keys that StringDecoder.decode produces when the class is first initialized, along
 * with two MmkvStore instances and a RandomChoiceStore. The fields with inline initializers run
 * first, top to bottom, and the static block runs after them. The static block sets each remaining
 * final field exactly once. It then builds an anonymous KeyProvider, wraps it in pageSource, and
 * reads firstPage from pageSource. Touching any member of Constants for the first time therefore
 * runs every decode and creates every store.
 */
package nc.renaelcrepus.app.util;

import java.util.ArrayList;

public final class Constants {
  /**
   * Set once during class initialization from pageSource.getOrPickRandom(), so it keeps that first
   * result for as long as the class stays loaded.
   */
  public static final String firstPage;

  /**
   * Wraps the anonymous KeyProvider created in the static block and must be set before firstPage
   * is read.
   */
  public static final RandomChoiceStore pageSource;

  /**
   * A store separate from prefs, opened in the static block under its own decoded name.
   */
  public static final MmkvStore themeRegistry;

  /**
   * None of the key fields without an inline initializer can be read before the static block
   * finishes, and Java requires the block to assign each of them exactly once.
   */
  public static final String keyAnchor;

  public static final String keyCount;

  public static final String keyDelay;

  public static final String keyFlag;

  public static final String keyMain;

  public static final String keyMode;

  public static final String keyOrder;

  public static final String keyState;

  public static final String keyTimer;

  // The store of how often each recommendation notification was clicked.
  public static final String PREFS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
  /**
   * This line must stay below PREFS_NAME, because static initializers run in textual order and a
   * forward reference by simple name will not compile.
   */
  public static final MmkvStore prefs = MmkvStore.FACTORY.create(PREFS_NAME);
  /**
   * Each click-count key is decoded once, here at class load, and then reused.
   */
  public static final String KEY_JUNK_CLEAN_CLICK_COUNT = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String KEY_SPECIAL_CLEAN_CLICK_COUNT = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String KEY_PHONE_BOOST_CLICK_COUNT = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String KEY_SPACE_CLEAN_CLICK_COUNT = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String KEY_ANTIVIRUS_CLICK_COUNT = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String KEY_CPU_COOLER_CLICK_COUNT = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String KEY_TOOL_CLICK_COUNT = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String KEY_APP_LOCK_CLICK_COUNT = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String KEY_DONE_RESULT_CLICK_COUNT = StringDecoder.decode(new byte[]{}, new byte[]{});

  static {
    // Only every fourth decoded value is stored; the others are decoded and discarded.
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{},
        new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    // The decode calls whose results are dropped still execute, so their full cost is paid during
    // class initialization.
    keyMode = StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    keyTimer = StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    keyOrder = StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    keyAnchor = StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    keyState = StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    keyCount = StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{},
        new byte[]{});
    keyDelay = StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{},
        new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    keyFlag = StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    keyMain = StringDecoder.decode(new byte[]{}, new byte[]{});
    // The store name is decoded inline, and the new store is published to themeRegistry through a
    // local variable.
    MmkvStore mmkvStore = MmkvStore.FACTORY.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
    themeRegistry = mmkvStore;

    KeyProvider keyProvider = new KeyProvider() {
      @Override
      public ArrayList<String> getKeys() {
        // A new six-element list is built on every call, so a caller that changes it does not
        // affect later calls.
        ArrayList<String> keys = new ArrayList<>();
        keys.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        keys.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        keys.add(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        keys.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        keys.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        keys.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return keys;
      }

      @Override
      public String getKey() {
        // Returns one decoded string, separate from the six in getKeys.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
      }
    };
    pageSource = new RandomChoiceStore(keyProvider);
    // This runs once during class initialization, so whatever getOrPickRandom returns at that
    // moment becomes the fixed firstPage.
    firstPage = pageSource.getOrPickRandom();
  }
}
