/*
 * Serves as two SDK callbacks that both complete one shared SafeContinuation: Facebook Audience
 * Network initialization and Unity Ads token generation. Initialization resumes with Unit on
 * success or with an Initialization load error. The token callback resumes with a server bidder
 * response or with a RequestFailed error. Both paths log first and resume last.
 */
package com.drabenex.xmediator.mediation.facebook;

import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.core.EitherKt;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse;
import com.drabenex.xmediator.core.utils.SafeContinuation;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.drabenex.xmediator.mediation.applovin.max.MaxLogMessages;
import com.drabenex.xmediator.mediation.facebook.utils.LoggerCategoryKt;
import com.drabenex.xmediator.mediation.levelplay.LevelPlayLogMessage;
import com.drabenex.xmediator.mediation.mintegral.adapters.bidder.AdapterLogMessage;
import com.facebook.ads.AudienceNetworkAds;
import com.unity3d.ads.IUnityAdsTokenListener;

import app.util.ParserHelpers;

import kotlin.Unit;
import kotlin.text.StringsKt;

public final class FacebookInitListener implements AudienceNetworkAds.InitListener, IUnityAdsTokenListener {
    /**
     * The single continuation that either callback completes; both callbacks resume it with an
     * Either.
     */
    public final SafeContinuation continuation;

    public FacebookInitListener(SafeContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        Either either;
        // Only isSuccess() decides the branch; the rest of the result is handed to the log only on
        // the failure path.
        if (result.isSuccess()) {
            either = EitherKt.success(Unit.INSTANCE);
            XMediatorLogger.INSTANCE.debug_brL6HTI(LoggerCategoryKt.getLogTag(Category.Companion), new MaxLogMessages(10));
        } else {
            XMediatorLogger.INSTANCE.error_brL6HTI(LoggerCategoryKt.getLogTag(Category.Companion), new androidx.work.impl.b(result, 23));
            either = EitherKt.error(AdapterLoadError.Initialization.INSTANCE);
        }
        // Resumed once, after either branch has set either, so success and failure share one exit.
        this.continuation.resume(either);
    }

    @Override
    public void onUnityAdsTokenReady(String token) {
        // A null, empty or whitespace-only token counts as a failure; for example, "   " fails the
        // isBlank check just as null does.
        if (token == null || StringsKt.isBlank(token)) {
            XMediatorLogger.INSTANCE.error_brL6HTI(com.drabenex.xmediator.mediation.unity.utils.LoggerCategoryKt.getLoggerTag(Category.Companion), new AdapterLogMessage(16));
            // Resumes with a RequestFailed error carrying the fixed reason string
            // TOKEN_GENERATION_FAILED, so a caller sees no token at all.
            this.continuation.resume(EitherKt.error(new AdapterLoadError.RequestFailed(null, "TOKEN_GENERATION_FAILED", null, 5, null)));
        } else {
            XMediatorLogger.INSTANCE.debug_brL6HTI(com.drabenex.xmediator.mediation.unity.utils.LoggerCategoryKt.getLoggerTag(Category.Companion), new LevelPlayLogMessage(token, 14));
            // A usable token is paired with the key buyer_uid through
            // ParserHelpers.singletonMapOfPair and wrapped in a ServerBidderAdapterResponse for
            // server bidding.
            this.continuation.resume(EitherKt.success(new ServerBidderAdapterResponse(ParserHelpers.singletonMapOfPair("buyer_uid", token))));
        }
    }
}
