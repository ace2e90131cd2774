/*
 * Receives show callbacks from a native ad adapter and turns them into SDK events. An impression
 * updates the shared AdNotifier's latency and impression tracker, then builds ImpressionData for
 * revenue tracking and the public listener. A click sends a Clicked event through the notifier
 * service and then reaches the public listener. Dismissal, failure and showed callbacks do nothing
 * here.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.Native;
import com.drabenex.xmediator.core.api.entities.ImpressionData;
import com.drabenex.xmediator.core.api.entities.LoadResult;
import com.drabenex.xmediator.core.api.listeners.ShowListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError;
import com.drabenex.xmediator.core.domain.native_.NativeAdapter;
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger;
import com.drabenex.xmediator.core.utils.logging.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NativeShowListener implements AdapterShowListener {
    @NotNull
    public final AdNotifier session;
    @NotNull
    public final NativeAdapter nativeAdapter;
    @NotNull
    public final AdTypeLogger logger;
    @NotNull
    public final LazyDependencies timer;
    /**
     * Set from outside after construction; while it is null, events are still tracked internally
     * but reach no public callback.
     */
    @Nullable
    public Native.Listener listener;
    /**
     * Passed into ImpressionData as is, so a null value yields impression data without a click id.
     */
    @Nullable
    public String clickId;
    @NotNull
    public final InternalLoadResult adInfo;
    /**
     * Set on each impression and never cleared here.
     */
    public boolean impressionReported;

    public NativeShowListener(InternalLoadResult internalLoadResult, AdNotifier adNotifier, NativeAdapter nativeAdapter, AdTypeLogger adTypeLogger) {
        // Each listener gets its own LazyDependencies instance.
        LazyDependencies lazyDependencies = new LazyDependencies();
        // Only the load result and the logger are null-checked; the notifier and the adapter are
        // stored unchecked.
        internalLoadResult.getClass();
        adTypeLogger.getClass();
        this.adInfo = internalLoadResult;
        this.session = adNotifier;
        this.nativeAdapter = nativeAdapter;
        this.logger = adTypeLogger;
        this.timer = lazyDependencies;
    }

    public static final String buildClickedMessage(NativeShowListener nativeShowListener) {
        return TextBuilder.appendAndBuild(new StringBuilder("(lid:"), nativeShowListener.adInfo.loadInfo.id, ") Received showListener#onClicked");
    }

    public static final String buildImpressionMessage(NativeShowListener nativeShowListener) {
        // Builds the message from the load id and the load result's summary.
        return "(lid:" + nativeShowListener.adInfo.loadInfo.id + ") Received showListener#onNetworkImpression - " + nativeShowListener.adInfo.summary();
    }

    public final void reportImpression(AdapterImpressionInfo impressionInfo) {
        this.logger.log(Level.INFO, new DeferredOwnerCall7(this, 1));
        this.impressionReported = true;
        AdNotifier adNotifier = this.session;
        // Only the first impression records the latency since show started
        if (adNotifier.impressionLatency == null) {
            // For example, a showStartTime of 1000 and a clock reading of 1350 give a latency of
            // 350.
            adNotifier.impressionLatency = adNotifier.clock.now() - adNotifier.showStartTime;
        }
        adNotifier.impressionTracker.markImpression();
        // The session resolves the impression id, possibly using the network's impression info,
        // which is null for the no-argument callback.
        String impressionId = this.session.resolveImpressionId(impressionInfo);
        ImpressionData.Companion companion = ImpressionData.Companion;
        // The public LoadResult reflects the load result merged with this impression's network
        // info.
        LoadResult loadResult = InstanceResultMapper.toLoadResult(this.adInfo.withImpressionInfo(impressionInfo));
        InternalLoadResult internalLoadResult = this.adInfo;
        ImpressionData impressionData = companion.from(impressionId, loadResult, internalLoadResult.placement, this.clickId, internalLoadResult.extras);
        // When no ImpressionData can be built, revenue tracking and the listener are both skipped,
        // but the latency and tracker updates above have already happened.
        if (impressionData != null) {
            // A static, optional filter; when none is set, revenue is not tracked.
            MmpEventFilter mmpEventFilter = MmpEventFilter.current;
            if (mmpEventFilter != null) {
                mmpEventFilter.trackAdRevenue(impressionData);
            }
            ShowListener listener = this.listener;
            if (listener != null) {
                listener.onImpression(impressionData);
            }
        }
    }

    @Override
    public final void onClicked() {
        this.logger.log(Level.INFO, new DeferredOwnerCall7(this, 0));
        AdNotifier adNotifier = this.session;
        NotifierService service = adNotifier.notifierService;
        // The click is reported against the notifier's current load result for its instance key,
        // not against adInfo.
        InternalLoadResult internalLoadResult = adNotifier.loadResults.current().resultFor(adNotifier.instanceKey);
        long j = adNotifier.loadTime;
        String str = adNotifier.requestId;
        Long showLatency = adNotifier.showLatency;
        Long impressionLatency = adNotifier.impressionLatency;
        // Carries the impression latency, load time and show latency; the remaining slots are left
        // null.
        ShowDetails showDetails = new ShowDetails(impressionLatency, j, null, null, showLatency, null, null, 108);
        EventType instanceCandidate = EventType.Clicked;
        // The click goes out both through an async coroutine and the synchronous notifyEvent
        // below, each with the same load result and details.
        service.notifyAsync(instanceCandidate, null, new NotifierClickCoroutine(service, internalLoadResult, showDetails, str, null));
        service.notifyEvent(instanceCandidate, internalLoadResult, showDetails);
        ShowListener listener = this.listener;
        if (listener != null) {
            listener.onClicked();
        }
    }

    @Override
    public final void onDismissed() {
    }

    @Override
    public final void onFailedToShow(@NotNull AdapterShowError adapterShowError) {
        adapterShowError.getClass();
    }

    @Override
    public final void onNetworkImpression(@NotNull AdapterImpressionInfo adapterImpressionInfo) {
        adapterImpressionInfo.getClass();
        reportImpression(adapterImpressionInfo);
    }

    @Override
    public final void onNetworkImpression() {
        // A network impression without info follows the same path with null impression info.
        reportImpression((AdapterImpressionInfo) null);
    }

    @Override
    public final void onShowed() {
    }
}
