package nc.renaelcrepus.app.util;

import java.lang.reflect.Method;

/**
 * Shared state for a reflectively looked-up method.
 */
public class ReflectionCache {
  public static final Object LOCK = new Object();

  public static boolean initialized = false;
  public static Method method;
}
