/*
 * Reacts to a banner network's own refreshes by turning each adapter callback into a new load
 * result derived from the original request. Both outcomes look up the network instance recorded in
 * the request, build a single-instance result, bump a per-placement load counter kept in the
 * shared session bundle, copy the request with a fresh id and a new lifecycle, and hand the copy
 * to the result store. A failure then reaches the banner's listener as a no-fill, while a success
 * swaps the refreshed adapter into the banner. When the request has no network instance, only an
 * error is logged.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.Banner;
import com.drabenex.xmediator.core.api.entities.LoadError;
import com.drabenex.xmediator.core.api.listeners.LoadListener;
import com.drabenex.xmediator.core.domain.banner.BannerAdapter;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadErrorMapper;
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger;
import com.drabenex.xmediator.core.utils.logging.Level;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NetworkAutorefreshListener implements LoadableListener {

    @NotNull
    public final AdTypeLogger logger;

    @NotNull
    public final Banner banner;

    /**
     * Supplies the session id provider, the per-placement counter map and the cache given to each
     * new lifecycle.
     */
    @NotNull
    public final ServiceBundle3 sessionContext;

    @NotNull
    public final BannerAdapter bannerAdapter;

    /**
     * Every callback copies this same request, so each refresh derives from the original load
     * rather than from an earlier refresh.
     */
    @NotNull
    public final InternalLoadResult request;

    /**
     * Receives every derived result before the banner or its listener is told.
     */
    @NotNull
    public final NotifierService resultStore;

    /**
     * Its id provider gives each derived result a new id.
     */
    @NotNull
    public final AdRequestBuilder requestFactory;

    public NetworkAutorefreshListener(@NotNull Banner banner, @NotNull BannerAdapter bannerAdapter, @NotNull InternalLoadResult request, @NotNull AdTypeLogger logger, @NotNull NotifierService resultStore, @NotNull ServiceBundle3 sessionContext, @NotNull AdRequestBuilder requestFactory) {
        this.logger = logger;
        this.banner = banner;
        this.bannerAdapter = bannerAdapter;
        this.request = request;
        this.resultStore = resultStore;
        this.sessionContext = sessionContext;
        this.requestFactory = requestFactory;
    }

    @Override
    public final void onFailedToLoad(@NotNull AdapterLoadError error) {
        // Without a network instance there is no information or latency to copy, so the callback
        // stops after logging.
        InstanceResult.SuccessResult networkInstance = this.request.findNetworkInstance();
        if (networkInstance == null) {
            this.logger.log(Level.ERROR, new StaticValueCall(15));
            return;
        }
        this.logger.log(Level.INFO, new PreferencesLazyFactory(error, 25));
        // The failure keeps the instance's information and latency and maps the adapter error to
        // an instance error.
        InstanceResult.FailureResult failureResult = new InstanceResult.FailureResult(networkInstance.information, networkInstance.latency, AdapterLoadErrorMapper.toInstanceError(error), null);
        ServiceBundle3 serviceBundle3 = this.sessionContext;
        String placementId = this.banner.getPlacementId();
        String strA = serviceBundle3.sessionIdProvider.getSessionId();
        // Load counter per placement, created on first use
        ConcurrentHashMap counts = serviceBundle3.buffer.countsByPlacement;
        Object counter = counts.get(placementId);
        if (counter == null) {
            counter = new AtomicInteger(0);
            // putIfAbsent settles a race between two callbacks on the same placement: the one that
            // loses drops its new counter and uses the stored one, so no increment is lost.
            Object existing = counts.putIfAbsent(placementId, counter);
            if (existing != null) {
                counter = existing;
            }
        }
        // Counts start at 1, so the first refresh of a placement yields 1 and the next yields 2.
        int loadCount = ((AtomicInteger) counter).incrementAndGet();
        AdLifecycle adLifecycle = new AdLifecycle(strA, loadCount, serviceBundle3.cache, null);
        List results = kotlin.collections.I_2.c(failureResult);
        // The copy carries a new id, a one-element result list and the new lifecycle.
        InternalLoadResult internalLoadResultCopy$default = InternalLoadResult.copy$default(this.request, this.requestFactory.idProvider.nextId(), results, adLifecycle, null, null, 8166);
        // Stored before the listener is called, so the result already exists when the listener
        // sees it.
        this.resultStore.onLoadResult(internalLoadResultCopy$default);
        LoadListener loadListener = this.banner.getListener();
        if (loadListener != null) {
            // The listener always gets NoFill, whatever the adapter error was; the detail stays in
            // the attached load result.
            loadListener.onFailedToLoad(LoadError.NoFill.INSTANCE, InstanceResultMapper.toLoadResult(internalLoadResultCopy$default));
        }
    }

    @Override
    public final void onLoaded(@Nullable String creativeId) {
        // Wraps the bare creative id into load info with no other details and delegates to the
        // overload below.
        onLoaded(new AdapterLoadInfo(creativeId, null, null, 6, null));
    }

    @Override
    public final void onLoaded(@NotNull AdapterLoadInfo info) {
        InstanceResult.SuccessResult networkInstance = this.request.findNetworkInstance();
        if (networkInstance == null) {
            this.logger.log(Level.ERROR, new StaticValueCall(13));
            return;
        }
        this.logger.log(Level.INFO, new StaticValueCall(14));
        // The success keeps the information, latency and mapping; sub-network and creative id come
        // from the callback, and the eCPM comes from ReportedEcpmResolver given the instance's
        // configured eCPM and name.
        InstanceResult.SuccessResult successResult = new InstanceResult.SuccessResult(networkInstance.information, networkInstance.latency, info.getSubNetwork(), info.getCreativeId(), ReportedEcpmResolver.resolveReportedEcpm(info, networkInstance.information.ecpm, networkInstance.information.instanceName), networkInstance.mapping);
        ServiceBundle3 serviceBundle3 = this.sessionContext;
        String placementId = this.banner.getPlacementId();
        String strA = serviceBundle3.sessionIdProvider.getSessionId();
        // Load counter per placement, created on first use
        ConcurrentHashMap counts = serviceBundle3.buffer.countsByPlacement;
        Object counter = counts.get(placementId);
        if (counter == null) {
            counter = new AtomicInteger(0);
            Object existing = counts.putIfAbsent(placementId, counter);
            if (existing != null) {
                counter = existing;
            }
        }
        int loadCount = ((AtomicInteger) counter).incrementAndGet();
        AdLifecycle adLifecycle = new AdLifecycle(strA, loadCount, serviceBundle3.cache, null);
        List results = kotlin.collections.I_2.c(successResult);
        InternalLoadResult internalLoadResultCopy$default = InternalLoadResult.copy$default(this.request, this.requestFactory.idProvider.nextId(), results, adLifecycle, null, null, 8166);
        this.resultStore.onLoadResult(internalLoadResultCopy$default);
        // The banner takes the refreshed adapter together with the new result; no listener is
        // called on this path.
        this.banner.refreshBannerByNetwork(this.bannerAdapter, internalLoadResultCopy$default);
    }

    /**
     * Example: code 3 with message timeout gives "Network autorefresh failed. Error: code=3,
     * message=timeout".
     */
    public static final String autorefreshFailedMessage$lambda$0(AdapterLoadError error) {
        return "Network autorefresh failed. Error: code=" + error.getCode() + ", message=" + error.getMessage();
    }

    public static final String autorefreshSucceededMessage$lambda$1() {
        return "Network autorefresh succeeded.";
    }

    public static final String previousSuccessNullLogMessage$lambda$2() {
        return "Network autorefresh failed. Previous success was null!";
    }

    /**
     * Returns the same text as previousSuccessNullLogMessage$lambda$2.
     */
    public static final String previousSuccessNullMessage$lambda$3() {
        return "Network autorefresh failed. Previous success was null!";
    }
}
