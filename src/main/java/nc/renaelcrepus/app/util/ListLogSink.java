package nc.renaelcrepus.app.util;

import java.util.ArrayList;
import java.util.List;

// A log sink that keeps each message once.
public class ListLogSink implements LogSink {
    public static final List<String> messages = new ArrayList<>();
}
