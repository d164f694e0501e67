package nc.renaelcrepus.app.util;

// Loads the app's config off the main thread at start, so that the first screens find it ready.
public final class PreloadManager {
    public static final PreloadManager INSTANCE = new PreloadManager();
    public final RemoteConfig config;

    private PreloadManager() {
        config = RemoteConfig.getInstance();
    }
}
