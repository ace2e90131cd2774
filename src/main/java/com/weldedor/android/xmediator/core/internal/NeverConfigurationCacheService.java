package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.XMediatorToggles;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.DebuggingSuiteValueSupplier;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Configuration cache that never serves cached instances; it only collects discarded ones.
 */
public final class NeverConfigurationCacheService implements AdCache {
   /**
    * Receives the discarded instances once a success eCPM is known.
    */
   @NotNull
   public final InstanceStore instanceStore;
   /**
    * Concurrent queue, so discarded instances can be added while another thread is reporting.
    */
   @NotNull
   public final ConcurrentLinkedQueue<WaterfallInstanceResolutionInfo> discardedInstances;

   /**
    * @param instanceStore The discarded instance storing manager.
    */
   public NeverConfigurationCacheService(@NotNull InstanceStore instanceStore) {
      this.instanceStore = instanceStore;
      this.discardedInstances = new ConcurrentLinkedQueue<>();
   }

   public static final String addDisabledMessage() {
      return "Won't add discarded instances, toggle is off.";
   }

   public static final String getAllMessage() {
      return "NeverConfigurationCacheService.getAll";
   }

   public static final String popBestMessage() {
      return "NeverConfigurationCacheService.popBest";
   }

   public static final String reportMessage() {
      return "NeverConfigurationCacheService.reportDiscardedInstances";
   }

   public static final String reportDisabledMessage() {
      return "Won't report discarded instances, toggle is off.";
   }

   public static final String missingEcpmMessage() {
      return "Won't report discarded instances, success ecpm is null.";
   }

   @Override
   @Nullable
   public final CacheableConfiguration popBest(@NotNull InstanceSelector selectedFilter) {
      XMediatorLogger.INSTANCE.debug_brL6HTI(InstanceCacheTag.tag, new DebuggingSuiteValueSupplier(17));
      return null;
   }

   @Override
   @NotNull
   public final List<InstanceConfig> getAll() {
      XMediatorLogger.INSTANCE.debug_brL6HTI(InstanceCacheTag.tag, new DebuggingSuiteValueSupplier(20));
      // Always returns an empty list.
      return (List)kotlin.collections.V_2.b_3;
   }

   /**
    * Despite its name, this adds the discarded instances to the queue and returns whether the
    * queue changed. It returns false when instance caching is toggled off.
    */
   @Override
   public final boolean containsAll(@NotNull ArrayList cacheableInstances) {
      XMediatorLogger logger = XMediatorLogger.INSTANCE;
      String tag = InstanceCacheTag.tag;
      logger.debug_brL6HTI(tag, new DebuggingSuiteValueSupplier(18));
      if (!XMediatorToggles.INSTANCE.isInstanceCachingEnabled()) {
         logger.debug_brL6HTI(tag, new DebuggingSuiteValueSupplier(19));
         return false;
      }

      ArrayList resolutionInfos = new ArrayList<>(kotlin.collections.K_2.s(cacheableInstances, 10));
      for (Object item : cacheableInstances) {
         resolutionInfos.add(((CacheableConfiguration) item).resolutionInfo);
      }

      // Instances that were already loaded are not kept as discarded
      ArrayList notLoaded = new ArrayList<>();
      for (Object item : resolutionInfos) {
         InstanceOrigin origin = ((WaterfallInstanceResolutionInfo) item).origin;
         // Entries whose origin is missing are still kept.
         if ((origin != null ? origin.type : null) == LoadStatus.ALREADY_LOADED) {
            continue;
         }
         notLoaded.add(item);
      }

      return this.discardedInstances.addAll(notLoaded);
   }

   public static final String addMessage() {
      return "NeverConfigurationCacheService.add";
   }

   /**
    * Saves every queued discarded instance using the success eCPM as its value. It does nothing
    * when the toggle is off or the eCPM is null. The queue is not cleared afterwards.
    */
   @Override
   public final void setDefaultVolume(@Nullable Float successEcpm) {
      XMediatorLogger logger = XMediatorLogger.INSTANCE;
      String tag = InstanceCacheTag.tag;
      logger.debug_brL6HTI(tag, new DebuggingSuiteValueSupplier(21));
      if (!XMediatorToggles.INSTANCE.isInstanceCachingEnabled()) {
         logger.debug_brL6HTI(tag, new DebuggingSuiteValueSupplier(22));
      } else if (successEcpm == null) {
         logger.debug_brL6HTI(tag, new DebuggingSuiteValueSupplier(23));
      } else {
         InstanceStore store = this.instanceStore;
         ConcurrentLinkedQueue<WaterfallInstanceResolutionInfo> discarded = this.discardedInstances;
         ArrayList discardedCachedInstances = new ArrayList<>(kotlin.collections.K_2.s(discarded, 10));
         for (WaterfallInstanceResolutionInfo info : discarded) {
            float ecpm = successEcpm;
            AdapterConfiguration configuration = info.adapterConfiguration;
            discardedCachedInstances.add(new DiscardedCachedInstance(configuration.id, ecpm, configuration.notifyParams));
         }

         store.saveAll(discardedCachedInstances);
      }
   }
}
