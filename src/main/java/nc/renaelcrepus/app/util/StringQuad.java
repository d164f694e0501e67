/*
 * Immutable value type holding four non-null strings. Equality compares the strings one by one in
 * order, and the hash combines all four, so equal quads always hash equally.
 */
package nc.renaelcrepus.app.util;

public final class StringQuad {
    public final String first;
    public final String second;
    public final String third;
    public final String fourth;

    /**
     * A tuple of four elements.
     */
    public StringQuad(String first, String second, String third, String fourth) {
        // Rejecting nulls here lets hashCode call hashCode on every component without null checks.
        Preconditions.checkNotNullParameter(first, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(second, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(third, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(fourth, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StringQuad)) return false;

        StringQuad other = (StringQuad) o;
        // Stops at the first component that differs; all four must match for equality.
        if (!Preconditions.areEqual(this.first, other.first)) return false;
        if (!Preconditions.areEqual(this.second, other.second)) return false;
        if (!Preconditions.areEqual(this.third, other.third)) return false;
        if (!Preconditions.areEqual(this.fourth, other.fourth)) return false;
        
        return true;
    }

    @Override
    public int hashCode() {
        // The first hash times 31 seeds the chain. The second and third strings are folded in
        // through Hashing.combine with factor 31, and the fourth hash is added last without a
        // further multiply. The result depends on component order, so swapping two values normally
        // changes it.
        int result = first.hashCode() * 31;
        result = Hashing.combine(second, result, 31);
        result = Hashing.combine(third, result, 31);
        return fourth.hashCode() + result;
    }

    @Override
    public String toString() {
        // Joins the four values with literal separators and closes the text with a parenthesis.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + first
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + second
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + third
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + fourth + ")";
    }
}
