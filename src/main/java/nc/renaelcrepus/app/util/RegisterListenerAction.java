/*
 * Detaches a scan callback from the clean service through detachListener; a null service or
 * callback, or any exception from the call, is ignored silently.
 */
package nc.renaelcrepus.app.util;

public final class RegisterListenerAction extends Lambda implements Function1<IAppCleanService, Unit> {
    public final CleanCallback.CleanCallbackStub callback;

    public RegisterListenerAction(CleanCallback.CleanCallbackStub cleanCallbackStub) {
        super(1);
        this.callback = cleanCallbackStub;
    }

    @Override
    public Unit invoke(IAppCleanService iAppCleanService) {
        if (iAppCleanService != null) {
            try {
                if (this.callback == null) {
                    // Throwing null raises a NullPointerException, swallowed by the catch below.
                    throw null;
                }
                iAppCleanService.detachListener(this.callback);
            } catch (Exception unused) {
            }
        }
        return Unit.INSTANCE;
    }
}
