package nc.renaelcrepus.app.util;

// Asks CleanService to start the space scan for a callback; when the call fails the scan ends at once.
public final class ScanBindRequest extends Lambda implements Function1<IAppCleanService, Unit> {
    public final Runnable onFailed;
    public final ICleanListener.Stub callback;

    public ScanBindRequest(Runnable onFailed, ICleanListener.Stub callback) {
        super(1);
        this.onFailed = onFailed;
        this.callback = callback;
    }

    @Override
    public Unit invoke(IAppCleanService service) {
        if (service != null) {
            try {
                service.removeCallback(callback);
                return Unit.INSTANCE;
            } catch (Exception ignored) {
                // falls through to onFailed
            }
        }
        onFailed.run();
        return Unit.INSTANCE;
    }
}
