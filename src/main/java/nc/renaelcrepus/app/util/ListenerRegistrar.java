/*
 * Calls stopScan on a clean service, passing the stored listener stub, and returns Unit so the
 * registrar can serve as a one-argument function.
 */
package nc.renaelcrepus.app.util;

public final class ListenerRegistrar extends LambdaBase implements ValueTransform<IAppCleanService, Unit> {
    public final ICleanListener.Stub listener;

    @Override
    public Unit apply(IAppCleanService service) {
        // A null service does nothing. A null listener makes throw null raise a
        // NullPointerException, which the catch below swallows along with any remote failure.
        if (service != null) {
            try {
                ICleanListener.Stub stub = this.listener;
                if (stub == null) {
                    throw null;
                }

                service.stopScan(stub);
            } catch (Exception ignored) {
                // failures of the remote call are ignored
            }
        }

        return Unit.INSTANCE;
    }

    public ListenerRegistrar(ICleanListener.Stub listener) {
        super(1);
        this.listener = listener;
    }
}
