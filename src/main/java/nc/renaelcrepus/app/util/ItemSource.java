package nc.renaelcrepus.app.util;

import java.util.Iterator;

// A sequence of items, gone through with its iterator.
public interface ItemSource {
    Iterator iterator();
}
