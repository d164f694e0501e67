/*
 * No-argument callback that resets the app lock for the owning ToolsPage's activity, logs an
 * analytics event and returns Unit.
 */
package nc.renaelcrepus.app.util;

public final class ResetAction extends LambdaBase implements Function0<Unit> {
    public final ToolsPage owner;

    @Override
    public Unit invoke() {
        AppLockHelper.reset(owner.activity);
        Analytics.logEvent(StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        return Unit.INSTANCE;
    }

    public ResetAction(ToolsPage owner) {
        super(0);
        this.owner = owner;
    }
}
