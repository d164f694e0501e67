package nc.renaelcrepus.app.util;

// Phone boost's stored state: the time of the last boost and the number of apps it stopped.
public final class PhoneBoostState {
    public static final PhoneBoostState INSTANCE = new PhoneBoostState();

    public static final String storeName = "phone_boost";
    public static final String lastBoostTimeKey = "last_boost_time";
    public static final String boostCountKey = "boost_count";

    // how long after a boost the result page is shown instead of a new boost
    private static final long BOOSTED_MILLIS = 5 * 60 * 1000L;

    private PhoneBoostState() {
    }

    public final boolean isBoosted() {
        long lastBoostTime = MmkvStore.FACTORY.create(storeName).getLong(lastBoostTimeKey, 0L);
        return lastBoostTime > 0L && System.currentTimeMillis() - lastBoostTime < BOOSTED_MILLIS;
    }
}
