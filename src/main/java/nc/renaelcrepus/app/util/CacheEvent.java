package nc.renaelcrepus.app.util;

// Values kept for the analytics events sent later.
public final class CacheEvent {
    // How many apps the app lock guide recommended (or the user chose) to lock.
    public static int appLockRecommendCount;

    private CacheEvent() {
    }

    public static void setAppLockRecommendCount(int count) {
        appLockRecommendCount = count;
    }
}
