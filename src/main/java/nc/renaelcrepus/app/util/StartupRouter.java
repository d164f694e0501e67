package nc.renaelcrepus.app.util;

// The cards MainActivity may open on back press, and how often it opened one.
public final class StartupRouter {
    public static final String timeKey = "card_time";
    public static final String countKey = "card_count";
    public static final MmkvStore prefs = MmkvStore.FACTORY.create("startup_router");
    public static final ScoredItemPool<NamedAction> queue = new ScoredItemPool<>(StringDecoder.decode(new byte[]{}, new byte[]{}));

    private StartupRouter() {
    }
}
