/*
 * A no-argument callback that, when invoked, shows the UpdateInstaller progress overlay over the
 * owning tools page's activity, then records an analytics event.
 */
package nc.renaelcrepus.app.util;

public final class CacheResetTask extends LambdaBase implements Function0<Unit> {

    public final ToolsPage owner;

    @Override
    public Object invoke() {
        UpdateInstaller.INSTANCE.showProgressOverlay(this.owner.activity);
        Analytics.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
    }

    public CacheResetTask(ToolsPage page) {
        super(0);
        this.owner = page;
    }
}
