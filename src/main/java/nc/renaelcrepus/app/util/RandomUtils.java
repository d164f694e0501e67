/*
 * An abstract random source with a shared Default backed by java.util.Random. Default, INSTANCE
 * and DEFAULT all refer to that one object. The ranged int draw checks its range and delegates to
 * nextLong, which maps a random long into a half-open range.
 */
package nc.renaelcrepus.app.util;

import java.util.Random;

// A source of random numbers (Kotlin's Random); Default is the shared instance.
public abstract class RandomUtils {
    public static final Default Default = new Default();
    public static final Default INSTANCE = Default;
    public static final Default DEFAULT = Default;

    public abstract int nextInt(int until);

    public abstract long nextLong(long from, long until);

    // A random number from `from` (inclusive) to `until` (exclusive).
    public int nextInt(int from, int until) {
        if (until <= from) {
            throw new IllegalArgumentException("Random range is empty: [" + from + ", " + until + ").");
        }
        // The result lies in [from, until), both int values, so the narrowing cast cannot
        // overflow.
        return (int) nextLong(from, until);
    }

    public int randomInt(int from, int until) {
        return nextInt(from, until);
    }

    public static final class Default extends RandomUtils {
        private final Random random = new Random();

        private Default() {
        }

        @Override
        public int nextInt(int until) {
            return random.nextInt(until);
        }

        @Override
        public long nextLong(long from, long until) {
            if (until <= from) {
                throw new IllegalArgumentException("Random range is empty: [" + from + ", " + until + ").");
            }
            // Example: from 5, until 10 gives bound 5; a raw remainder of -3 becomes 2, returning
            // 7.
            long bound = until - from;
            // bound is negative only when until - from overflows a long, for example from
            // Long.MIN_VALUE to 1.
            if (bound > 0) {
                long r = random.nextLong() % bound;
                return from + (r < 0 ? r + bound : r);
            }
            // the range is wider than Long.MAX_VALUE
            long r;
            // Draws until a value falls in range; since the range covers more than half of all
            // longs, each try succeeds more often than not.
            do {
                r = random.nextLong();
            } while (r < from || r >= until);
            return r;
        }
    }
}
