/*
 * Lists running processes by scanning the subdirectories of a directory whose path is decoded at
 * call time. Each subdirectory whose name parses as an integer becomes an AndroidAppProcess for
 * that pid. Non-numeric names are skipped, and so are pids whose constructor throws
 * ProcessNotFoundException or IOException, so the result may be empty.
 */
package nc.renaelcrepus.app.util;

import com.oh.memory.process.models.AndroidAppProcess;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProcessScanner {
    public static final String processRoot =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Accepts its arguments and does nothing with them.
     */
    public static void log(String message, Object... args) {
    }

    public static List<AndroidAppProcess> listRunningProcesses() {
        ArrayList<AndroidAppProcess> processes = new ArrayList<>();
        for (File file : new File(StringDecoder.decode(new byte[]{}, new byte[]{})).listFiles()) {
            if (file.isDirectory()) {
                int pid;
                try {
                    // A directory named 1234 gives pid 1234, while a name containing letters
                    // throws NumberFormatException and is skipped.
                    pid = Integer.parseInt(file.getName());
                } catch (NumberFormatException e) {
                    continue;
                }
                try {
                    processes.add(new AndroidAppProcess(pid));
                } catch (AndroidAppProcess.ProcessNotFoundException e) {
                    // skipped
                } catch (IOException e) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
        }

        return processes;
    }

}
