/*
 * Packs many unrelated deferred calls into one Function0 class: the constructor takes an index
 * plus two untyped slots, and invoke casts the slots to the types the chosen case needs before
 * calling it. Cases 0 to 15 forward to static message and formatting methods across the ad
 * components, 16 and 17 act on billing plan state and return Unit, and the default case computes a
 * paywall visibility flag. Types are checked only at invoke time, so a wrong pairing of index and
 * values fails then with a ClassCastException.
 */
package com.weldedor.android.xmediator.core.internal;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.compose.runtime.MutableState;

import app.billing.PlanLoaded;
import app.billing.PlanState;
import app.billing.PlanViewModel;
import app.paywall.PremiumState;

import com.talnevia.billing.OfferPaywall;
import com.drabenex.xmediator.core.api.entities.HttpError;
import com.drabenex.xmediator.core.api.entities.LoadResult;
import com.drabenex.xmediator.core.api.entities.MediationResult;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo;

import util.Closer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MultiCaseCall implements Function0 {
    public final int caseIndex;
    public final Object receiver;
    public final Object argument;

    /**
     * Unlike the other wrappers, the index comes first here; receiver and argument are stored as
     * plain Objects and are not checked until invoke casts them.
     */
    public MultiCaseCall(int caseIndex, Object receiver, Object argument) {
        this.caseIndex = caseIndex;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return RefreshTimer.formatLog((RefreshTimer) this.receiver, (Function0) this.argument);
            case 1:
                return CreativeDetector.noJsonFieldMessage((CreativeDetector) this.receiver, (Class) this.argument);
            case 2:
                return CreativeDetector.LifecycleCallbacks.activityMessage((CreativeDetector) this.receiver, (Activity) this.argument);
            case 3:
                return BatchDispatcher.NestedDispatcher.httpErrorMessage((RequestHolder) this.receiver, (HttpError) this.argument);
            case 4:
                return CreativeViewScanner.viewMessage((CreativeDetector) this.receiver, (View) this.argument);
            case 5:
                return HostStatusService.noHostHeaderMessage((Wc.c0_2) this.receiver, (Wc.z0_2) this.argument);
            case 6:
                return AdManualLoader.buildLoadLogMessage((AdManualLoader) this.receiver, (AdLoadData) this.argument);
            case 7:
                // Here and in case 14 the receiver slot holds the result value and the argument
                // slot holds the component, the reverse of the other cases.
                return InitializeCoroutine.formatNetworkResults((MediationResult) this.receiver, (SdkInitializer) this.argument);
            case 8:
                return HtmlExtractionCoroutine.describeAdContext((CreativeDetector) this.receiver, (String) this.argument);
            case 9:
                return InstanceResultMapper.impressionSubNetworkReplacedMessage((Instance.MediationInstance) this.receiver, (AdapterImpressionInfo) this.argument);
            case 10:
                return InstanceResultMapper.subNetworkReplacedMessage((Instance.MediationInstance) this.receiver, (AdapterLoadInfo) this.argument);
            case 11:
                return BannerTimer.formatLog((BannerTimer) this.receiver, (Function0) this.argument);
            case 12:
                return BannerImpressionTracker.formatLog((BannerImpressionTracker) this.receiver, (Function0) this.argument);
            case 13:
                return MissingCloseDetector.eventMessage((MissingCloseDetector) this.receiver, (MissingCloseDetector.Event) this.argument);
            case 14:
                return ShowListenerImpl.loadResultMessage((LoadResult) this.receiver, (ShowListenerImpl) this.argument);
            case 15:
                return RequestCompressionInterceptor.describeCompression((Wc.x0_2) this.receiver, (CompressionResult) this.argument);
            // Refreshes the PlanViewModel with the given Context and returns Unit.INSTANCE so the
            // call fits the Object return of Function0.
            case 16:
                ((PlanViewModel) this.receiver).refresh((Context) this.argument);
                return Unit.INSTANCE;
            case 17:
                // The receiver must be a PlanLoaded; any other PlanState throws ClassCastException
                // here, before any URL is built.
                String str = ((PlanLoaded) ((PlanState) this.receiver)).plan.productId;
                Context context = (Context) this.argument;
                // The product id and the app's package name are appended as query parameters to a
                // fixed store URL, which Closer.openUrl then opens with the same Context.
                Closer.openUrl(context, "https://play.google.com/store/account/subscriptions?sku=" + str + "&package=" + context.getPackageName());
                return Unit.INSTANCE;
            default:
                // True only when the receiver state holds false, the argument state holds true,
                // and OfferPaywall.shouldShow returns true for the current premium status; the &&
                // chain short-circuits, so shouldShow is not called unless the first two
                // conditions hold.
                return !((Boolean) ((MutableState) this.receiver).getValue()).booleanValue() && ((Boolean) ((MutableState) this.argument).getValue()).booleanValue() && OfferPaywall.INSTANCE.shouldShow(PremiumState.isPremium());
        }
    }
}
