package nc.renaelcrepus.app.util;

import com.oh.app.main.home.ant.center.clean.ScanView;

// The ant home's scan ring started or stopped: the clean button follows.
public final class CleanViewScanListener implements ScanView.ScanListener {
    public final CleanProgressView host;

    public CleanViewScanListener(CleanProgressView host) {
        this.host = host;
    }

    @Override
    public void onScanStart() {
        host.centerView.setScanning(true);
    }

    @Override
    public void onScanEnd() {
        host.centerView.setScanning(false);
        host.updateTitle(host.totalSize);
    }
}
