/*
 * Builds a GET request that reports one ad request's parameters as query parameters on a base path
 * supplied by UrlBuilder. It sends no body, and any reply counts as success. Parameter names and
 * the text values for each enum case come from AesCipher.decryptValue, called once when the class
 * loads. TrackingRequestFactory binds the URL provider, so callers pass only the parameters and
 * the listeners.
 */
package com.tappx.ads;

import android.net.Uri;

import java.util.Map;
import java.util.TreeMap;

/**
 * Tracking request that reports the parameters of an ad request.
 */
public class TrackingRequest2 extends Request {

    /**
     * Key for the current wall-clock time in milliseconds, which makes each built URL distinct.
     */
    private static final String timestampKey;

    /**
     * This pair is always appended after every other parameter.
     */
    private static final String trailingParamKey;
    private static final String trailingParamValue;

    private static final String fixedParamKey;
    private static final String fixedParamValue;

    private static final String versionKey;

    private static final String constantParamKey;
    private static final String codeKey;
    private static final String widthKey;

    private static final String formatKey;
    private static final String measurementKey;
    private static final String statusKey;

    private static final String heightKey;
    /**
     * Key whose value is height multiplied by frequency.
     */
    private static final String heightTimesFrequencyKey;
    private static final String contentIdKey;
    private static final String constantParamValue;
    private static final String sspTimeValue;
    private static final String efficiencyValue;
    private static final String badFunctionalityValue;
    private static final String otherValue;
    private static final String bannerValue;
    private static final String interstitialValue;
    private static final String mrectValue;
    private static final String rewardedValue;

    private static final String okStatus;
    private static final String noFillStatus;
    private static final String badRequestStatus;
    /**
     * Follows the 400 status text when no status detail is given.
     */
    private static final String nullSuffix;
    private static final String timeoutStatus;
    private static final String serverErrorStatus;
    private static final String badGatewayStatus;

    private static final String unavailableStatus;
    private static final String certificateErrorStatus;
    private static final String defaultStatus;

    private final AdRequestParams params;
    private final UrlBuilder urlProvider;

    static {
        // If any of these calls throws, class initialization fails and every later use of
        // TrackingRequest2 fails too.
        timestampKey = AesCipher.decryptValue("7lAm3cGZz4MMRzfjNT4s5w");
        trailingParamKey = AesCipher.decryptValue("4Z1p2VUaFh9SAWYDUwLnXQ");
        trailingParamValue = AesCipher.decryptValue("WzSy6jsUSuXuoVg1+m4oRWU6BoVrdPrcG2iu5tcTpJUN6XUaBZTjcG8KAA5RcDUo");
        fixedParamKey = AesCipher.decryptValue("iBtzzz04ypQgatJHIsuj8w");
        fixedParamValue = AesCipher.decryptValue("AysxpX05kZ12OnTdkiR7Pw");
        versionKey = AesCipher.decryptValue("dBRYu2XC0r7PGBfLSXfWuQ");

        constantParamKey = AesCipher.decryptValue("N5gpG7Pxuu+887sz13kNQw");
        codeKey = AesCipher.decryptValue("vDU3uKqTEhpzSCM0bocKkA");
        widthKey = AesCipher.decryptValue("PWVgEqXaRFfESLvqHjfIdg");

        formatKey = AesCipher.decryptValue("yyiUh8awVIgmdg2WjEr1IQ");
        measurementKey = AesCipher.decryptValue("RPfAk50a5Rrr1K4MnNkzIw");
        statusKey = AesCipher.decryptValue("KtDHWDK/4tLP0ywuCl2D/A");
        heightKey = AesCipher.decryptValue("iqqDwgt0Du+xDs55Kovgwg");
        heightTimesFrequencyKey = AesCipher.decryptValue("c7Abgvex+z/36SJXyTiOpQ");
        contentIdKey = AesCipher.decryptValue("OZiqevyxiK2oA3U+hCXsRw");
        constantParamValue = AesCipher.decryptValue("MHbgKyYO5H/uK0grgLrVMixhdJgh1OHfVUl65WCRaxU");
        sspTimeValue = AesCipher.decryptValue("Ik2g7rhiPwNfnnHGv0hBFA");
        efficiencyValue = AesCipher.decryptValue("ybXT8PW0RcY6oMyQYsnV6w");
        badFunctionalityValue = AesCipher.decryptValue("ADY73fDHPCauwGp+IdTymw");
        otherValue = AesCipher.decryptValue("Kcv8ywx7VkEF8v8esg9FjA");
        bannerValue = AesCipher.decryptValue("D2jGYycvqpRHq0ZiPJS+fg");
        interstitialValue = AesCipher.decryptValue("RU/nbZW2Tqk4GJH3yh5Khw");
        mrectValue = AesCipher.decryptValue("s1f6npdjLSFSfEEv57JpAw");
        rewardedValue = AesCipher.decryptValue("tDSk4wQAT6OO8YCMiBHWQw");
        okStatus = AesCipher.decryptValue("jA74MCdFBn6x6Y+bz4E/Bg");
        noFillStatus = AesCipher.decryptValue("ZhySHZ6PYGimH5lv5ItB/g");
        badRequestStatus = AesCipher.decryptValue("kXnBm0S0pgay/QYcuj7I4g");
        nullSuffix = AesCipher.decryptValue("gMJzf8l9A5IAsyHqjcPKbw");
        timeoutStatus = AesCipher.decryptValue("bCSYxaXOZ2+QoGYDIRTKEw5WZkmqc8WscVQn4rgKPoY");
        serverErrorStatus = AesCipher.decryptValue("z+tIXtm+c/nJ+uSOA2/trVRyz9wBq5hy5XRRLk1zoso");
        badGatewayStatus = AesCipher.decryptValue("RkqQKbek39WsL0SiHWQfcg");
        unavailableStatus = AesCipher.decryptValue("piGJNSLZQMrGYuATCtsKRgmOegK71ZHOjxHSM1C37us");
        certificateErrorStatus = AesCipher.decryptValue("2wrLN+UvMuNavpJD5ZaU6bapkHzQbOJlP+0vGj37mb0");
        defaultStatus = AesCipher.decryptValue("nllq7lAP4AjfyZSQdh0SOg");
    }

    /**
     * The listeners go to Request. urlProvider is asked for its base path each time getUrl runs,
     * not only here.
     */
    public TrackingRequest2(Response.ResponseListener listener, Response.ErrorListener errorListener, UrlBuilder urlProvider, AdRequestParams params) {
        super(listener, errorListener);

        this.urlProvider = urlProvider;
        this.params = params;

        // Responses are not cached, so each report goes to the network.
        setShouldCache(false);

        // Set retry policy with 10 seconds timeout
        setRetryPolicy(new PlaybackConfig(10000, 1, 1f));
    }

    private String getBaseUrl() {
        return urlProvider.getBasePath();
    }

    @Override
    public byte[] getBody() {
        // A GET request carries no body.
        return null;
    }

    @Override
    public Map getHeaders() {
        // A case-insensitive map, so header lookups ignore case.
        Map headers = new TreeMap(String.CASE_INSENSITIVE_ORDER);

        headers.put("Content-Encoding", "gzip");
        // Lets the server reply with a gzip-compressed body.
        headers.put("Accept-Encoding", "gzip");

        return headers;
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getUrl() {

        // Each call builds a fresh URL, so the timestamp differs from one call to the next.
        Uri.Builder urlBuilder = Uri.parse(getBaseUrl()).buildUpon();

        urlBuilder.appendQueryParameter(timestampKey, String.valueOf(System.currentTimeMillis()));
        urlBuilder.appendQueryParameter(versionKey, "2");
        urlBuilder.appendQueryParameter(constantParamKey, constantParamValue);
        // The version value 2 and the code 301 are sent unchanged with every report.
        urlBuilder.appendQueryParameter(codeKey, String.valueOf(301));
        urlBuilder.appendQueryParameter(widthKey, String.valueOf(params.getWidth()));
        urlBuilder.appendQueryParameter(fixedParamKey, fixedParamValue);
        // formatValue and measurementValue both have a default branch that returns null. Every
        // current enum case has its own branch.
        urlBuilder.appendQueryParameter(formatKey, formatValue(params.getFormat()));
        urlBuilder.appendQueryParameter(measurementKey, measurementValue(params.getMeasurementType()));

        urlBuilder.appendQueryParameter(heightKey, String.valueOf(params.getHeight()));
        // The status text depends on the response status. HTTP_400 alone also carries the detail,
        // so a detail of "x" gives the 400 text followed by x.
        urlBuilder.appendQueryParameter(statusKey, resolveStatus(params.getStatus(), params.getStatusDetail()));

        // Example: height 250 and frequency 3 give 750. The int product can overflow for very
        // large values.
        urlBuilder.appendQueryParameter(heightTimesFrequencyKey, String.valueOf(params.getHeight() * params.getFrequency()));

        String contentId = params.getContentId();
        // The content id is optional and is left out of the URL entirely when null.
        if (contentId != null) {
            urlBuilder.appendQueryParameter(contentIdKey, contentId);
        }

        // Appended here so it ends the query string.
        urlBuilder.appendQueryParameter(trailingParamKey, trailingParamValue);

        return urlBuilder.build().toString();
    }

    private String resolveStatus(AdConfig3 status, String statusDetail) {
        // A null status makes this switch throw NullPointerException. Any value without its own
        // case maps to defaultStatus.
        switch (status) {
            case HTTP_200:
                return okStatus;
            case HTTP_204_NOFILL:
                return noFillStatus;
            case HTTP_400:
                return badRequestStatus + nullToDefault(statusDetail);
            case HTTP_408:
                return timeoutStatus;
            case HTTP_500:
                return serverErrorStatus;
            case HTTP_502:
                return badGatewayStatus;
            case HTTP_503:
                return unavailableStatus;
            case CERTIFICATE_ERROR:
                return certificateErrorStatus;
            default:
                return defaultStatus;
        }
    }

    private String nullToDefault(String statusDetail) {
        // Keeps the literal text "null" out of the URL when no detail exists.
        return statusDetail != null ? statusDetail : nullSuffix;
    }

    private String measurementValue(AdRequestParams.MeasurementType measurementType) {
        switch (measurementType) {
            case SSP_TIME_MEASUREMENT:
                return sspTimeValue;
            case EFFICIENCY_FUNCTION:
                return efficiencyValue;
            case BAD_FUNCTIONALITY:
                return badFunctionalityValue;
            case OTHER:
                return otherValue;
            default:
                return null;
        }
    }

    private String formatValue(AdFormat2 format) {
        switch (format) {
            case BANNER:
                return bannerValue;
            case INTERSTITIAL:
                return interstitialValue;
            case MRECT:
                return mrectValue;
            case REWARDED:
                return rewardedValue;
            default:
                return null;
        }
    }

    @Override
    public Response parseNetworkResponse(NetworkRequest2 networkResponse) {
        try {
            return Response.success(null);
        } catch (Exception e) {
            return Response.error(new AdException3(AdException3.ErrorType.PARSE_ERROR));
        }
    }

    public static class TrackingRequestFactory {
        private final UrlBuilder urlProvider;

        public TrackingRequestFactory(UrlBuilder urlProvider) {
            this.urlProvider = urlProvider;
        }

        /**
         * Each call returns a new request sharing the factory's URL provider.
         */
        public TrackingRequest2 create(AdRequestParams params,
                                       Response.ResponseListener responseListener,
                                       Response.ErrorListener errorListener) {
            return new TrackingRequest2(responseListener, errorListener, urlProvider, params);
        }
    }
}
