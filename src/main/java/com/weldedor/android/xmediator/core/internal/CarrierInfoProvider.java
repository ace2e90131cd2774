/*
 * Reports the mobile network operator name as a one-entry property map, gated by the carrier-info
 * toggle. init() fetches the telephony service only while the toggle is on, and close() drops it.
 * collectProperties() returns an empty string when the toggle is off, the service was never
 * obtained, or the operator name is null.
 */
package com.weldedor.android.xmediator.core.internal;

import android.app.Application;
import android.telephony.TelephonyManager;

import com.drabenex.xmediator.core.utils.XMediatorToggles;

import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CarrierInfoProvider implements MemoryStatsSource {
   @Nullable
   public TelephonyManager telephonyManager;

   @Override
   public final void init(@NotNull Application application) {
      if (XMediatorToggles.INSTANCE.getCarrierInfoEnabled()) {
         Object systemService = application.getSystemService("phone");
         // The instanceof check leaves the field null if the service is missing or of another
         // type.
         this.telephonyManager = systemService instanceof TelephonyManager ? (TelephonyManager) systemService : null;
      }
   }

   @Override
   public final void close() {
      this.telephonyManager = null;
   }

   @Override
   @NotNull
   public final Map<String, Object> collectProperties(@NotNull MemoryLevel memory) {
      Locale locale = Locale.US;
      String key = LocaleStringUtils.toLowerCase(locale, "CARRIER", locale);
      TelephonyManager manager;
      String networkOperatorName;
      // The toggle is checked again here, so turning it off after init() hides the name even
      // though the manager is still held.
      if (XMediatorToggles.INSTANCE.getCarrierInfoEnabled() && (manager = this.telephonyManager) != null) {
         networkOperatorName = manager.getNetworkOperatorName();
      } else {
         networkOperatorName = null;
      }

      // The key is built from "CARRIER" through LocaleStringUtils with the US locale. The returned
      // map is immutable and holds exactly that one entry.
      return java.util.Collections.singletonMap(key, networkOperatorName == null ? "" : networkOperatorName);
   }
}
