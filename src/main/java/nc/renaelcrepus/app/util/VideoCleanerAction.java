package nc.renaelcrepus.app.util;

// The tools page's short-video cleaner entry: opens the special clean on short videos.
public final class VideoCleanerAction extends LambdaBase implements Function0<Unit> {
    public final ToolsPage page;

    public VideoCleanerAction(ToolsPage page) {
        super(0);
        this.page = page;
    }

    @Override
    public Object invoke() {
        ResultPageNavigator.INSTANCE.startSpecialCleanWithTypeTwo(page.activity);
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
    }
}
