package nc.renaelcrepus.app.util;

import java.io.IOException;

// A request ready to run once: execute() blocks for the response; cancel() stops it from another thread.
public interface HttpCall {
    Response execute() throws IOException;

    void cancel();
}
