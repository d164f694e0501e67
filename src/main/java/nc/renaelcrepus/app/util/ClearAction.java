/*
 * No-argument callback that opens the battery-saver result screen for the owning tools page's
 * activity, logs an analytics event, and returns Unit.
 */
package nc.renaelcrepus.app.util;

public final class ClearAction extends LambdaBase implements Function0<Unit> {

    public final ToolsPage owner;

    public ClearAction(ToolsPage boostedCard) {
        super(0);
        owner = boostedCard;
    }

    @Override
    public Object invoke() {
        ResultPageNavigator.INSTANCE.startBatterySaverResult(owner.activity);
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
    }
}
