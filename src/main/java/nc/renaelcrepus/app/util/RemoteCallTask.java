/*
 * Runnable that reports two integers once to the ActionRunner's CleanerRemote through updateSize.
 */
package nc.renaelcrepus.app.util;

import android.os.RemoteException;

public class RemoteCallTask implements Runnable {
    public final ActionRunner holder;
    public final int integer;
    public final int secondInt;

    public RemoteCallTask(ActionRunner holder, int firstInt, int secondInt) {
        this.holder = holder;
        this.integer = firstInt;
        this.secondInt = secondInt;
    }

    @Override
    public void run() {
        CleanerRemote remote = holder.callback;
        if (remote != null) {
            try {
                remote.updateSize(integer, secondInt);
                // Cleared only after a successful call, so later tasks skip the report; a
                // RemoteException leaves the callback set for the next task.
                holder.callback = null;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
