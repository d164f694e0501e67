package nc.renaelcrepus.app.util;

import java.util.List;

// A request made while another one runs: waits on the requester's handler until it is free, then runs.
public final class PendingRequestTask implements Runnable {
    public final PermissionRequester requester;
    public final AccAcquirer.Listener listener;
    public final List<String> permissions;

    public PendingRequestTask(PermissionRequester requester, AccAcquirer.Listener listener, List<String> permissions) {
        this.requester = requester;
        this.listener = listener;
        this.permissions = permissions;
    }

    @Override
    public void run() {
        if (requester.running.compareAndSet(false, true)) {
            TaskHolder holder = new TaskHolder();
            holder.task = new RequestTask(requester, listener, permissions, holder);
            TaskExecutor.INSTANCE.getExecutor().execute(holder.task);
        } else {
            requester.handler.postDelayed(this, 500L);
        }
    }
}
