/*
 * Runnable that drops any queued message 8 on the adapter's handler, checks that the adapter's
 * holder is set and its current item list has no null entries, then reports the item count and
 * page count to the adapter's listener, if one is set.
 */
package nc.renaelcrepus.app.util;

public class DispatchRunnable implements Runnable {
	public final ItemAdapter owner;

	public DispatchRunnable(ItemAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void run() {
		ItemAdapter.Listener listener;
		// The message is removed before any check, so it is dropped even when a later check
		// throws.
		owner.handler.removeMessages(8);
		if (owner.holder == null) {
			throw new NullPointerException();
		}

		// When ready, pendingItems is the list checked for null entries; otherwise items is.
		if (owner.ready) {
			CollectionUtils.ensure(owner.pendingItems);
			if (owner.pendingItems.contains(null)) {
				throw new NullPointerException();
			}
			ItemHolder holder = owner.holder;
			CollectionUtils.ensure(holder);
			if (holder == null) {
				throw new NullPointerException();
			}
		} else {
			final boolean test = owner.items.contains(null);
			ItemHolder holder = owner.holder;
			CollectionUtils.ensure(holder);
			if (test) {
				throw new NullPointerException();
			}
			if (holder == null) {
				throw new NullPointerException();
			}
		}

		listener = owner.listener;
		if (listener != null) {
			if (owner.holder == null) {
				throw new NullPointerException();
			}
			int itemCount = owner.getItemCount();
			// Page count is the ceiling of items over pageSize: 25 items with pageSize 10 gives
			// ceil(2.5) = 3; a pageSize of 0 or less reports 0 and avoids dividing by zero.
			listener.onUpdate(itemCount, owner.pageSize > 0
					? (int) Math.ceil((double) owner.getItemCount() / owner.pageSize) : 0);
		}
	}
}
