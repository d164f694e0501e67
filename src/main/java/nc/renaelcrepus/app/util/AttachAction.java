/*
 * Hands a scan callback to the service's unbindClient, running the fallback instead when the
 * service is null or the call throws.
 */
package nc.renaelcrepus.app.util;

public final class AttachAction extends Lambda implements Function1<IAppCleanService, Unit> {
    public final Runnable fallback;
    public final ScanCallback callback;

    public AttachAction(Runnable runnable, ScanCallback scanCallback) {
        super(1);
        this.fallback = runnable;
        this.callback = scanCallback;
    }

    @Override
    public Unit invoke(IAppCleanService iAppCleanService) {
        if (iAppCleanService != null) {
            try {
                if (this.callback == null) {
                    // Throwing null raises a NullPointerException that the catch below swallows,
                    // so a missing callback ends in the fallback.
                    throw null;
                }
                iAppCleanService.unbindClient(this.callback);
                return Unit.INSTANCE;
            } catch (Exception unused) {
            }
        }
        this.fallback.run();
        return Unit.INSTANCE;
    }
}
