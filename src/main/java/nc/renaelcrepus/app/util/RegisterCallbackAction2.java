/*
 * One-argument function that registers the stored clean callback with an app-clean service and
 * returns Unit.
 */
package nc.renaelcrepus.app.util;

public final class RegisterCallbackAction2 extends LambdaBase implements ValueTransform<IAppCleanService, Unit> {

    public final ICleanCallback.Stub callback;

    @Override
    public Object apply(IAppCleanService service) {
        // A null service is skipped, and any exception thrown by bindClient is swallowed, so this
        // call itself never throws.
        if (service != null) {
            try {
                service.bindClient(callback);
            } catch (Exception unused) {
            }
        }
        return Unit.INSTANCE;
    }

    public RegisterCallbackAction2(ICleanCallback.Stub callback) {
        super(1);
        this.callback = callback;
    }
}
