/*
 * Handles ad opportunity, app and purchase events that arrive before initialization. Each callback
 * discards its event and logs a warning under the event tracker log category.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent;
import com.drabenex.xmediator.core.api.entities.AppEvent;
import com.drabenex.xmediator.core.api.entities.PurchaseEvent;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import org.jetbrains.annotations.NotNull;

public final class UninitializedEventTracker implements AppEventListener {
   /**
    * These static message builders are passed to the logger as method references, so the callbacks
    * supply text without capturing any state.
    */
   public static final String adOpportunityBeforeInitMessage() {
      return "AdOpportunity tracking was called before init";
   }

   public static final String appEventBeforeInitMessage() {
      return "AppEvent tracking was called before init";
   }

   @Override
   public final void onAdOpportunity(@NotNull AdOpportunityEvent adOpportunityEvent) {
      XMediatorLogger logger = XMediatorLogger.INSTANCE;
      Category.Companion companion = Category.Companion;
      // The message goes to the logger as a callback rather than as a string built here.
      logger.warning_brL6HTI(EventTrackerLogCategory.TAG, UninitializedEventTracker::adOpportunityBeforeInitMessage);
   }

   public static final String purchaseBeforeInitMessage() {
      return "Purchase tracking was called before init";
   }

   @Override
   public final void onAppEvent(@NotNull AppEvent appEvent) {
      XMediatorLogger logger = XMediatorLogger.INSTANCE;
      Category.Companion companion = Category.Companion;
      logger.warning_brL6HTI(EventTrackerLogCategory.TAG, UninitializedEventTracker::appEventBeforeInitMessage);
   }

   @Override
   public final void onPurchase(@NotNull PurchaseEvent purchaseEvent) {
      XMediatorLogger logger = XMediatorLogger.INSTANCE;
      Category.Companion companion = Category.Companion;
      logger.warning_brL6HTI(EventTrackerLogCategory.TAG, UninitializedEventTracker::purchaseBeforeInitMessage);
   }
}
