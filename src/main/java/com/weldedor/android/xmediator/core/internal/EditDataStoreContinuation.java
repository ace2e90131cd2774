/*
 * Holds the paused state of a waterfall cache edit and, when resumed, sends control back to the
 * cache's writeEntry method.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.infrastructure.datastore.DataStoreWaterfallCache", f = "DataStoreWaterfallCache.kt", l = {38}, m = "editDataStore", v = 2)
public final class EditDataStoreContinuation extends Vb.c {

    public Object spilledState;

    public Object spilledValue;

    public Object result;

    public int label;

    // This is the cache whose writeEntry is re-entered on resumption.
    public final DataStoreWaterfallCache cache;

    public EditDataStoreContinuation(DataStoreWaterfallCache dataStoreWaterfallCache, Vb.c continuation) {
        super(continuation);
        this.cache = dataStoreWaterfallCache;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The sign bit on label flags a resumption. Only this object, with null key and value, is
        // passed to writeEntry.
        this.label |= Integer.MIN_VALUE;
        return this.cache.writeEntry((String) null, (String) null, this);
    }
}
