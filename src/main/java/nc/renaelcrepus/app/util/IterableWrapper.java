/*
 * Exposes an existing Iterator as an ItemSource. iterator() returns the same object on every call,
 * so the items can be walked only once.
 */
package nc.renaelcrepus.app.util;

import java.util.Iterator;

public final class IterableWrapper implements ItemSource {
  public final Iterator source;

  @Override
  public final Iterator iterator() {
    return source;
  }

  public IterableWrapper(Iterator iterator) {
    source=iterator;
  }
}
