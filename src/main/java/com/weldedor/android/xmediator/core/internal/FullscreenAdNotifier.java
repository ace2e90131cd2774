/*
 * Tracks one fullscreen ad display and reports its show, impression, click and close events to a
 * notifier service. notifyShow records the start times, and notifyShowed or notifyImpressionError
 * fixes the impression delay from them. notifyImpression stores the impression info that later
 * click and close reports reuse. Each report builds the load result with that info and timing
 * details, then both dispatches a task and records the event.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.ShowError;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.ImpressionInfoFunction;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo;
import com.drabenex.xmediator.core.utils.XMediatorToggles;
import com.weldedor.android.xmediator.core.api.AdStringInvoker;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FullscreenAdNotifier {

    @NotNull
    public final NotifierService eventTracker;

    /**
     * Set by notifyImpression and read by every later report; it is null until then.
     */
    @Nullable
    public AdapterImpressionInfo impressionInfo;

    /**
     * Milliseconds from notifyShow to the first notifyShowed or notifyImpressionError; it is set
     * once and then kept.
     */
    @Nullable
    public Long impressionDelay;

    /**
     * Null until notifyShow; notifyClose computes the visible duration only when it is set.
     */
    @Nullable
    public Long showedAt;
    /**
     * Zero until notifyShow, so a delay measured before that call equals the raw current time.
     */
    public long startedAt;

    @Nullable
    public String adSpace;

    @NotNull
    public final TimeSource clock;

    @NotNull
    public final InternalLoadResult infoMapper;
    /**
     * Stays 0 when notifyClose runs without a prior notifyShow.
     */
    public long visibleDuration;

    public FullscreenAdNotifier(@NotNull InternalLoadResult internalLoadResult, @NotNull NotifierService notifierService, @NotNull ClockTimeSource timeSource) {
        this.infoMapper = internalLoadResult;
        this.eventTracker = notifierService;
        this.clock = timeSource;
    }

    /**
     * Builds the log text for a show with the given ad space.
     */
    public static final String showTag(String str) {
        return StringCombiner.combine("#onShow adSpace=", str);
    }

    public final void notifyShow(@Nullable String str) {
        LogHelper.logDebug("IAFFullscreenAdNotifier", new AdStringInvoker(str, 22));
        this.adSpace = str;
        // The clock is read twice, so showedAt and startedAt can differ slightly.
        this.showedAt = Long.valueOf(this.clock.currentMillis());
        this.startedAt = this.clock.currentMillis();
    }

    public static final String closeTag() {
        return "#notifyClose";
    }

    public final void notifyClose() {
        LogHelper.logDebug("IAFFullscreenAdNotifier", new LifetimeReportLogSupplier(19));
        Long l = this.showedAt;
        if (l != null) {
            // For example, showedAt 5000 and a close at 12500 give a visible duration of 7500 ms.
            this.visibleDuration = this.clock.currentMillis() - l.longValue();
        }
        InternalLoadResult internalLoadResultWithImpressionInfo = this.infoMapper.withImpressionInfo(this.impressionInfo);
        ShowDetails showDetails = new ShowDetails(this.impressionDelay, 0L, this.visibleDuration, null, 0L, null, null, 72);
        NotifierEvent event = NotifierEvent.Closed;
        this.eventTracker.dispatch(event, null, new CloseEventTask(this.eventTracker, internalLoadResultWithImpressionInfo, showDetails, this.adSpace, null));
        this.eventTracker.record(event, internalLoadResultWithImpressionInfo, showDetails);
    }

    public static final String showedTag() {
        return "#notifyShowed";
    }

    public final void notifyShowed() {
        LogHelper.logDebug("IAFFullscreenAdNotifier", new LifetimeReportLogSupplier(17));
        // Only the first call counts: startedAt 1000 and a call at 1450 give 450, and later calls
        // keep that value.
        if (this.impressionDelay == null) {
            this.impressionDelay = Long.valueOf(this.clock.currentMillis() - this.startedAt);
        }
    }

    public static final String clickTag() {
        return "#notifyClick";
    }

    public final void notifyClick() {
        LogHelper.logDebug("IAFFullscreenAdNotifier", new LifetimeReportLogSupplier(18));
        InternalLoadResult internalLoadResultWithImpressionInfo = this.infoMapper.withImpressionInfo(this.impressionInfo);
        ShowDetails showDetails = new ShowDetails(this.impressionDelay, 0L, null, null, 0L, null, null, 108);
        NotifierEvent event = NotifierEvent.Click;
        this.eventTracker.dispatch(event, null, new ClickEventTask(this.eventTracker, internalLoadResultWithImpressionInfo, showDetails, this.adSpace, null));
        this.eventTracker.record(event, internalLoadResultWithImpressionInfo, showDetails);
    }

    public static final String impressionTag(AdapterImpressionInfo adapterImpressionInfo) {
        return "#notifyImpression impressionInfo=" + adapterImpressionInfo;
    }

    @NotNull
    public final String notifyImpression(@Nullable AdapterImpressionInfo adapterImpressionInfo) {
        LogHelper.logDebug("IAFFullscreenAdNotifier", new ImpressionInfoFunction(adapterImpressionInfo, 1));
        this.impressionInfo = adapterImpressionInfo;
        InternalLoadResult internalLoadResultWithImpressionInfo = this.infoMapper.withImpressionInfo(adapterImpressionInfo);
        Map<String, Object> extras;
        // creative_type is taken from the extras only when it is a String; any other type, or a
        // missing entry, yields null.
        Object obj = (adapterImpressionInfo != null && (extras = adapterImpressionInfo.getExtras()) != null) ? extras.get("creative_type") : null;
        String str2 = obj instanceof String ? (String) obj : null;
        NotifierEvent event = NotifierEvent.Impression;
        // Global stats are collected only when the filter enables impression events.
        ArrayList stats = !this.eventTracker.eventFilter.isEnabled(event) ? null : this.eventTracker.globalStats.getAll();
        // The creative type is reported only while the toggle is on.
        String creativeType = XMediatorToggles.INSTANCE.isTrackCreativeTypeEnabled() ? str2 : null;
        ShowDetails showDetails = new ShowDetails(this.impressionDelay, 0L, null, null, 0L, null, creativeType, 44);
        // Each call creates a fresh random id, which is passed with the dispatched task and
        // returned to the caller.
        String impressionId = UUID.randomUUID().toString();
        this.eventTracker.dispatch(event, impressionId, new ImpressionEventTask(this.eventTracker, internalLoadResultWithImpressionInfo, showDetails, null, this.adSpace, stats, null));
        this.eventTracker.record(event, internalLoadResultWithImpressionInfo, showDetails);
        return impressionId;
    }

    public final void notifyImpressionError(@NotNull ShowError showError) {
        LogHelper.logDebug("IAFFullscreenAdNotifier", new PreferencesLazyFactory(showError, 9));
        // Mirrors notifyShowed, so an impression error also fixes the delay if none was recorded
        // yet.
        if (this.impressionDelay == null) {
            this.impressionDelay = Long.valueOf(this.clock.currentMillis() - this.startedAt);
        }
        this.eventTracker.onImpressionError(this.infoMapper.withImpressionInfo(this.impressionInfo), 0L, showError, null, this.adSpace, 0L, this.impressionDelay);
    }

    public static final String impressionErrorTag(ShowError showError) {
        return "#notifyImpressionError " + showError;
    }
}
