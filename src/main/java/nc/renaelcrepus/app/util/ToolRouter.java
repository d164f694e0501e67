package nc.renaelcrepus.app.util;

// The prompt dialogs MainActivity may show when it is opened, and how often it showed one.
public final class ToolRouter {
    public static final String launchCountKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String timeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String countKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final MmkvStore prefs = MmkvStore.FACTORY.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final ScoredItemPool<BaseDelegate> delegates = new ScoredItemPool<>(StringDecoder.decode(new byte[]{}, new byte[]{}));

    private ToolRouter() {
    }
}
