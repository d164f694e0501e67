package nc.renaelcrepus.app.util;

/** A file shown in a preview grid: where it is and when it was made (times in milliseconds). */
public abstract class RecordBase {

    public abstract String getPath();

    public abstract long getStartTime();

    public abstract long getEndTime();

    /** The record's time in seconds, by which the grids group their files. */
    public long getTimestamp() {
        return getEndTime() / 1000L;
    }
}
