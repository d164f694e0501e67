/*
 * Handles the action on the clean center view. It first passes the host progress view's current
 * state to its optional cleanAction callback, then takes one branch chosen by the host's total
 * junk size and one chosen by whether a junk scan is running, and ends by calling
 * Analytics.flush().
 */
package nc.renaelcrepus.app.util;

import com.oh.app.main.home.ant.center.clean.CenterView;

public final class CleanCenterListener implements CenterView.ActionListener {
    public final CleanProgressView host;

    @Override
    public void onAction() {
        CleanProgressView cleanProgressView = this.host;
        ValueTransform<? super Integer, Unit> callback = cleanProgressView.cleanAction;
        if (callback != null) {
            callback.apply(cleanProgressView.state);
        }
        long totalSize = this.host.totalSize;
        // Thresholds are byte counts: 100, 500, 1000 and 5000 MiB (104857600 is 100 × 1048576).
        // For example, a totalSize of 300 MiB fails the first test and takes the second branch,
        // and anything above 5000 MiB takes the last one.
        if (totalSize <= 104857600L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (totalSize <= 524288000L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (totalSize <= 1048576000L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (totalSize <= 5242880000L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (JunkScanManager.INSTANCE.isScanning()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Analytics.flush();
    }

    public CleanCenterListener(CleanProgressView cleanProgressView) {
        this.host = cleanProgressView;
    }
}
