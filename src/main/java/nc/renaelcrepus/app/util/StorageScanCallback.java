/*
 * Listener for the storage pass started by JunkScanManager.scan. Every result, including zero-size
 * ones, is appended to storageItems and added to the shared total, and onFinished sets storageDone
 * and finishes task 0.
 */
package nc.renaelcrepus.app.util;

import com.oh.clean.data.AppStorageInfo;

public final class StorageScanCallback implements CleanManager.ScanListener {
    @Override
    public void onResult(AppStorageInfo storageInfo) {
        JunkScanManager.storageItems.add(storageInfo);

        JunkScanManager.totalSize.addAndGet(storageInfo.totalSize);
        JunkScanManager.INSTANCE.notifyProgressIfNeeded();
    }

    @Override
    public void onFinished() {
        StringDecoder.decode(new byte[] {}, new byte[] {});
        StringDecoder.decode(new byte[] {}, new byte[] {});
        JunkScanManager.storageDone = true;
        JunkScanManager.finishTask(JunkScanManager.INSTANCE, 0);
    }
}
