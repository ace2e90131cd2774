/*
 * Keeps the timing and labelling state of one ad and turns its show, impression, close and
 * show-error moments into tracking calls. setLabel starts the show clock, but only once loadStart
 * is set. trackImpression and onClosed each rebuild the request from requestProvider with the
 * latest impressionInfo, hand stats lambdas to services.scope, and then record and notify an event
 * through NotifierService. Call setLabel before trackImpression, or timeToShow stays 0 in the
 * impression metrics. trackImpression stores impressionInfo, which onClosed and onShowError then
 * reuse.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.ShowError;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.core.utils.XMediatorToggles;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdNotifier {

    /**
     * Set by setLabel and sent with the impression and closed events. Null until then.
     */
    @Nullable
    public String label;

    /**
     * The last info given to trackImpression, attached to every later request rebuilt by onClosed
     * and onShowError.
     */
    @Nullable
    public AdapterImpressionInfo impressionInfo;

    @Nullable
    public Long timeToLoad;

    @Nullable
    public Long loadStart;

    @Nullable
    public Long showDelay;
    /**
     * Base time for showDelay in onShowError. setLabel refreshes it.
     */
    public long lastEventTime;
    /**
     * Milliseconds from loadStart to the setLabel call. Stays 0 if loadStart is null.
     */
    public long timeToShow;
    /**
     * Milliseconds from showStart to onClosed. If showStart is null it keeps its previous value, 0
     * at first.
     */
    public long timeToClose;

    @Nullable
    public Long showStart;

    @NotNull
    public final AdType adType;

    @NotNull
    public final AdRequestResultProvider requestProvider;

    @NotNull
    public final NotifierService notifier;

    @NotNull
    public final TimeSource timeSource;

    @Nullable
    public final SessionTimer sessionTimer;

    @NotNull
    public final AdServices services;

    @NotNull
    public final Startable startable;

    public AdNotifier(@NotNull AdType adType, @NotNull AdRequestResultProvider requestProvider, @NotNull NotifierService notifier, @NotNull TimeSource timeSource, @Nullable SessionTimer sessionTimer, @NotNull AdServices services, @NotNull Startable startable) {
        // Calling getClass() on these four makes a null argument throw NullPointerException.
        // notifier, sessionTimer and startable are stored unchecked.
        adType.getClass();
        requestProvider.getClass();
        timeSource.getClass();
        services.getClass();
        this.adType = adType;
        this.requestProvider = requestProvider;
        this.notifier = notifier;
        this.timeSource = timeSource;
        this.sessionTimer = sessionTimer;
        this.services = services;
        this.startable = startable;
        // timeToLoad starts as 0 rather than null, so the metrics always carry a load time.
        this.timeToLoad = 0L;
    }

    public final void setLabel(@Nullable String label) {
        this.label = label;
        // Example: loadStart 1000 and a clock of 1600 give timeToShow 600 and showStart 1600. The
        // clock is read three times, so the three values can differ slightly.
        Long loadStart = this.loadStart;
        if (loadStart != null) {
            long longValue = loadStart.longValue();
            this.timeToShow = this.timeSource.currentMillis() - longValue;
            this.showStart = Long.valueOf(this.timeSource.currentMillis());
            this.lastEventTime = this.timeSource.currentMillis();
        }
    }

    @NotNull
    public final String trackImpression(@Nullable AdapterImpressionInfo info) {
        this.impressionInfo = info;
        // The request is rebuilt on every call so it carries the info just passed in.
        AdRequestResult request = this.requestProvider.getRequest().withImpressionInfo(this.impressionInfo);
        AdServices services = this.services;
        AdType adType = this.adType;
        String label = this.label;
        LoadedInstance.Bid bid = request.getBid();
        // Session, revenue and impression stats are handed on only when the request has a bid.
        // Without one, only the notifier event below is sent.
        if (bid != null) {
            float price = bid.price;
            AdType realAdType = request.adType;
            XMediatorToggles toggles = XMediatorToggles.INSTANCE;
            // With this toggle on, the request's own ad type replaces the constructor's type for
            // the session and impression lambdas. The revenue lambda always gets realAdType.
            if (toggles.getTrackRealAdTypeEnabled()) {
                adType = realAdType;
            }
            if (toggles.isSegmentationSessionStatsEnabled()) {
                nc.J_2.D(services.scope, null, null, new TrackSessionImpressionLambda(services, adType, price, null), 3);
            }
            nc.J_2.D(services.scope, null, null, new TrackRevenueLambda(services, realAdType, price, null), 3);
            nc.J_2.D(services.scope, null, null, new TrackImpressionSuspendLambda(services, request, adType, price, label, null), 3);
        }
        Map<String, Object> extras;
        Object value;
        // A creative_type extra counts only if it is a String. Any other value, or a missing info
        // or extras map, gives null.
        if (info != null && (extras = info.getExtras()) != null) {
            value = extras.get("creative_type");
        } else {
            value = null;
        }
        String creativeType = value instanceof String ? (String) value : null;
        NotifierService notifier = this.notifier;
        SessionTimer sessionTimer = this.sessionTimer;
        // Snapshot of the session timer's fields at impression time. It is null when there is no
        // timer.
        ReadinessReport report = sessionTimer != null ? new ReadinessReport(sessionTimer.state, sessionTimer.startTime, sessionTimer.elapsedTime, sessionTimer.attempts, sessionTimer.details) : null;
        EventType eventType = EventType.Impression;
        // The recent events list is attached only when impression events are enabled in the
        // notifier's settings.
        ArrayList recentEvents = !notifier.eventSettings.isEnabled(eventType) ? null : notifier.recentEvents.getAll();
        String trackedCreativeType = XMediatorToggles.INSTANCE.isTrackCreativeTypeEnabled() ? creativeType : null;
        ImpressionErrorInfo metrics = new ImpressionErrorInfo(this.showDelay, this.timeToShow, null, null, this.timeToLoad, null, trackedCreativeType, 44);
        // Each call makes a fresh random id. It is passed to track and returned, so the caller can
        // link its own impression data to this event.
        String impressionId = UUID.randomUUID().toString();
        notifier.track(eventType, impressionId, new TrackImpressionEventLambda(notifier, request, metrics, report, this.label, recentEvents, null));
        notifier.notifyEvent(eventType, request, metrics);
        return impressionId;
    }

    public final void onClosed(@Nullable Boolean rewardGranted) {
        Long showStart = this.showStart;
        if (showStart != null) {
            this.timeToClose = this.timeSource.currentMillis() - showStart.longValue();
        }
        AdRequestResult request = this.requestProvider.getRequest().withImpressionInfo(this.impressionInfo);
        AdServices services = this.services;
        long timeToClose = this.timeToClose;
        AdType realAdType = request.adType;
        XMediatorToggles toggles = XMediatorToggles.INSTANCE;
        // The same type choice as in trackImpression. The close lambda below always gets
        // realAdType.
        AdType type = toggles.getTrackRealAdTypeEnabled() ? realAdType : this.adType;
        if (toggles.isSegmentationSessionStatsEnabled()) {
            nc.J_2.D(services.scope, null, null, new TrackSessionCloseLambda(services, type, timeToClose, null), 3);
        }
        nc.J_2.D(services.scope, null, null, new TrackCloseCoroutine(services, request, timeToClose, null), 3);
        NotifierService notifier = this.notifier;
        // Unlike the impression metrics, these include timeToClose and rewardGranted, which may be
        // null.
        ImpressionErrorInfo metrics = new ImpressionErrorInfo(this.showDelay, this.timeToShow, this.timeToClose, null, this.timeToLoad, rewardGranted, null, 72);
        EventType eventType = EventType.Closed;
        notifier.track(eventType, null, new TrackClosedEventLambda(notifier, request, metrics, this.label, null));
        notifier.notifyEvent(eventType, request, metrics);
    }

    public final void onShowError(@NotNull ShowError showError) {
        showError.getClass();
        // showDelay is measured once. Later show errors reuse the first value. Example:
        // lastEventTime 2000 and a clock of 2350 give 350.
        if (this.showDelay == null) {
            this.showDelay = this.timeSource.currentMillis() - this.lastEventTime;
        }
        SessionTimer sessionTimer = this.sessionTimer;
        this.notifier.trackShowError(this.requestProvider.getRequest().withImpressionInfo(this.impressionInfo), this.timeToShow, showError, sessionTimer != null ? new ReadinessReport(sessionTimer.state, sessionTimer.startTime, sessionTimer.elapsedTime, sessionTimer.attempts, sessionTimer.details) : null, this.label, this.timeToLoad, this.showDelay);
    }
}
