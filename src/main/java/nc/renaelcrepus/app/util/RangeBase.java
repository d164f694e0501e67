package nc.renaelcrepus.app.util;

// Base of the iterators over a range of numbers.
public abstract class RangeBase {
    public abstract boolean hasNext();
}
