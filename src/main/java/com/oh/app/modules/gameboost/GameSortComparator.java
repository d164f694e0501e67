/*
 * Orders package names by a rank from 0 to 3, lowest first. The rank combines membership in
 * ProcessHelper.names with membership in the list given to the constructor.
 */
package com.oh.app.modules.gameboost;

import java.util.Comparator;
import java.util.List;

import nc.renaelcrepus.app.util.CollectionUtils;
import nc.renaelcrepus.app.util.ProcessHelper;

public final class GameSortComparator<T> implements Comparator {

	public final List list;

	@Override
	public final int compare(Object a, Object b) {
		return CollectionUtils.compareValues(get(a), get(b));
	}

	// rank: only in the known names 0, in neither 1, in both 2, only in the list 3
	private Integer get(Object x) {
		String name = (String) x;
		boolean xIsInGameList = ProcessHelper.names.contains(name);
		boolean xInList = list.contains(name);
		// Example: a name only in the constructor list ranks 3 and sorts after a name in neither
		// list, which ranks 1.
		int v = xIsInGameList && xInList ? 2 : !ProcessHelper.names.contains(name) ? xInList ? 3 : 1 : 0;
		return v;
	}

	public GameSortComparator(List list) {
		this.list = list;
	}
}
