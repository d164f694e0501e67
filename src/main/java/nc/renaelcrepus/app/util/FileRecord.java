/*
 * Holds one file's record: its path, list index, start and end times, active flag, offset, size
 * and length, plus a score used to pick the best copy in a duplicate group. The getters marked
 * @Override implement or override RecordBase members. offset, size, length and index all start at
 * -1, and isUnset tells whether the three position fields have been filled in.
 */
package nc.renaelcrepus.app.util;

public final class FileRecord extends RecordBase {
    public long endTime;

    public int index;

    public long offset;
    /**
     * length and size start at -1, the same marker offset gets, so a new record reports isUnset()
     * as true until all three receive real values.
     */
    public long length = -1;
    public long size = -1;
    public String path = "";
    public long startTime;
    public boolean active;
    /** How good a copy of a photo this is (its pixel count); the best of a duplicate group is kept. */
    public long score;

    {
        // The instance initializer gives index and offset -1 as well; it runs before any
        // constructor body, so every new record starts from these values.
        index = -1;
        offset = -1L;
    }

    @Override
    public String toString() {
        String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        String indexPart = StringDecoder.decode(new byte[]{}, new byte[]{}) + index + " ";
        String startTimePart = StringDecoder.decode(new byte[]{}, new byte[]{}) + startTime + " ";
        String endTimePart = StringDecoder.decode(new byte[]{}, new byte[]{}) + endTime + " ";
        String pathPart = StringDecoder.decode(new byte[]{}, new byte[]{}) + path + " ";
        String activePart = StringDecoder.decode(new byte[]{}, new byte[]{}) + active + " ";
        String offsetPart = StringDecoder.decode(new byte[]{}, new byte[]{}) + offset + " ";
        String sizePart = StringDecoder.decode(new byte[]{}, new byte[]{}) + size + " ";
        String lengthPart = StringDecoder.decode(new byte[]{}, new byte[]{}) + length + "]";
        // Parts join in the order index, start time, end time, path, active, offset, size and
        // length; each part but the last ends with a space, and the length part closes with ']'.
        String result = prefix + indexPart + startTimePart + endTimePart + pathPart + activePart
                + offsetPart + sizePart + lengthPart;
        Checks.checkFound(result, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    /** True when any of offset, size or length is still unset (-1). */
    public final boolean isUnset() {
        boolean unset;
        // Example: offset 0, size 512 and length 512 give false; if any one of them is still -1
        // the result is true.
        if (this.offset != -1L && this.size != -1L && this.length != -1L) {
            unset = false;
        } else {
            unset = true;
        }

        return unset;
    }

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public long getStartTime() {
        return this.startTime;
    }

    @Override
    public long getEndTime() {
        return this.endTime;
    }

    /**
     * The public path field can still be assigned directly, which bypasses this check.
     */
    public void setPath(String path) {
        Checks.checkNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.path = path;
    }
}
