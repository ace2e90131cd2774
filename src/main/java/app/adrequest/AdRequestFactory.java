/*
 * Builds AdMob ad requests whose builders all carry the provider's request agent and one AdMob
 * network-extras bundle. An ad string is added only when the caller passes a non-empty one.
 */
package app.adrequest;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

/** Фабрика {@link AdRequest} для AdMob. */
public final class AdRequestFactory {

    /**
     * Read on every createBuilder call, so the request agent present at build time is the one the
     * request carries.
     */
    public final adconfig.AbTest requestAgentProvider;

    public AdRequestFactory(adconfig.AbTest requestAgentProvider) {
        this.requestAgentProvider = requestAgentProvider;
    }

    /** Пустой {@code adString} → запрос без ad string. */
    public AdRequest buildRequest(String adString) {
        // A null adString throws here instead of falling back to the plain request.
        if (adString.isEmpty()) {
            return createBuilder().build();
        }
        return createBuilder().setAdString(adString).build();
    }

    public AdRequest.Builder createBuilder() {
        // A new builder is made on each call, so two requests never share builder state.
        return new AdRequest.Builder()
                .setRequestAgent(requestAgentProvider.requestAgent)
                .addNetworkExtrasBundle(AdMobAdapter.class,
                        androidx.media3.extractor.text.cea.a_2.d("query_info_type", "requester_type_5"));
    }
}
