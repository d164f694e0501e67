package nc.renaelcrepus.app.util;

/** The longs from first to last, both included. */
public final class LongBounds {
    public final long first;
    public final long last;

    public LongBounds(long first, long last) {
        this.first = first;
        this.last = last;
    }

    @Override
    public String toString() {
        return first + ".." + last;
    }
}
