/*
 * Adapts an OutputStream to the Sink interface, writing bytes taken from the head of a segmented
 * Buffer and checking a Timeout between segments.
 */
package nc.renaelcrepus.app.util;

import okio.Timeout;

import java.io.OutputStream;

public final class OutputStreamSink implements Sink {
    public final OutputStream stream;
    public final Timeout timeout;

    public OutputStreamSink(OutputStream out, Timeout timeout) {
        Preconditions.checkNotNullParameter(out, "out");
        Preconditions.checkNotNullParameter(timeout, "timeout");
        this.stream = out;
        this.timeout = timeout;
    }

    @Override
    public void write(Buffer buffer, long j) {
        try {
            Preconditions.checkNotNullParameter(buffer, "source");
            ArrayUtils.checkOffsetAndCount(buffer.size, 0L, j);
            long j2 = j;
            while (j2 > 0) {
                this.timeout.throwIfReached();
                Segment segment = buffer.head;
                if (segment != null) {
                    int min = (int) Math.min(j2, (long) (segment.limit - segment.pos));
                    this.stream.write(segment.data, segment.pos, min);
                    segment.pos += min;
                    j2 -= (long) min;
                    long j3 = (long) min;
                    buffer.size -= j3;
                    if (segment.pos == segment.limit) {
                        buffer.head = segment.pop();
                        SegmentPool.recycle(segment);
                    }
                } else {
                    Preconditions.throwNpe();
                    throw null;
                }
            }
        } catch (Throwable th) {
            // IOExceptions from the stream or the timeout reach the caller as they are, not
            // wrapped.
            throw rethrow(th);
        }
    }

    @Override
    public void close() {
        try {
            this.stream.close();
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public void flush() {
        try {
            this.stream.flush();
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = Hashing.newBuilder("sink(");
        sb.append(this.stream);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public Timeout timeout() {
        return this.timeout;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
