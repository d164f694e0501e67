/*
 * Listener for the process pass started by JunkScanManager.scan: each non-empty result is appended
 * to processItems and added to the shared total, and completion sets junkProcessDone and finishes
 * task 3.
 */
package nc.renaelcrepus.app.util;

import com.oh.clean.data.AppJunkInfo;

public final class ProcessCallback implements JunkScanner.ScanResultListener {
    @Override
    public void onJunkFound(AppJunkInfo junkInfo) {
        // Zero-size results are skipped, so they neither appear in the list nor trigger a progress
        // update.
        if (junkInfo.size == 0L) return;

        JunkScanManager.processItems.add(junkInfo);

        JunkScanManager.totalSize.addAndGet(junkInfo.size);
        JunkScanManager.INSTANCE.notifyProgressIfNeeded();
    }

    @Override
    public void onComplete() {
        StringDecoder.decode(new byte[] {}, new byte[] {});
        StringDecoder.decode(new byte[] {}, new byte[] {});
        JunkScanManager.junkProcessDone = true;
        JunkScanManager.finishTask(JunkScanManager.INSTANCE, 3);
    }
}
