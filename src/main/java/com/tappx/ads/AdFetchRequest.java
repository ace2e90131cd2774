/*
 * Builds a GET for one ad from the request parameters, privacy state and user agent, then turns
 * the bid answer into a slot holding at most one ad. The ad type is chosen from the markup itself:
 * a Google ad unit id, VAST XML, or else HTML. The COPPA flag is read once at construction, while
 * the other privacy values are read each time the URL is built.
 */
package com.tappx.ads;

import android.content.Context;
import android.net.Uri;

import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.Tappx;
import com.tappx.sdk.android.TappxPrivacyManager;

import java.util.Map;
import java.util.TreeMap;

/**
 * Asks the ad endpoint for one ad. The answer is an OpenRTB bid response whose markup is HTML, or
 * a VAST document for video; it is parsed into an {@link AdSlot2} holding one {@link Ad}.
 */
public class AdFetchRequest extends Request {
    /**
     * Ad Manager unit paths ("/network/unit") and AdMob unit ids.
     */
    private static final java.util.regex.Pattern GOOGLE_AD_UNIT =
            java.util.regex.Pattern.compile("/\\d+(/[\\w.-]+)+|ca-app-pub-\\d+/\\d+");
    private final RequestParams params;
    private final String userAgent;
    private final TappxPrivacyManager privacy;
    private final boolean coppa;

    public AdFetchRequest(Context context, RequestParams params, String userAgent,
                          Response.ResponseListener listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
        this.params = params;
        this.userAgent = userAgent;
        this.privacy = Tappx.getPrivacyManager(context);
        // A snapshot: a later change of the flag does not reach this request.
        this.coppa = PrivacyFlag.PrivacyFlagStore.getInstance(context).build().state == PrivacyFlag.STATE_ON;
        // Ad answers are never cached, so each load asks the server.
        setShouldCache(false);
        setRetryPolicy(new PlaybackConfig(10000, 0, 1f));
    }

    /**
     * The request's endpoint wins: a full URL as it is, a bare host over https. Otherwise the
     * SDK's base URL is used.
     */
    static String baseUrl(AdRequest request) {
        String endpoint = request.getEndpoint();
        // A null, empty or blank endpoint falls back to the SDK base URL.
        if (endpoint == null || endpoint.trim().isEmpty()) {
            return TappxEndpoints.getBaseUrl();
        }
        endpoint = endpoint.trim();
        if (endpoint.startsWith("http://") || endpoint.startsWith("https://")) {
            // Taken as given, with no trailing slash added.
            return endpoint;
        }
        // A bare host gains https and a trailing slash.
        return "https://" + endpoint + "/";
    }

    @Override
    public String getUrl() {
        AdRequest request = params.request;
        Uri.Builder builder = Uri.parse(baseUrl(request)).buildUpon();
        builder.appendQueryParameter("key", params.appKey);
        // Locale.US keeps the lower-casing of the enum name independent of the device language.
        builder.appendQueryParameter("format", params.getSlot().name().toLowerCase(java.util.Locale.US));
        if (params.getSize() != null) {
            builder.appendQueryParameter("size", params.getSize());
        }
        if (request.isUseTestAds()) {
            builder.appendQueryParameter("test", "1");
        }
        appendIfSet(builder, "sdk", request.getSdkType());
        appendIfSet(builder, "mediator", request.getMediator());
        appendIfSet(builder, "gdpr_consent", privacy.getGDPRConsent());
        appendIfSet(builder, "us_privacy", privacy.getUSPrivacy());
        // Tri-state: unknown consent leaves the parameter out instead of sending 0.
        Boolean consent = privacy.hasPersonalInfoConsent();
        if (consent != null) {
            builder.appendQueryParameter("consent", consent ? "1" : "0");
        }
        if (coppa) {
            builder.appendQueryParameter("coppa", "1");
        }
        return builder.build().toString();
    }

    private static void appendIfSet(Uri.Builder builder, String key, String value) {
        if (value != null && !value.isEmpty()) {
            builder.appendQueryParameter(key, value);
        }
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    @Override
    public Map getHeaders() {
        Map headers = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        // Without a user agent the header is left out.
        if (userAgent != null) {
            headers.put("User-Agent", userAgent);
        }
        return headers;
    }

    @Override
    public byte[] getBody() {
        return null;
    }

    /**
     * A bid that cannot be read gives an empty slot, which the loader reports as no fill.
     */
    @Override
    public Response parseNetworkResponse(NetworkRequest2 networkResponse) {
        AdSlot2 slot = new AdSlot2();
        ParsedBid bid = new BidResponseParser().parseBidResponse(networkResponse.getBody());
        if (bid != null) {
            // The ad takes its format from the request parameters, not from the bid.
            slot.getItems().add(toAd(bid, params.format));
        }
        return Response.success(slot);
    }

    /**
     * A Google ad unit is loaded through Google's SDK, VAST markup becomes a video offer, and
     * anything else is an HTML ad.
     */
    static Ad toAd(ParsedBid bid, com.tappx.sdk.android.AdFormat format) {
        String markup = bid.adm.trim();
        // matches() needs the whole trimmed markup to be an id. "/1234/home" matches, but "/1234"
        // alone does not, and neither does an id inside HTML.
        if (GOOGLE_AD_UNIT.matcher(markup).matches()) {
            // Negative bid sizes are clamped to 0, here and for HTML below.
            return new TappxAdSpec(markup, format, Math.max(bid.width, 0), Math.max(bid.height, 0));
        }
        // These checks are case-sensitive; an XML prolog counts only when a <VAST tag follows
        // somewhere.
        if (markup.startsWith("<VAST") || (markup.startsWith("<?xml") && markup.contains("<VAST"))) {
            return new TrackingOffer(markup);
        }
        AdResponse response = new AdResponse(markup);
        response.setWidth(Math.max(bid.width, 0));
        response.setHeight(Math.max(bid.height, 0));
        return response;
    }
}
