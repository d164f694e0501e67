package nc.renaelcrepus.app.util;

// A mutable number shared with lambdas: a running total of bytes or sizes, or a start time.
public final class ProgressCounter {
    public long total;
    public long bytesRead;
    public long startTime;
}
