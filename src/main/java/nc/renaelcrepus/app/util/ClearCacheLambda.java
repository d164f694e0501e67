/*
 * A no-argument callback that starts the type-one special clean from the ToolsPage's activity and
 * then logs an analytics event.
 */
package nc.renaelcrepus.app.util;

public final class ClearCacheLambda extends Lambda implements Function0<Unit> {
    public final ToolsPage page;

    @Override
    public Unit invoke() {
        ResultPageNavigator.INSTANCE.startSpecialCleanWithTypeOne(this.page.activity);
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
    }

    public ClearCacheLambda(ToolsPage page) {
        super(0);
        this.page = page;
    }
}
