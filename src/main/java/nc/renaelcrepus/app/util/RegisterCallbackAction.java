/*
 * Given a service that may be null, starts a scan with the stored JunkScanCallback. If the service
 * is null or startScan throws, it runs the fallback runnable instead.
 */
package nc.renaelcrepus.app.util;

public final class RegisterCallbackAction extends Lambda implements ValueTransform<IAppCleanService, Unit> {
    public final Runnable runnable;
    public final JunkScanCallback junkScanCallback;

    public RegisterCallbackAction(Runnable runnable, JunkScanCallback junkScanCallback) {
        super(1);
        this.runnable = runnable;
        this.junkScanCallback = junkScanCallback;
    }

    @Override
    public Unit apply(IAppCleanService cleanService) {
        boolean success = false;
        try {
            if (cleanService != null) {
                cleanService.startScan(junkScanCallback);
                success = true;
            }
        } catch (Exception e) {
            // A failed call falls back to the runnable below.
        }

        // The runnable runs at most once, and only when startScan did not return normally.
        if (!success) {
            runnable.run();
        }

        return Unit.INSTANCE;
    }
}
