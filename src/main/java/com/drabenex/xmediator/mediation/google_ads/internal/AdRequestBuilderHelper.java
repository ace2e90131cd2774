/*
 * Assembles a Google AdRequest from an AdConfig and hands it to a callback as an Either result.
 * buildRequest fills the builder created in the constructor with the request agent, an AdMob
 * network-extras bundle and further extras from AdRequestExtras. That bundle carries consent, the
 * placement id and custom key-values. When the config has a uuid, the ad string is first fetched
 * through the gateway's ad service, so the listener fires later from the fetch callback. Otherwise
 * the listener fires before buildRequest returns.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import android.app.Activity;
import android.os.Bundle;

import com.drabenex.xmediator.core.api.entities.HttpError;
import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import java.lang.ref.WeakReference;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AdRequestBuilderHelper {
    public final GoogleAdsGateway adapterContext;
    public final AdConfig config;
    public final WeakReference<Activity> activityRef;
    public final AdRequest.Builder requestBuilder;

    public AdRequestBuilderHelper(
            GoogleAdsGateway adapterContext, AdConfig config, WeakReference<Activity> activityRef
    ) {
        this.adapterContext = adapterContext;
        this.config = config;
        this.activityRef = activityRef;
        // There is one builder per helper: each buildRequest call writes into this same instance,
        // and the asynchronous fetch handler sets the ad string on it.
        this.requestBuilder = new AdRequest.Builder();
    }

    /**
     * The listener receives Either.Success with the built AdRequest. When the markup fetch fails,
     * it receives Either.Error holding an AdapterLoadError.
     */
    public void buildRequest(Function1 listener) {
        requestBuilder.setRequestAgent(config.requestAgent);
        Bundle networkExtras = new Bundle();
        // Consent values go into the same bundle that is registered for AdMobAdapter below, so
        // they have to be added before that bundle is attached.
        AdConsentUtils.applyConsent(networkExtras, config.trackingSettings, activityRef);
        String placementRequestId = config.placementRequestId;
        if (placementRequestId != null) networkExtras.putString("placement_req_id", placementRequestId);
        Map<String, String> adMobCustomValues = config.adMobCustomValues;
        // A null map adds nothing, but an empty map still attaches an empty admob_custom_keyvals
        // bundle.
        if (adMobCustomValues != null) {
            Bundle keyVals = new Bundle();
            for (Map.Entry<String, String> entry : adMobCustomValues.entrySet()) {
                keyVals.putString(entry.getKey(), entry.getValue());
            }
            networkExtras.putBundle("admob_custom_keyvals", keyVals);
        }
        requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, networkExtras);
        AdRequestExtras.apply(requestBuilder, config);
        String uuid = config.uuid;
        if (uuid != null) {
            // The ad string is resolved asynchronously before the request is delivered: a failed
            // fetch is a RequestFailed load error with code 100101; a fetched string is set as the
            // ad string on the shared builder before the request is built.
            Function1<Either<? extends HttpError, String>, Unit> handler = result -> {
                if (result instanceof Either.Error) {
                    HttpError error = (HttpError) ((Either.Error) result).getError();
                    listener.invoke(new Either.Error(new AdapterLoadError.RequestFailed(100101, error.getMessage(), null)));
                } else {
                    String fetched = (String) ((Either.Success) result).getValue();
                    XMediatorLogger.INSTANCE.info_brL6HTI(LogTags.mainTag, new AdStringLogMessage(adapterContext, fetched, 1));
                    requestBuilder.setAdString(fetched);
                    listener.invoke(new Either.Success(requestBuilder.build()));
                }
                return Unit.INSTANCE;
            };
            // Logs the uuid about to be fetched with variant 0; the handler logs the fetched
            // string with variant 1.
            XMediatorLogger.INSTANCE.info_brL6HTI(
                    LogTags.mainTag, new AdStringLogMessage(adapterContext, uuid, 0)
            );
            ServiceHolder services = adapterContext.adServiceHolder;
            services.adService.fetchMarkup(uuid).enqueue(new StringResponseCallback(services, handler));
        } else {
            // Without a uuid, the configured ad string is used as is if present, and the request
            // is delivered synchronously.
            String adString = config.adString;
            if (adString != null) requestBuilder.setAdString(adString);
            listener.invoke(new Either.Success(requestBuilder.build()));
        }
    }
}
