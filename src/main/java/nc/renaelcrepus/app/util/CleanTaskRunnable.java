/*
 * A Runnable that, when run, passes its stored file list to ItemsNotifier.notifyItems together
 * with the code 4.
 */
package nc.renaelcrepus.app.util;

import java.util.ArrayList;

public class CleanTaskRunnable implements Runnable {
    public final ArrayList fileList;

    public CleanTaskRunnable(ArrayList fileList) {
        this.fileList = fileList;
    }

    @Override
    public void run() {
        ItemsNotifier.notifyItems(this.fileList, 4);
    }
}
