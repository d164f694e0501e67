/*
 * Answers layout questions about a RecyclerView, such as orientation, span count and first or last
 * visible positions, whatever layout manager it uses. It holds either the view or a bare layout
 * manager. When the view is held, each query asks it for its current manager, so a manager swapped
 * in later is used. Staggered grids report one position per span, and these are folded into a
 * single answer.
 */
package nc.renaelcrepus.app.util;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerPositionHelper implements PositionHelper {
	public RecyclerView.LayoutManager layoutManager;
	public RecyclerView recyclerView;

	public RecyclerPositionHelper(RecyclerView recyclerView) {
		this.layoutManager = recyclerView.getLayoutManager();
		this.recyclerView = recyclerView;
	}

	/**
	 * Leaves recyclerView null, so queries use only this fixed manager.
	 */
	public RecyclerPositionHelper(RecyclerView.LayoutManager layoutManager) {
		this.layoutManager = layoutManager;
	}

	public final RecyclerView.LayoutManager currentLayoutManager() {
		if (recyclerView != null) {
			return recyclerView.getLayoutManager();
		}
		return this.layoutManager;
	}

	@Override
	public int getOrientation() {
		// GridLayoutManager extends LinearLayoutManager, so grids take the first branch; any other
		// manager counts as vertical.
		RecyclerView.LayoutManager manager = currentLayoutManager();
		if (manager instanceof LinearLayoutManager) {
			return ((LinearLayoutManager) manager).getOrientation();
		} else if (manager instanceof StaggeredGridLayoutManager) {
			return ((StaggeredGridLayoutManager) manager).getOrientation();
		} else {
			return LinearLayoutManager.VERTICAL;
		}
	}

	@Override
	public int getSpanCount() {
		RecyclerView.LayoutManager manager = currentLayoutManager();
		// Any manager that is neither grid kind counts as a single span.
		if (manager instanceof GridLayoutManager) {
			return ((GridLayoutManager) manager).getSpanCount();
		} else if (manager instanceof StaggeredGridLayoutManager) {
			return ((StaggeredGridLayoutManager) manager).getSpanCount();
		} else {
			//LinearLayoutManager
			return 1;
		}
	}

	@Override
	public int getLastVisibleItem() {
		int lastPosition;
		RecyclerView.LayoutManager lm = currentLayoutManager();
		if (lm instanceof StaggeredGridLayoutManager) {
			StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) lm;
			// Takes the largest last position over all spans; for example span results [7, 9, 8]
			// give 9.
			lastPosition = manager.findLastVisibleItemPositions(null)[0];
			for (int i = 1; i < getSpanCount(); i++) {
				int pos = manager.findLastVisibleItemPositions(null)[i];
				if (pos > lastPosition) {
					lastPosition = pos;
				}
			}
		} else {
			// Any manager other than a staggered grid must be a LinearLayoutManager or a subclass,
			// or this cast throws ClassCastException.
			lastPosition = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
		}
		return lastPosition;
	}

	@Override
	public int getFirstVisibleItem() {
		int firstPosition;
		RecyclerView.LayoutManager lm = currentLayoutManager();
		if (lm instanceof StaggeredGridLayoutManager) {
			StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) lm;
			// Takes the smallest first position over all spans; for example [4, 2, 3] gives 2.
			firstPosition = manager.findFirstVisibleItemPositions(null)[0];
			for (int i = 1; i < getSpanCount(); i++) {
				int pos = manager.findFirstVisibleItemPositions(null)[i];
				if (pos < firstPosition) {
					firstPosition = pos;
				}
			}
		} else {
			firstPosition = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
		}
		return firstPosition;
	}

	@Override
	public int getLastCompletelyVisibleItem() {
		int lastPosition;
		RecyclerView.LayoutManager lm = currentLayoutManager();
		if (lm instanceof StaggeredGridLayoutManager) {
			StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) lm;
			// Same folding as the last visible item, but over items fully on screen.
			lastPosition = manager.findLastCompletelyVisibleItemPositions(null)[0];
			for (int i = 1; i < getSpanCount(); i++) {
				int pos = manager.findLastCompletelyVisibleItemPositions(null)[i];
				if (pos > lastPosition) {
					lastPosition = pos;
				}
			}
		} else {
			lastPosition = ((LinearLayoutManager) lm).findLastCompletelyVisibleItemPosition();
		}
		return lastPosition;
	}
}
