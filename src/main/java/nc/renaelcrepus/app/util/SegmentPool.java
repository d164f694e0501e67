/*
 * Process-wide free list of 8192-byte segments, linked through next and guarded by the monitor of
 * INSTANCE. take reuses the head segment or allocates a fresh one. recycle pushes a detached,
 * unshared segment back while the pooled total stays within its cap, which is eight segments.
 */
package nc.renaelcrepus.app.util;

public final class SegmentPool {
    public static Segment firstSegment;
    /**
     * Bytes held in the list, always a multiple of 8192 from 0 to 65536.
     */
    public static long byteCount;
    public static final SegmentPool INSTANCE = new SegmentPool();

    public static final Segment take() {
        synchronized (INSTANCE) {
            if (firstSegment == null) {
                return new Segment();
            } else {
                Segment result = firstSegment;
                firstSegment = result.next;
                result.next = null;
                byteCount -= 8192L;
                return result;
            }
        }
    }

    public static final void recycle(Segment segment) {
        Checks.checkParameterIsNotNull(segment, "segment");
        boolean detached;
        // Only a segment unlinked on both sides may join the list; any other segment throws
        // IllegalArgumentException.
        if (segment.next == null && segment.prev == null) {
            detached = true;
        } else {
            detached = false;
        }

        if (!detached) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        } else if (!segment.shared) {
            synchronized (INSTANCE) {
                // the pool holds at most 64 KiB of segments
                if (byteCount + 8192L > 65536L) {
                    return;
                } else {
                    byteCount += 8192L;
                    segment.next = firstSegment;
                    // pos and limit reset to 0 so a reused segment starts empty.
                    segment.pos = 0;
                    segment.limit = segment.pos;
                    firstSegment = segment;
                }
            }
        }
    }
}
