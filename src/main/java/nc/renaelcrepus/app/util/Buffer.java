package nc.renaelcrepus.app.util;

// Bytes held in a circular chain of segments (taken from and given back to the SegmentPool).
public final class Buffer {
    public Segment head;
    public long size;
}
