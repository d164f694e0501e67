package nc.renaelcrepus.app.util;

import com.oh.clean.data.AppJunkInfo;

public final class JunkScanCallback implements CallbackDispatcher.Callback {
    @Override
    public void onJunkInfo(AppJunkInfo junkInfo) {
        if (junkInfo.size == 0L) return;

        JunkScanManager.junkCacheItems.add(junkInfo);
        JunkScanManager.junkItems.add(junkInfo);

        JunkScanManager.totalSize.addAndGet(junkInfo.size * 2L);
        JunkScanManager.INSTANCE.notifyProgressIfNeeded();
    }

    @Override
    public void onFinished() {
        StringDecoder.decode(new byte[] {}, new byte[] {});
        StringDecoder.decode(new byte[] {}, new byte[] {});
        JunkScanManager.junkCallbackDone = true;
        JunkScanManager.finishTask(JunkScanManager.INSTANCE, 1);
    }
}
