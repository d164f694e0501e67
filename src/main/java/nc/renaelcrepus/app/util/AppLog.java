/*
 * Collects log messages into the shared list held by ListLogSink, skipping any message already
 * present.
 */
package nc.renaelcrepus.app.util;

public class AppLog {

    public static LogSink sink = new ListLogSink();

    public static void addMessage(String message) {
        if (!ListLogSink.messages.contains(message)) {
            ListLogSink.messages.add(message);
        }
    }

    public static void addMessageWithError(String message, Throwable throwable) {
        // Only the message is stored, with the same de-duplication.
        if (!ListLogSink.messages.contains(message)) {
            ListLogSink.messages.add(message);
        }
    }


    public static void logMessage(String message) {
        // Messages are discarded.
    }


}
