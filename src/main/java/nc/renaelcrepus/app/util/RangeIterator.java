/*
 * Holds the state of a stepped range over long values.
 */
package nc.renaelcrepus.app.util;

public final class RangeIterator extends RangeBase {

	public final long step;

	public boolean hasMore;

	public final long end;

	public long next;

	public RangeIterator(final long first, final long last, final long step) {
		this.step = step;
		this.end = last;
		// A step of zero or less needs first >= last; for example 5 down to 1 with step -1 has
		// more.
		hasMore = step > 0 ? first <= last : first >= last;
		next = hasMore ? first : last;
	}

	@Override
	public boolean hasNext() {
		return hasMore;
	}
}
