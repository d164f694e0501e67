package nc.renaelcrepus.app.util;

// Counts the phone boosts done.
public final class BoostStats {

    private BoostStats() {
    }

    // The number of boosts including the one just done: the stored count plus one.
    public static int count() {
        return MmkvStore.FACTORY.create(PhoneBoostState.storeName).getInt(PhoneBoostState.boostCountKey, 0) + 1;
    }
}
