/*
 * Acts as an instance cache that never serves anything: findAd always gives null and getAll an
 * empty list. When the caching toggle is on, containsAll records the resolution info of the
 * offered instances in a thread-safe queue. setDefaultVolume turns every queued entry into a
 * DiscardedCachedInstance priced at the success eCPM and hands the batch to the instance store.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.XMediatorToggles;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Configuration cache that never serves cached instances; it only collects discarded ones.
 */
public final class NeverConfigurationCacheService implements AdCache {
   @NotNull
   public final InstanceStore instanceStore;
   /**
    * A concurrent queue lets additions and the iteration in setDefaultVolume run on different
    * threads without locks; no code here removes entries.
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

   /**
    * These builders supply the debug log texts, passed to the logger as lambdas.
    */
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
   public final CacheableConfiguration findAd(@NotNull InstanceValue selectedFilter) {
      XMediatorLogger.INSTANCE.debug_brL6HTI(InstanceCacheTag.tag, () -> popBestMessage());
      return null;
   }

   @Override
   @NotNull
   public final List<InstanceConfig> getAll() {
      XMediatorLogger.INSTANCE.debug_brL6HTI(InstanceCacheTag.tag, () -> getAllMessage());
      return kotlin.collections.CollectionsKt.emptyList();
   }

   @Override
   public final boolean containsAll(@NotNull ArrayList cacheableInstances) {
      XMediatorLogger logger = XMediatorLogger.INSTANCE;
      String tag = InstanceCacheTag.tag;
      logger.debug_brL6HTI(tag, () -> addMessage());
      if (!XMediatorToggles.INSTANCE.isInstanceCachingEnabled()) {
         logger.debug_brL6HTI(tag, () -> addDisabledMessage());
         return false;
      }

      // Every element must be a CacheableConfiguration; any other type fails with
      // ClassCastException.
      ArrayList resolutionInfos = new ArrayList<>(cacheableInstances.size());
      for (Object item : cacheableInstances) {
         resolutionInfos.add(((CacheableConfiguration) item).getResolutionInfo());
      }

      // Instances that were already loaded are not kept as discarded
      ArrayList notLoaded = new ArrayList<>();
      for (Object item : resolutionInfos) {
         InstanceWaterfallOrigin origin = ((WaterfallInstanceResolutionInfo) item).getOrigin();
         // An info with no origin has a null type and is kept; only ALREADY_LOADED ones are
         // skipped. E.g. origins ALREADY_LOADED, null and any other type keep the last two.
         if ((origin != null ? origin.getType() : null) == LoadStatus.ALREADY_LOADED) {
            continue;
         }
         notLoaded.add(item);
      }

      // Returns true only if the queue changed, so an empty list, or one where every instance was
      // already loaded, returns false.
      return this.discardedInstances.addAll(notLoaded);
   }

   public static final String addMessage() {
      return "NeverConfigurationCacheService.add";
   }

   @Override
   public final void setDefaultVolume(@Nullable Float successEcpm) {
      XMediatorLogger logger = XMediatorLogger.INSTANCE;
      String tag = InstanceCacheTag.tag;
      logger.debug_brL6HTI(tag, () -> reportMessage());
      if (!XMediatorToggles.INSTANCE.isInstanceCachingEnabled()) {
         logger.debug_brL6HTI(tag, () -> reportDisabledMessage());
      } else if (successEcpm == null) {
         logger.debug_brL6HTI(tag, () -> missingEcpmMessage());
      } else {
         InstanceStore store = this.instanceStore;
         ConcurrentLinkedQueue<WaterfallInstanceResolutionInfo> discarded = this.discardedInstances;
         ArrayList discardedCachedInstances = new ArrayList<>(discarded.size());
         // Iterating does not drain the queue, so each call saves everything collected so far,
         // including entries saved by earlier calls.
         for (WaterfallInstanceResolutionInfo info : discarded) {
            float ecpm = successEcpm;
            WaterfallAdapterConfiguration configuration = info.getAdapterConfiguration();
            // Every entry gets the same winning eCPM, paired with its own adapter id and notify
            // parameters.
            discardedCachedInstances.add(new DiscardedCachedInstance(configuration.getId(), ecpm, (java.util.Map) configuration.getNotifyParams()));
         }

         store.saveAll(discardedCachedInstances);
      }
   }
}
