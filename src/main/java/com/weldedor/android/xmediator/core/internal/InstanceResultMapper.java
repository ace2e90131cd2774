/*
 * Converts internal adapter results into the public load result, and folds network-reported values
 * from load and impression callbacks into a successful result. toLoadResult maps each success,
 * failure or unused instance to its public counterpart in the same order. The two apply methods
 * produce a copy only when an eCPM was reported, and they log at debug level under the waterfall
 * tag when a reported sub-network replaces the existing one. The two message builders format the
 * old and new sub-network text.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.InstanceError;
import com.drabenex.xmediator.core.api.entities.InstanceInformation;
import com.drabenex.xmediator.core.api.entities.InstanceResult;
import com.drabenex.xmediator.core.api.entities.LoadResult;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import java.util.ArrayList;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class InstanceResultMapper {
   /**
    * The eCPM is parsed from the string form of the reported_ecpm extra. For example, 2.5 or "2.5"
    * gives 2.5f. "abc", a missing key or null extras give null, and then the result is returned
    * unchanged.
    */
   public static final AdapterResult.SuccessResult applyLoadExtras(AdapterResult.SuccessResult result, AdapterLoadInfo info) {
      Map<String, Object> extras = info.getExtras();
      Object reportedEcpm;
      String reportedEcpmText;
      Float ecpm;
      if (extras != null && (reportedEcpm = extras.get("reported_ecpm")) != null && (reportedEcpmText = reportedEcpm.toString()) != null) {
         ecpm = StringsKt.toFloatOrNull(reportedEcpmText);
      } else {
         ecpm = null;
      }

      if (ecpm != null) {
         float floatValue = ecpm;
         String subNetwork;
         // A reported sub-network wins over the existing one and is logged. Otherwise the current
         // sub-network is kept.
         if (info.getSubNetwork() != null) {
            XMediatorLogger logger = XMediatorLogger.INSTANCE;
            Category.Companion companion = Category.Companion;
            String tag = WaterfallLogTag.TAG;
            companion.getClass();
            logger.debug_brL6HTI(WaterfallLogTag.TAG, new DeferredLogMessage(10, result, info));
            subNetwork = info.getSubNetwork();
         } else {
            subNetwork = result.subNetwork;
         }

         String creativeId = info.getCreativeId();
         // The creative id falls back to the existing one when the adapter reports none.
         result = AdapterResult.SuccessResult.copyWithDefaults(result, 0L, subNetwork, creativeId == null ? result.creativeId : creativeId, floatValue, 35);
      }

      return result;
   }

   public static final String loadSubNetworkReplacedMessage(AdapterResult.SuccessResult result, AdapterLoadInfo adInfo) {
      return "subNetwork=" + result.subNetwork + " was replaced by reported_sub_network=" + adInfo.getSubNetwork();
   }

   /**
    * Unlike the load variant, this reads the sub-network from the reported_sub_network extra. It
    * prints null when that extra is absent or not a String.
    */
   public static final String impressionSubNetworkReplacedMessage(AdapterResult.SuccessResult result, AdapterImpressionInfo impressionInfo) {
      StringBuilder builder = new StringBuilder("subNetwork=").append(result.subNetwork)
            .append(" was replaced by reported_sub_network=");
      Object reportedSubNetwork = impressionInfo.getExtras().get("reported_sub_network");
      return builder.append(reportedSubNetwork instanceof String ? (String) reportedSubNetwork : null).toString();
   }

   @NotNull
   public static final LoadResult toLoadResult(@NotNull InternalLoadResult loadResult) {
      String waterfallId = loadResult.waterfallId;
      Iterable instances = loadResult.instances;
      // The capacity is the input's size when it is a Collection, otherwise 10. The output list
      // keeps the input order and has one entry per instance.
      int capacity = CollectionsKt.collectionSizeOrDefault(instances, 10);
      ArrayList list = new ArrayList<>(capacity);

      for (AdapterResult instance : (Iterable<AdapterResult>) instances) {
         InstanceResult result;
         if (instance instanceof AdapterResult.SuccessResult) {
            AdapterResult.SuccessResult success = (AdapterResult.SuccessResult) instance;
            InstanceDescriptor descriptor = success.information;
            // Instance information is built from the descriptor in the same way in all three
            // branches.
            InstanceInformation information = new InstanceInformation(descriptor.instanceId, descriptor.instanceName, descriptor.className, descriptor.ecpm);
            result = new InstanceResult.Success(information, success.latency, success.subNetwork, success.creativeId, success.ecpm, success.mapping.mediatorName, success.resolveSubNetwork(), null);
         } else if (instance instanceof AdapterResult.FailureResult) {
            AdapterResult.FailureResult failure = (AdapterResult.FailureResult) instance;
            InstanceDescriptor descriptor = failure.information;
            InstanceInformation information = new InstanceInformation(descriptor.instanceId, descriptor.instanceName, descriptor.className, descriptor.ecpm);
            InstanceError error = failure.error;
            result = new InstanceResult.Failure(information, failure.latency, error, null);
         } else {
            // Any AdapterResult other than success, failure or unused throws
            // NoWhenBranchMatchedException, so a new subtype must be mapped here.
            if (!(instance instanceof AdapterResult.UnusedResult)) {
               throw new NoWhenBranchMatchedException();
            }

            InstanceDescriptor descriptor = ((AdapterResult.UnusedResult) instance).information;
            InstanceInformation information = new InstanceInformation(descriptor.instanceId, descriptor.instanceName, descriptor.className, descriptor.ecpm);
            result = new InstanceResult.Unused(information);
         }

         list.add(result);
      }

      // The presentation id comes from the ad lifecycle, and the extras map is passed through as
      // given.
      String adPresentationId = loadResult.adLifecycle.adPresentationId;
      Map<String, Object> extras = loadResult.extras;
      return new LoadResult(waterfallId, list, adPresentationId, extras);
   }

   /**
    * Only an eCPM on the impression info triggers a copy. Without one, the result is returned
    * untouched even when a reported_sub_network extra is present.
    */
   public static final AdapterResult.SuccessResult applyImpressionExtras(AdapterResult.SuccessResult result, AdapterImpressionInfo info) {
      Float ecpm = info.getEcpm();
      if (ecpm != null) {
         float floatValue = ecpm;
         Object reportedSubNetwork = info.getExtras().get("reported_sub_network");
         String subNetwork;
         // The extra counts only when it is a String. Any other type, or null, keeps the existing
         // sub-network.
         if ((reportedSubNetwork instanceof String ? (String) reportedSubNetwork : null) != null) {
            XMediatorLogger logger = XMediatorLogger.INSTANCE;
            Category.Companion companion = Category.Companion;
            String tag = WaterfallLogTag.TAG;
            companion.getClass();
            logger.debug_brL6HTI(WaterfallLogTag.TAG, new DeferredLogMessage(9, result, info));
            Object reported = info.getExtras().get("reported_sub_network");
            subNetwork = reported instanceof String ? (String) reported : null;
         } else {
            subNetwork = result.subNetwork;
         }

         // The creative id is passed as null here, whereas the load path passes the reported id or
         // the existing one.
         result = AdapterResult.SuccessResult.copyWithDefaults(result, 0L, subNetwork, null, floatValue, 43);
      }

      return result;
   }
}
