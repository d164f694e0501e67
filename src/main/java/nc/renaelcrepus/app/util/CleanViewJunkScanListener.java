package nc.renaelcrepus.app.util;

// Follows the junk scan started by the ant home's clean view: the size found so far, then the end of the scan.
public final class CleanViewJunkScanListener implements JunkScanManager.ScanListener {
    public final CleanProgressView view;
    public final long startTime;

    public CleanViewJunkScanListener(CleanProgressView view, long startTime) {
        this.view = view;
        this.startTime = startTime;
    }

    @Override
    public void onSizeChanged(long size) {
        view.totalSize = size;
    }

    @Override
    public void onTaskFinished(int taskIndex) {
    }

    @Override
    public void onScanFinished(long size) {
        view.totalSize = size;
        view.cleanStarted = false;
        JunkScanManager.INSTANCE.removeListener(this);
    }
}
