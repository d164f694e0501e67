package nc.renaelcrepus.app.util;

// Follows the junk scan started by the home's clean view: the size found so far, then the end of the scan.
public final class ProgressCallback implements JunkScanManager.ScanListener {
    public final HomeCleanView cleanView;
    public final long startTime;

    public ProgressCallback(HomeCleanView cleanView, long startTime) {
        this.cleanView = cleanView;
        this.startTime = startTime;
    }

    @Override
    public void onSizeChanged(long size) {
        cleanView.totalBytes = size;
    }

    @Override
    public void onTaskFinished(int taskIndex) {
    }

    @Override
    public void onScanFinished(long size) {
        cleanView.totalBytes = size;
        cleanView.cleanStarted = false;
        JunkScanManager.INSTANCE.removeListener(this);
    }
}
