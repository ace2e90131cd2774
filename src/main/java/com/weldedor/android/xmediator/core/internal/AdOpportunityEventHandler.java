package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Handler for ad opportunity events.
 */
public interface AdOpportunityEventHandler {
   /**
    * Handles a single ad opportunity event.
    *
    * @param event The ad opportunity event.
    */
   @Nullable
   Object handleAdOpportunityEvent(@NotNull AdOpportunityEvent event, @NotNull Continuation<? super Unit> continuation);
}
