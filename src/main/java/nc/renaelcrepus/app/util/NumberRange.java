/*
 * An immutable pair of int bounds, both included; nothing checks that first is at most last.
 */
package nc.renaelcrepus.app.util;

// An inclusive range of ints, first..last.
public final class NumberRange {
    public final int first;
    public final int last;

    public NumberRange(int first, int last) {
        this.first = first;
        this.last = last;
    }

    @Override
    public String toString() {
        // For example, a range from 3 to 7 prints as "3..7".
        return first + ".." + last;
    }
}
