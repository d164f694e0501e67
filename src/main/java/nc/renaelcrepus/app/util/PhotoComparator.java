package nc.renaelcrepus.app.util;

/** Tells whether two photos look alike: each colour channel's perceptual hash differs in few bits. */
public final class PhotoComparator {
    public static final PhotoComparator INSTANCE = new PhotoComparator();

    /** The most bits (of 64) in which the hashes of alike photos differ. */
    private static final int MAX_DISTANCE = 10;

    private PhotoComparator() {
    }

    public final boolean isSimilar(PhotoItem first, PhotoItem second) {
        if (first == second || first.hash0 == -1L || second.hash0 == -1L) {
            return false;
        }
        return Long.bitCount(first.hash0 ^ second.hash0) <= MAX_DISTANCE
                && Long.bitCount(first.hash1 ^ second.hash1) <= MAX_DISTANCE
                && Long.bitCount(first.hash2 ^ second.hash2) <= MAX_DISTANCE;
    }
}
