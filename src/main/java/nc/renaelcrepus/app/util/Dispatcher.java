package nc.renaelcrepus.app.util;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

// Runs the pushed streams of a connection: loads their data, cancels the ones its checker rejects and keeps
// the ids of those still running.
public class Dispatcher {
    public interface Loader {
        boolean load(int streamId, Buffer source, int byteCount, boolean last) throws IOException;
    }

    public interface Callbacks {
        void notifyCancelled(int streamId, CancelReason reason);
    }

    public interface CancelChecker {
        boolean shouldCancel(int streamId, List<?> headers);
    }

    public interface CancelHandler {
        void cancel(int streamId, CancelReason reason) throws IOException;
    }

    public final Set<Integer> jobs = new LinkedHashSet<>();
    public Loader loader;
    public Callbacks callbacks;
    public CancelChecker cancelChecker;
    public CancelHandler cancelHandler;
}
