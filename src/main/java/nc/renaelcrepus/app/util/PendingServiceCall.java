/*
 * Wraps one action on an IAppCleanService as a one-argument function, so it can be queued and
 * handed the service later. Exactly one of call and transform is set, and the constructor used
 * decides which one.
 */
package nc.renaelcrepus.app.util;

// A call to CleanService that waits until the service is bound.
public final class PendingServiceCall extends Lambda implements Function1<IAppCleanService, Unit> {
    public final Function1<IAppCleanService, ?> call;
    public final ValueTransform<IAppCleanService, ?> transform;

    public PendingServiceCall(Function1<IAppCleanService, ?> call) {
        super(1);
        this.call = call;
        this.transform = null;
    }

    public PendingServiceCall(ValueTransform<IAppCleanService, ?> transform) {
        super(1);
        this.call = null;
        this.transform = transform;
    }

    @Override
    public Unit invoke(IAppCleanService service) {
        // Runs the stored call if there is one, and otherwise the transform. The result is dropped
        // and Unit is returned.
        if (call != null) {
            call.invoke(service);
        } else {
            transform.apply(service);
        }
        return Unit.INSTANCE;
    }
}
