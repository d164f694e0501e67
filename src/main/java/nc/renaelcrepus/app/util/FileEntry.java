/*
 * Immutable record of one found file, which RecordBase users read through its path and time
 * getters.
 */
package nc.renaelcrepus.app.util;

// A file found in the download folders, with the category it was sorted into.
public final class FileEntry extends RecordBase {
    public final int type;
    public final String path;
    public final String name;
    public final long lastModified;
    public final long size;

    public FileEntry(int type, String path, String name, long lastModified, long size) {
        this.type = type;
        this.path = path;
        this.name = name;
        this.lastModified = lastModified;
        this.size = size;
    }

    @Override
    public String getPath() {
        return path;
    }

    /**
     * A file has no span, so its modification time serves as both start and end time.
     */
    @Override
    public long getStartTime() {
        return lastModified;
    }

    @Override
    public long getEndTime() {
        return lastModified;
    }
}
