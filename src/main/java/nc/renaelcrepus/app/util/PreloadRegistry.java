package nc.renaelcrepus.app.util;

// Starts loading the installed apps' info at start, so that the module pages find it ready.
public final class PreloadRegistry {
    public static final PreloadRegistry INSTANCE = new PreloadRegistry();
    public final AppInfoCache appInfoCache;

    private PreloadRegistry() {
        appInfoCache = AppInfoCache.instance;
    }
}
