/*
 * Scan listener that reacts to a single size report. It records the size on the shared
 * CleanProgressView state and picks an elapsed-time bucket since startTime. It then flushes
 * analytics and reveals the bottom label.
 */
package nc.renaelcrepus.app.util;

import android.widget.TextView;

public final class DelayedVisibilityCallback implements JunkScanManager.ScanListener {
    public final CleanProgressView state;
    public final long startTime;

    @Override
    public void onSizeChanged(long size) {
        // Unregistering first makes this a one-shot handler, so later size reports from the scan
        // manager reach it no more.
        JunkScanManager.INSTANCE.removeListener(this);
        this.state.cleanStarted = false;
        this.state.totalSize = size;
        long now = System.currentTimeMillis();
        long elapsed = now - this.startTime;
        // Elapsed-time bucket labels; the decoded values are not used
        if (elapsed < 1000L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (elapsed < 10000L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (elapsed < 20000L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (elapsed < 100000L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Analytics.flush();
        TextView bottomView = this.state.bottomView;
        if (bottomView != null) {
            // A visibility of 0 is View.VISIBLE; the label is skipped if the state has no bottom
            // view.
            bottomView.setVisibility(0);
        }
    }

    @Override
    public void onTaskFinished(int taskId) {
    }

    @Override
    public void onScanFinished(long size) {
        // Only the size is stored here; the listener stays registered and the label is not shown.
        this.state.totalSize = size;
    }

    public DelayedVisibilityCallback(CleanProgressView state, long startTime) {
        this.state = state;
        this.startTime = startTime;
    }
}
