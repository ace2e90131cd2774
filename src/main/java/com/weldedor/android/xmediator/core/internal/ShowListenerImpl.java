/*
 * Handles an adapter's show callbacks for one banner. Each callback is logged and then forwarded
 * to the banner's public listener when one is set. A click is also recorded through BannerAd's
 * AdNotifier. A network impression either goes to the banner's ImpressionNotifier, when the
 * missing-impression toggle is on, or is mapped to a LoadResult and passed to the listener. In the
 * second case, when useImpressionCallback allows it, the impression is also tracked: the label is
 * set, AdNotifier.trackImpression runs, and the ImpressionData built from it goes to
 * MmpEventFilter and the listener. The static message methods supply the log text.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.Banner;
import com.drabenex.xmediator.core.api.BannerKt;
import com.drabenex.xmediator.core.api.entities.ImpressionData;
import com.drabenex.xmediator.core.api.entities.InstanceResult;
import com.drabenex.xmediator.core.api.entities.LoadResult;
import com.drabenex.xmediator.core.api.listeners.ShowListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError;
import com.drabenex.xmediator.core.utils.XMediatorToggles;
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger;
import com.drabenex.xmediator.core.utils.logging.Level;
import com.weldedor.android.xmediator.core.banner.BannerAd;

import org.jetbrains.annotations.NotNull;

public final class ShowListenerImpl implements AdapterShowListener {
    @NotNull
    public final Banner banner;

    @NotNull
    public final BannerAd bannerAd;

    @NotNull
    public final AdRequestResult loadResult;

    @NotNull
    public final AdTypeLogger logger;

    @NotNull
    public final ViewabilityConfigService viewabilityConfigService;

    /**
     * Calling getClass() makes a null argument throw NullPointerException, for all arguments
     * except bannerAd, which is stored unchecked.
     */
    public ShowListenerImpl(@NotNull Banner layoutChangeListener, @NotNull BannerAd bannerAd, @NotNull AdRequestResult loadResult, @NotNull AdTypeLogger logger, @NotNull ViewabilityConfigService viewabilityConfigService) {
        layoutChangeListener.getClass();
        loadResult.getClass();
        logger.getClass();
        viewabilityConfigService.getClass();
        this.banner = layoutChangeListener;
        this.bannerAd = bannerAd;
        this.loadResult = loadResult;
        this.logger = logger;
        this.viewabilityConfigService = viewabilityConfigService;
    }

    public static final String showedMessage() {
        return "Received showListener#onShowed";
    }

    public static final String clickedMessage(ShowListenerImpl listener) {
        // The text is "(lid:<lifecycleId>) Received showListener#onClicked".
        return StringBuilderHelper.joinText(new StringBuilder("(lid:"), listener.loadResult.adLifecycle.lifecycleId, ") Received showListener#onClicked");
    }

    public static final String networkImpressionMessage(ShowListenerImpl listener) {
        return "(lid:" + listener.loadResult.adLifecycle.lifecycleId + ") Received showListener#onNetworkImpression - " + listener.loadResult.getNetworkDescription();
    }

    public static final String bannerImpressionMessage(LoadResult result, ShowListenerImpl listener) {
        StringBuilder sb2 = new StringBuilder("(lid:");
        sb2.append(result.getLifecycleId());
        sb2.append(") Banner Impression - ");
        listener.getClass();
        InstanceResult.Success success = result.successResultOrNull();
        // Example: "(lid:7) Banner Impression - Mediation: m - Network: n - AdSpace: top". Without
        // a success result, the middle part is empty: "(lid:7) Banner Impression -  - AdSpace:
        // top".
        sb2.append(success != null ? "Mediation: " + success.getMediation() + " - Network: " + success.getAdNetwork() : "");
        sb2.append(" - AdSpace: ");
        sb2.append(listener.banner.getAdSpace());
        return sb2.toString();
    }

    public static final String dismissedMessage() {
        return "Received showListener#onDismissed";
    }

    @Override
    public final void onClicked() {
        Level level = Level.INFO;
        DeferredOwnerCall4 clickLog = new DeferredOwnerCall4(this, 0);
        logger.log(level, clickLog);
        AdNotifier adNotifier = this.bannerAd.getAdNotifier();
        NotifierService notifierService = adNotifier.notifier;
        // Reads AdNotifier's fields directly to build click metrics with the show delay, time to
        // show and time to load. No close time or reward is included.
        AdRequestResult request = adNotifier.requestProvider.getRequest().withImpressionInfo(adNotifier.impressionInfo);
        long timeToShow = adNotifier.timeToShow;
        String label = adNotifier.label;
        Long timeToLoad = adNotifier.timeToLoad;
        Long showDelay = adNotifier.showDelay;
        ImpressionErrorInfo metrics = new ImpressionErrorInfo(showDelay, timeToShow, null, null, timeToLoad, null, null, 108);
        EventType eventType = EventType.Clicked;
        // The click is recorded and notified before the public listener hears of it.
        notifierService.track(eventType, null, new TrackClickEventLambda(notifierService, request, metrics, label, null));
        notifierService.notifyEvent(eventType, request, metrics);
        ShowListener listener = this.banner.getListener();
        if (listener != null) {
            listener.onClicked();
        }
    }

    @Override
    public final void onDismissed() {
        Level level = Level.DEBUG;
        IndexedLogMessage dismissLog = new IndexedLogMessage(19);
        logger.log(level, dismissLog);
        Banner.Listener listener = this.banner.getListener();
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public final void onNetworkImpression(@NotNull AdapterImpressionInfo info) {
        info.getClass();
        trackNetworkImpression(info);
    }

    @Override
    public final void onShowed() {
        Level level = Level.DEBUG;
        IndexedLogMessage showLog = new IndexedLogMessage(20);
        logger.log(level, showLog);
        Banner.Listener listener = this.banner.getListener();
        if (listener != null) {
            listener.onShowed();
        }
    }

    /**
     * Only checks that error is not null. The failure is not forwarded or tracked here.
     */
    @Override
    public final void onFailedToShow(@NotNull AdapterShowError error) {
        error.getClass();
    }

    @Override
    public final void onNetworkImpression() {
        // Adapters that report an impression without info reach the same path with a null info.
        trackNetworkImpression((AdapterImpressionInfo) null);
    }

    public final void trackNetworkImpression(AdapterImpressionInfo info) {
        // With the toggle on, the ImpressionNotifier handles everything and this method returns
        // early. If the banner has no notifier, nothing is logged or forwarded.
        if (XMediatorToggles.INSTANCE.getBannerNetworkMissingImpression()) {
            ImpressionNotifier impressionNotifier = this.bannerAd.getImpressionNotifier();
            if (impressionNotifier != null) {
                impressionNotifier.notifyImpression(info);
                return;
            }
            return;
        }
        Level level = Level.INFO;
        DeferredOwnerCall4 infoLog = new DeferredOwnerCall4(this, 1);
        logger.log(level, infoLog);
        // The load result gets the impression info before mapping, so the listener sees the
        // network's details.
        LoadResult result = InstanceResultMapper.toLoadResult(this.loadResult.withImpressionInfo(info));
        Banner.Listener listener = this.banner.getListener();
        if (listener != null) {
            listener.onNetworkImpression(result);
        }
        // onNetworkImpression reaches the listener either way. Revenue and impression tracking run
        // only when useImpressionCallback allows it for this result and viewability config.
        if (BannerKt.useImpressionCallback(this.loadResult, this.viewabilityConfigService)) {
            trackBannerImpression(result, info);
        }
    }

    public final void trackBannerImpression(LoadResult result, AdapterImpressionInfo info) {
        Level level = Level.INFO;
        MultiCaseCall impressionLog = new MultiCaseCall(14, result, this);
        logger.log(level, impressionLog);
        // The label must be set before trackImpression so that the time to show and the show start
        // exist when the impression metrics are built.
        this.bannerAd.getAdNotifier().setLabel(this.banner.getAdSpace());
        String s = this.bannerAd.getAdNotifier().trackImpression(info);
        // The impression id returned by trackImpression links this ImpressionData to the tracked
        // event.
        ImpressionData data = ImpressionData.Companion.from(s, result, this.loadResult.placementId, this.banner.getAdSpace(), this.loadResult.adType);
        // When from returns null, neither MmpEventFilter nor the listener's onImpression is
        // called.
        if (data != null) {
            MmpEventFilter filter = MmpEventFilter.instance;
            if (filter != null) {
                filter.trackAdRevenue(data);
            }
            ShowListener listener = this.banner.getListener();
            if (listener != null) {
                listener.onImpression(data);
            }
        }
    }
}
