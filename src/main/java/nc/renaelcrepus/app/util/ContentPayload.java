package nc.renaelcrepus.app.util;

import android.content.ClipData;

// Content given to a view: the clip, where it came from (2 input method, 3 drag and drop) and flags (1 plain text).
public class ContentPayload {
    public final ClipData clip;
    public final int source;
    public final int flags;

    public ContentPayload(ClipData clip, int source, int flags) {
        this.clip = clip;
        this.source = source;
        this.flags = flags;
    }

    @Override
    public String toString() {
        return "ContentPayload{clip=" + clip + ", source=" + source + ", flags=" + flags + "}";
    }
}
