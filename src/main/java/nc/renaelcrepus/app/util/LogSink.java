package nc.renaelcrepus.app.util;

// Where the app's animation log messages go.
public interface LogSink {
}
