package nc.renaelcrepus.app.util;

// The prompt dialogs MainActivity may show when it is opened, and how often it showed one.
public final class ToolRouter {
    public static final String launchCountKey = "launch_count";
    public static final String timeKey = "prompt_time";
    public static final String countKey = "prompt_count";
    public static final MmkvStore prefs = MmkvStore.FACTORY.create("tool_router");
    public static final ScoredItemPool<BaseDelegate> delegates = new ScoredItemPool<>(StringDecoder.decode(new byte[]{}, new byte[]{}));

    private ToolRouter() {
    }
}
