/*
 * Builds a report of instance state for an ad unit from two sources: the instance store, matched
 * against adConfig, and the ad cache, matched against instanceConfig. Both pass through
 * selectInstances, which groups entries by source name, caps each group, filters them by partner
 * and phase, maps them to CacheInstance and caps the total. The store side takes its source name
 * from the instance name and the cache side from the partner. getByName logs the configs and the
 * resulting CachesState.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InstanceCreator implements NameResolver {
   @Nullable
   public final PromiseInstanceStore instanceProvider;
   @Nullable
   public final AdCache cache;
   @Nullable
   public final CacheReportConfig adConfig;
   @Nullable
   public final CacheReportConfig instanceConfig;

   public InstanceCreator(@Nullable CacheReportConfig adConfig, @Nullable CacheReportConfig instanceConfig, @Nullable PromiseInstanceStore instanceProvider, @Nullable AdCache cache) {
      this.adConfig = adConfig;
      this.instanceConfig = instanceConfig;
      this.instanceProvider = instanceProvider;
      this.cache = cache;
   }

   public static final String configPartner(InstanceConfig config) {
      return config.getPartner();
   }

   public static final CacheInstance informationToCacheInstance(ResolvedAd.ResolvedAdEntry information) {
      InternalInstanceInformation details = information.getInstance().getInformation();
      return new CacheInstance(details.getId(), details.getName(), information.getInstance().getEcpm(), details.getPriority());
   }

   @Override
   @Nullable
   public final CachesState getByName(@NotNull String adUnitId) {
      // With neither config set there is nothing to report, so the result is null rather than a
      // state with two empty halves.
      if (this.adConfig == null && this.instanceConfig == null) {
         return null;
      } else {
         XMediatorLogger logger = XMediatorLogger.INSTANCE;
         String tag = AdRepositoryLogTags.CACHE_STATUS_TAG;
         logger.info_brL6HTI(tag, () -> describeConfig(this));
         PromiseInstanceStore provider = this.instanceProvider;
         CacheReportConfig adConfig = this.adConfig;
         // Each half of the result is null when its config is missing; the processed half is also
         // null when there is no instance store, and the cached half when there is no cache.
         CacheState processed = adConfig != null && provider != null ? filterInstances(provider.getAll(), adConfig, adUnitId) : null;
         AdCache cache = this.cache;
         CacheReportConfig instanceConfig = this.instanceConfig;
         CacheState cached = instanceConfig != null && cache != null ? filterCachedInstances(cache, instanceConfig, adUnitId) : null;
         CachesState status = new CachesState(processed, cached);
         logger.info_brL6HTI(tag, () -> describeStatus(status));
         return status;
      }
   }

   public static final CacheInstance configToCacheInstance(InstanceConfig config) {
      return new CacheInstance(config.getId(), config.getPartner(), config.getEcpm(), config.getPriority());
   }

   public static CacheState filterInstances(List instancesList, CacheReportConfig config, String adUnitId) {
      return selectInstances(instancesList, config, (Function1<ResolvedAd.ResolvedAdEntry, String>) InstanceCreator::informationPartner, (Function1<ResolvedAd.ResolvedAdEntry, CacheInstance>) InstanceCreator::informationToCacheInstance, adUnitId);
   }

   public static CacheState filterCachedInstances(AdCache cache, CacheReportConfig config, String adUnitId) {
      List instances = cache.getAll();
      return selectInstances(instances, config, (Function1<InstanceConfig, String>) InstanceCreator::configPartner, (Function1<InstanceConfig, CacheInstance>) InstanceCreator::configToCacheInstance, adUnitId);
   }

   public static final String informationPartner(ResolvedAd.ResolvedAdEntry information) {
      return information.getInstance().getInformation().getName();
   }

   /**
    * The returned CacheState pairs the size of the whole input list, counted before any filter,
    * with the instances that were kept.
    */
   public static CacheState selectInstances(List list, CacheReportConfig config, Function1 sourceNameExtractor, Function1 instanceMapper, String adUnitId) {
      // LinkedHashMap keeps groups in the order each source first appears, so the output lists all
      // entries of one source before the next, e.g. A1, B1, A2 becomes A1, A2, B1.
      LinkedHashMap groupedBySource = new LinkedHashMap<>();
      for (Object element : list) {
         Object key = sourceNameExtractor.invoke(element);
         Object group = groupedBySource.get(key);
         if (group == null) {
            group = new ArrayList<>();
            groupedBySource.put(key, group);
         }
         ((List) group).add(element);
      }

      // Keeps at most maxPerPartner instances of each source
      ArrayList filteredInstances = new ArrayList<>();
      for (Map.Entry entry : (Set<Map.Entry>) groupedBySource.entrySet()) {
         Iterable topInstances = (Iterable) entry.getValue();
         Integer maxPerPartner = config.getMaxPartnerSize();
         // A null maxPartnerSize keeps the whole group, and Kotlin's take throws
         // IllegalArgumentException for a negative count. E.g. with limit 2, sources A, A, B, A, B
         // give A, A, B, B.
         CollectionsKt.addAll(filteredInstances, CollectionsKt.take(topInstances, maxPerPartner != null ? maxPerPartner.intValue() : ((List) entry.getValue()).size()));
      }

      ArrayList selected = new ArrayList<>();
      for (Object element : filteredInstances) {
         String partner = (String) sourceNameExtractor.invoke(element);
         boolean accepted;
         // A null or empty partner filter accepts every source; otherwise the source name must be
         // in it.
         if (config.getPartnerFilter() != null) {
            accepted = config.getPartnerFilter().isEmpty() || config.getPartnerFilter().contains(partner);
         } else {
            accepted = true;
         }

         if (accepted) {
            // An empty phase list accepts everything; otherwise the ad unit id must be listed. The
            // test does not depend on the element, so it gives the same answer for every entry.
            accepted = config.getPhases().isEmpty() || config.getPhases().contains(adUnitId);
         }

         if (accepted) {
            selected.add(element);
         }
      }

      ArrayList limitedInstances = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selected, 10));
      for (Object element : selected) {
         limitedInstances.add(instanceMapper.invoke(element));
      }

      Integer maxInstances = config.getMaxSize();
      // Continuing the example with filter {B} and maxSize 1, five input entries give
      // CacheState(5, [one B instance]).
      return new CacheState(list.size(), CollectionsKt.take(limitedInstances, maxInstances != null ? maxInstances.intValue() : limitedInstances.size()));
   }

   public static final String describeConfig(InstanceCreator creator) {
      return "Created with ad Config: " + creator.adConfig + " & instance Config: " + creator.instanceConfig;
   }

   public static final String describeStatus(CachesState status) {
      return "Created status: " + status;
   }
}
