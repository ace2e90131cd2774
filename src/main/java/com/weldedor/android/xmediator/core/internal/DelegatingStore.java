/*
 * Forwards init, close and collectProperties unchanged to a ConnectivityObserver created along
 * with each DelegatingStore, so callers holding it as SessionTracker or MemoryStatsSource all
 * reach that one delegate.
 */
package com.weldedor.android.xmediator.core.internal;

import android.app.Application;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class DelegatingStore implements SessionTracker, MemoryStatsSource {
   @NotNull
   public final SessionTracker delegate = new ConnectivityObserver();

   @Override
   public void init(@NotNull Application application) {
      this.delegate.init(application);
   }

   @Override
   public void close() {
      this.delegate.close();
   }

   @NotNull
   @Override
   public Map<String, Object> collectProperties(@NotNull MemoryLevel level) {
      return this.delegate.collectProperties(level);
   }
}
