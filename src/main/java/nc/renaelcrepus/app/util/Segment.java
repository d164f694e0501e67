package nc.renaelcrepus.app.util;

// One piece of a Buffer: bytes from pos to limit of data, linked to its neighbours in the buffer's chain.
public final class Segment {
    public static final int SIZE = 8192;

    public final byte[] data;
    public int pos;
    public int limit;
    public boolean shared;
    public Segment next;
    public Segment prev;

    public Segment() {
        this.data = new byte[SIZE];
    }

    // Unlinks this segment and returns the one after it, or null when it was the only one.
    public Segment pop() {
        Segment result = next != this ? next : null;
        prev.next = next;
        next.prev = prev;
        next = null;
        prev = null;
        return result;
    }
}
