/*
 * Watches a banner's being-shown flow for one named network and tells a single listener whether an
 * impression counts. addListener stores the listener, replacing any earlier one, and launches a
 * collector on the flow in the given coroutine scope. The resulting job is kept in the
 * TrackingSession. onReady reports ImpressionError.None, while reset reports
 * NoImpressionRecordedError only when the session's impressionRecorded flag is set. Both then
 * cancel the job and clear the listener, so the listener hears nothing more unless it is added
 * again.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BannerImpressionTracker implements ListenerHost {
    @NotNull
    public final String networkName;

    @Nullable
    public Function1<? super ImpressionError, Unit> listener;

    /**
     * Set to Created in the constructor; isEnabled compares it with Finished.
     */
    @NotNull
    public final TrackingState state;
    @NotNull
    public final TrackingSession session;

    public BannerImpressionTracker(@NotNull CoroutineScope coroutineScope, @NotNull Viewable viewable, @NotNull String str) {
        this.networkName = str;
        this.session = new TrackingSession(coroutineScope, viewable);
        this.state = TrackingState.Created;
    }

    public static final String missingImpressionMessage() {
        return "record missing impression error";
    }

    public static final String networkImpressionMessage() {
        return "record network impression ";
    }

    public static final String startTrackingMessage() {
        return "start tracking ";
    }

    @Override
    public final void addListener(@NotNull Function1<? super ImpressionError, Unit> function1) {
        logDebug(new MessageLambda(11));
        this.listener = function1;
        // The BeingShownCollector receives both the session and this tracker, so it can read and
        // update session state while the flow is collected.
        TrackingSession session = this.session;
        rc.l1_2 beingShownFlow = session.bannerState.getBeingShownFlow();
        BeingShownCollector collector = new BeingShownCollector(session, this, null);
        // launchIn starts collection in the session's scope. The returned Job is kept in the
        // session so that onReady and reset can cancel it.
        session.job = FlowKt.launchIn(new rc.F0_2(beingShownFlow, collector), session.scope);
    }

    @Override
    public final boolean isEnabled() {
        return this.state != TrackingState.Finished;
    }

    @Override
    public final void onReady() {
        logDebug(new MessageLambda(13));
        Function1<? super ImpressionError, Unit> function1 = this.listener;
        if (function1 != null) {
            // Reports no error (the impression counts) to the current listener before tearing down
            // tracking.
            function1.invoke(ImpressionError.None.INSTANCE);
        }
        TrackingSession session = this.session;
        Job job = session.job;
        if (job != null) {
            // Cancelling the job stops the flow collection, so no more being-shown events reach
            // the collector.
            job.cancel(null);
        }
        // Clearing the job and the listener means a later reset or onReady neither cancels again
        // nor notifies the old listener.
        session.job = null;
        this.listener = null;
        TrackingState created = TrackingState.Created;
    }

    @Override
    public final void reset() {
        // NoImpressionRecordedError goes to the listener only when impressionRecorded is set;
        // otherwise reset just tears the tracking down.
        if (this.session.impressionRecorded) {
            logDebug(new MessageLambda(12));
            Function1<? super ImpressionError, Unit> function1 = this.listener;
            if (function1 != null) {
                function1.invoke(ImpressionError.ImpressionErrorCode.NoImpressionRecordedError.INSTANCE);
            }
        }
        TrackingSession session = this.session;
        Job job = session.job;
        if (job != null) {
            job.cancel(null);
        }
        session.job = null;
        this.listener = null;
        TrackingState created = TrackingState.Created;
    }

    public final void logDebug(Function0<String> function0) {
        XMediatorLogger.INSTANCE.debug_brL6HTI(Category.Companion.getBanner_07kVy60(),
                new CapturingLambda(12, this, function0));
    }

    /**
     * Prefixes the message with the network name. For example, network "Alpha" and message "start
     * tracking " give "(Alpha) BannerNetworkBasedImpressionTracker: start tracking ".
     */
    public static final String formatLogMessage(BannerImpressionTracker bannerImpressionTracker, Function0 function0) {
        return "(" + bannerImpressionTracker.networkName + ") BannerNetworkBasedImpressionTracker: " + ((String) function0.invoke());
    }

    /**
     * Per-tracker state: the scope and Viewable fixed at construction, the running collection job,
     * and the impressionRecorded flag that reset reads.
     */
    public final class TrackingSession {
        @Nullable
        public Job job;
        public boolean impressionRecorded;
        @NotNull
        public final CoroutineScope scope;
        @NotNull
        public final Viewable bannerState;

        public TrackingSession(@NotNull CoroutineScope coroutineScope, @NotNull Viewable viewable) {
            this.scope = coroutineScope;
            this.bannerState = viewable;
        }
    }
}
