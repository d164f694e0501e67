package nc.renaelcrepus.app.util;

// Asks CleanService to stop the space scan of a callback.
public final class CleanBindRequest extends Lambda implements Function1<IAppCleanService, Unit> {
    public final ICleanListener.Stub callback;

    public CleanBindRequest(ICleanListener.Stub callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Unit invoke(IAppCleanService service) {
        if (service != null) {
            try {
                service.pauseScan(callback);
            } catch (Exception ignored) {
                // the scan ends with the service anyway
            }
        }
        return Unit.INSTANCE;
    }
}
