/*
 * Builds one AdEvent.WaterfallEvent from an event type and a viewer waterfall record, reading the
 * placement, stats and show data from the waterfall and the session, instance and custom data from
 * its load result. The single static method converts nested domain objects into DTOs as it goes:
 * instance results, discarded cached instances, show details with a string error code, readiness
 * counters with lifecycle timing, and the adapter format sequence as short keys. Most values
 * absent in the input stay null in the event, while notifyParams, the overall lifecycle time and
 * the properties map are always filled.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.CustomProperties;
import com.drabenex.xmediator.core.api.entities.ShowError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class AdResponseMapper {
    @NotNull
    public static AdEvent.WaterfallEvent mapToResponse(@NotNull EventType type, @NotNull ViewerEventData.Waterfall waterfall) {
        ShowDetailsDto showDetailsDto;
        String str;
        String placementId = waterfall.placementId;
        InternalLoadResult waterfallResult = waterfall.result;
        String sessionId = waterfallResult.adLifecycle.sessionId;
        String strId = waterfallResult.waterfallId;
        // The full list of instance results is sent only for MatchedRequest and UnmatchedRequest
        // events; every other event type carries null here.
        ArrayList arrayList = type != EventType.MatchedRequest && type != EventType.UnmatchedRequest ? null : AdResultMapper.toAdResults(waterfallResult.instances);
        InstanceResult.SuccessResult winnerInstance = waterfall.winnerInstance;
        // The index of the network instance is reported only when no explicit winner was given;
        // with a winner it stays null.
        Integer numValueOf = winnerInstance == null ? waterfallResult.networkInstanceIndex : null;
        AdEventDto adEventDtoTo;
        // The condition also reassigns winnerInstance, so the event falls back to the load
        // result's network instance when the waterfall names no winner; only when both are null is
        // the event DTO null.
        if (winnerInstance == null && (winnerInstance = waterfallResult.networkInstance) == null) {
            adEventDtoTo = null;
        } else {
            adEventDtoTo = AdResultMapper.toAdResult(winnerInstance);
        }
        // The three strategy values come from BidStrategies, so they are the same for every event
        // built here.
        String str2 = BidStrategies.basicStrategy;
        List<AdEventDto> list = BidStrategies.defaultStrategies;
        String str3 = BidStrategies.fastStrategy;
        Iterable discardedCachedInstances = waterfall.discardedCachedInstances;
        ArrayList arrayList2 = null;
        // A null discarded list stays null in the event, while an empty one gives an empty list.
        if (discardedCachedInstances != null) {
            ArrayList arrayList3 = new ArrayList<>(kotlin.collections.K_2.s(discardedCachedInstances, 10));
            for (DiscardedCachedInstance discardedCachedInstance : (Iterable<DiscardedCachedInstance>) discardedCachedInstances) {
                arrayList3.add(new DiscardedCachedInstanceDto(discardedCachedInstance.id, discardedCachedInstance.lossEcpm, discardedCachedInstance.notifyParams));
            }
            arrayList2 = arrayList3;
        }
        WaterfallInfoDto waterfallInfoDto = new WaterfallInfoDto(waterfallResult.waterfallInfo.cacheInfo);
        CustomProperties customProperties = waterfallResult.customProperties;
        String adSpace = waterfall.adSpace;
        // Without an ad space the custom properties are passed as they are; otherwise an entry
        // keyed app_ad_space with the ad space value is combined with them.
        Map properties = adSpace == null ? customProperties.getAll()
                : kotlin.collections.g0_2.m(customProperties.getAll(), kotlin.collections.f0_2.d(new Pair<>("app_ad_space", adSpace)));
        String typeValue = waterfall.type.getValue();
        Map<String, Object> statsProperties = waterfall.stats;
        Map<String, Object> map = waterfallResult.notifyParams;
        // A null notifyParams is not passed on; the value from kotlin.collections.g0_2.f() is used
        // instead.
        Map map2 = map == null ? kotlin.collections.g0_2.f() : map;
        ShowDetails showDetails = waterfall.showDetails;
        if (showDetails != null) {
            Long showDelay = showDetails.showDelay;
            long timeToShow = showDetails.timeToShow;
            Long timeToClose = showDetails.timeToClose;
            ShowError showError = showDetails.showError;
            // The error becomes a short string code, e.g. AlreadyUsed gives already_used and a
            // Capped error with rule id r1 gives capped_r1.
            if (showError != null) {
                if (showError.equals(ShowError.AlreadyUsed.INSTANCE)) {
                    str = "already_used";
                } else if (showError.equals(ShowError.Loading.INSTANCE)) {
                    str = "loading";
                } else if (showError.equals(ShowError.NoLongerAvailable.INSTANCE)) {
                    str = "no_longer_available";
                } else if (showError.equals(ShowError.NotRequested.INSTANCE)) {
                    str = "not_requested";
                } else if (showError instanceof ShowError.ShowFailed) {
                    Integer adapterCode = ((ShowError.ShowFailed) showError).getAdapterCode();
                    String errorName = ((ShowError.ShowFailed) showError).getErrorName();
                    // ShowFailed with code 3 and name timeout gives show_failed_3_timeout; with
                    // only the code it gives show_failed_3, and with only the name
                    // show_failed_timeout.
                    if (adapterCode == null || errorName == null) {
                        if (adapterCode != null) {
                            str = "show_failed_" + adapterCode.intValue();
                        } else {
                            str = "show_failed_" + errorName;
                        }
                    } else {
                        str = "show_failed_" + adapterCode.intValue() + "_" + errorName;
                    }
                } else {
                    // A ShowError kind not listed above throws instead of producing a code.
                    if (!(showError instanceof ShowError.Capped)) {
                        throw new Pb.q();
                    }
                    str = "capped_" + ((ShowError.Capped) showError).getRuleId();
                }
            } else {
                str = null;
            }
            showDetailsDto = new ShowDetailsDto(showDetails.closeForced, showDelay, timeToShow, timeToClose, str, showDetails.creativeType);
        } else {
            showDetailsDto = null;
        }
        AdReadinessReport adReadinessReport = waterfall.adReadinessReport;
        ShowDetails showDetails2 = waterfall.showDetails;
        // The load time is read from the same show details, so it is null whenever the waterfall
        // has none.
        Long timeToLoad = showDetails2 != null ? showDetails2.timeToLoad : null;
        AdLifecycle adLifecycle = waterfallResult.adLifecycle;
        ShowCounters showCounters = null;
        // Readiness counters exist only when a readiness report was attached; each check time that
        // is null stays null.
        if (adReadinessReport != null) {
            int readyChecks = adReadinessReport.readyChecks;
            int notReadyChecks = adReadinessReport.notReadyChecks;
            int failToShows = adReadinessReport.failToShows;
            lc.e timeUntilFirstCheck = adReadinessReport.timeUntilFirstCheck;
            Long lValueOf = timeUntilFirstCheck != null ? Long.valueOf(lc.e.g(timeUntilFirstCheck.b)) : null;
            lc.e timeUntilLastCheck = adReadinessReport.timeUntilLastCheck;
            showCounters = new ShowCounters(readyChecks, notReadyChecks, failToShows, lValueOf, timeUntilLastCheck != null ? Long.valueOf(lc.e.g(timeUntilLastCheck.b)) : null);
        }
        Long lValueOf2 = adLifecycle.snapshotOverallTime;
        // Without a snapshot the overall time is measured live, e.g. created at 1000 ms and now
        // 4500 ms gives 3500 ms.
        if (lValueOf2 == null) {
            lValueOf2 = Long.valueOf(adLifecycle.timeProvider.currentMillis() - adLifecycle.createdAt);
        }
        ImpressionCounterDto impressionCounterDto = new ImpressionCounterDto(showCounters, timeToLoad, lValueOf2.longValue(), adLifecycle.lifecycleCount);
        AdLoadParams iafInfo = waterfallResult.iafInfo;
        String name = iafInfo != null ? iafInfo.name : null;
        SequenceConfig sequenceConfig;
        // Both the name and the sequence config are null when the load result has no iafInfo.
        if (iafInfo != null) {
            ArrayList sequence = iafInfo.adapterInfo.sequence;
            ArrayList formatKeys = new ArrayList<>();
            // Example: a sequence of INTERSTITIAL, REWARDED and BANNER_MREC gives the keys itt,
            // rew and ban_m in the same order.
            int size = sequence.size();
            int i = 0;
            // Short keys for the formats of the sequence; formats without a key are skipped.
            while (i < size) {
                Object item = sequence.get(i);
                i++;
                AdFormat adFormat = (AdFormat) item;
                String key;
                if (adFormat.equals(AdFormat.INTERSTITIAL)) {
                    key = "itt";
                } else if (adFormat.equals(AdFormat.REWARDED)) {
                    key = "rew";
                } else if (adFormat.equals(AdFormat.APP_OPEN)) {
                    key = "apo";
                } else if (adFormat.equals(AdFormat.BANNER_PHONE)) {
                    key = "ban_p";
                } else if (adFormat.equals(AdFormat.BANNER_TABLET)) {
                    key = "ban_t";
                } else if (adFormat.equals(AdFormat.BANNER_MREC)) {
                    key = "ban_m";
                } else if (adFormat.equals(AdFormat.BANNER_ADAPTIVE)) {
                    key = "ban_a";
                } else if (adFormat.equals(AdFormat.NATIVE_CUSTOM)) {
                    key = "nat_c";
                } else if (adFormat.equals(AdFormat.NATIVE_SMALL)) {
                    key = "nat_s";
                } else {
                    key = null;
                }
                if (key != null) {
                    formatKeys.add(key);
                }
            }
            float minValueRatio = iafInfo.adapterInfo.minValueRatio;
            int position = iafInfo.position;
            sequenceConfig = new SequenceConfig(formatKeys, minValueRatio, position);
        } else {
            sequenceConfig = null;
        }
        // Arguments are positional, so their order must match the WaterfallEvent constructor
        // exactly.
        return new AdEvent.WaterfallEvent(placementId, sessionId, strId, arrayList, numValueOf, adEventDtoTo, str2, list, str3, arrayList2, waterfallInfoDto, properties, typeValue, statsProperties, map2, showDetailsDto, impressionCounterDto, name, sequenceConfig);
    }
}
