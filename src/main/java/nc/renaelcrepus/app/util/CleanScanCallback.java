/*
 * Reacts to scan start and finish on a HomeCleanView. Scan start puts the center view into
 * scanning state and, one second later, switches the gradient, center and scan views to their
 * active styles. Scan finish clears the scanning state and refreshes the title from the host's
 * totalBytes. The center and scan views are required, and a missing one stops the method with an
 * exception rather than being skipped.
 */
package nc.renaelcrepus.app.util;

import com.oh.app.main.home.center.clean.CenterView;
import com.oh.app.main.home.center.clean.ScanView;
import com.oh.app.view.GradientView;

public final class CleanScanCallback implements ScanView.ScanListener {

    public final HomeCleanView host;

    public CleanScanCallback(HomeCleanView host) {
        this.host = host;
    }

    @Override
    public void onScanStart() {
        CenterView centerView = host.centerView;
        if (centerView == null) {
            NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // throw null makes sure this path ends here, whatever throwUninitialized itself does.
            throw null;
        }

        centerView.setScanning(true);
        // The views are read when the delayed task runs, about 1000 ms later, not now, so they
        // must still be set at that time.
        host.postDelayed(() -> showScanViews(host), 1000L);
    }

    @Override
    public void onScanFinish() {
        CenterView centerView = host.centerView;
        if (centerView == null) {
            NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        centerView.setScanning(false);
        host.updateTitle(host.totalBytes);
    }

    public static final void showScanViews(HomeCleanView host) {

        // Only the gradient view is optional; when it is null, the center and scan views are still
        // updated.
        GradientView gradientView = host.gradientView;
        if (gradientView != null) {
            gradientView.setRed(true, true);
        }

        CenterView centerView = host.centerView;
        if (centerView == null) {
            NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        centerView.applyColorScheme(true, true);

        ScanView scanView = host.scanView;
        if (scanView == null) {
            NullChecks.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        scanView.setFanActive(true, true);
    }
}
