/*
 * Orders LoadSlot objects by ascending priority using compareValues, which ranks a null before any
 * value. Objects that are not LoadSlot fail the cast with ClassCastException.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.Comparator;

public final class FieldComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((LoadSlot) first).getPriority(), ((LoadSlot) second).getPriority());
    }
}
