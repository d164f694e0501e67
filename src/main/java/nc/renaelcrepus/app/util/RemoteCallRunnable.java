/*
 * Carries one progress update (code, finished flag, info text) and, when run, forwards it to the
 * ActionRunner's current CleanerRemote callback.
 */
package nc.renaelcrepus.app.util;

import android.os.RemoteException;

public class RemoteCallRunnable implements Runnable {
    public final ActionRunner holder;
    public final int code;
    public final boolean finished;
    public final String info;

    public RemoteCallRunnable(ActionRunner holder, int code, boolean finished, String info) {
        this.holder = holder;
        this.code = code;
        this.finished = finished;
        this.info = info;
    }

    @Override
    public void run() {
        // The callback is read at run time, so the update is dropped if none is set then; a
        // RemoteException is only printed.
        CleanerRemote callback = holder.callback;
        if (callback != null) {
            try {
                callback.updateProgress(code, finished, info);
            } catch (RemoteException r) {
                r.printStackTrace();
            }
        }
    }
}
