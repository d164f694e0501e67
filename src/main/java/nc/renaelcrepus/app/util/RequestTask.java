package nc.renaelcrepus.app.util;

import java.util.List;

// Acquires the listed permissions one by one, reporting progress, then the result; frees the requester when done.
// A permission counts as acquired when the app holds it.
public final class RequestTask implements Runnable {
    public final PermissionRequester requester;
    public final AccAcquirer.Listener listener;
    public final List<String> permissions;
    public final TaskHolder holder;

    public RequestTask(PermissionRequester requester, AccAcquirer.Listener listener, List<String> permissions,
                       TaskHolder holder) {
        this.requester = requester;
        this.listener = listener;
        this.permissions = permissions;
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            int failed = 0;
            int size = permissions.size();
            for (int i = 0; i < size; i++) {
                if (!PermissionRequester.hasPermission(BaseApplication.appContext, permissions.get(i))) {
                    failed++;
                }
                listener.onProgress((i + 1) * 100 / size);
            }
            listener.onResult(failed, 0);
            listener.onComplete();
        } finally {
            if (holder != null) {
                holder.task = null;
            }
            requester.running.set(false);
        }
    }
}
