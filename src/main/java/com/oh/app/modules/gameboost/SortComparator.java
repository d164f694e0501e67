/*
 * Orders game entries for the carousel by whether they appear in ProcessHelper.names. Each entry
 * maps to 0 when present and 1 when missing, and ArrayUtils.compareInts compares the two flags.
 * Members and non-members form two groups, and entries within a group compare as equal.
 */
package com.oh.app.modules.gameboost;

import java.util.Comparator;

import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.ProcessHelper;

public final class SortComparator<T> implements Comparator
{
    @Override
    public final int compare(final Object first, final Object second) {
        final String firstName = (String) first;
        if (ProcessHelper.INSTANCE == null) {
            throw null;
        }
        final Integer firstMissing = !ProcessHelper.names.contains(firstName) ? 1 : 0;
        final String secondName = (String) second;
        if (ProcessHelper.INSTANCE == null) {
            throw null;
        }
        return ArrayUtils.compareInts(firstMissing, !ProcessHelper.names.contains(secondName) ? 1 : 0);
    }
}
