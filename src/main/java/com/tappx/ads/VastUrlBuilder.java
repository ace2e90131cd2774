/*
 * Builds a VAST request URL by taking the request's host URL and appending query parameters read
 * from the request and from six injected providers for screen, device, network, app, geo and ids
 * data. buildUrl is the only public method besides the constructor: it parses the host, then
 * appendAll runs the parameter groups in a fixed order, which is also their order in the query.
 * Parameter names are decrypted once at class load, and every value passes through appendParam,
 * which drops null and empty values. A static counter shared by all instances adds a rising number
 * to each URL.
 */
package com.tappx.ads;

import android.net.Uri;

import com.tappx.sdk.android.vastgenerator.TappxVastGeneratorRequest;

public class VastUrlBuilder {

    // Parameters
    private static final String sdkParam = AesCipher.decryptValue("s7DLET7eFDMrmENP6axYGw");
    private static final String tappxKeyParam = AesCipher.decryptValue("f51auotchhf9fDcyYLVTkg");
    private static final String osParam = AesCipher.decryptValue("Bz1jBUDhF36JLsRMB6RYAw");
    private static final String appParam = AesCipher.decryptValue("fFUwAIFqDplY62eu+9WHJw");
    private static final String bundleParam = AesCipher.decryptValue("ChYe7NtYsJ5it5MJ0kItoQ");
    private static final String videoPositionParam = AesCipher.decryptValue("q2h+D8Y/SjnP3nUEQhxfoA");
    private static final String widthParam = AesCipher.decryptValue("dguGHfjogzQdAv6N+i2A9Q");
    private static final String heightParam = AesCipher.decryptValue("403ioRQhS3q64LMOWnJTaw");
    private static final String minDurationParam = AesCipher.decryptValue("5SWiPXElEm0AswF6W3xycw");
    private static final String maxDurationParam = AesCipher.decryptValue("cIqGjfW2paQ1r3t5N/jRHQ");
    private static final String videoFormatParam = AesCipher.decryptValue("/Gd+uFqNYv4f3+U6mJVFBg");
    private static final String appVersionParam = AesCipher.decryptValue("7GjiqjQAzZYK8G4/W7aLAA");
    private static final String sdkFlagParam = AesCipher.decryptValue("Tq/6BzgC7QFiD3flm0VWJg");
    private static final String deviceParam = AesCipher.decryptValue("KG6txY+dAsHV+aE9vCpHOQ");
    private static final String timestampParam = AesCipher.decryptValue("PfBt+vrPjDz6GnVPApR/EA");
    private static final String gdprParam = AesCipher.decryptValue("wFxvQx38+pSI6Q6/UsP42w");
    private static final String gdprConsentParam = AesCipher.decryptValue("mgmMeavqQqGW0G+pbpSf4Q");
    private static final String usPrivacyParam = AesCipher.decryptValue("q5TX8RJUsz0oMPQGfnXQUw");
    private static final String extraParam = AesCipher.decryptValue("khtm/xAwBWzQp10NRXGuqA");
    private static final String deviceIdParam = AesCipher.decryptValue("yNm0QsqWMRGbiH9bMhLDzA");
    private static final String geoLatParam = AesCipher.decryptValue("GZjthdMn81ANzlcTbqX9Yg");
    private static final String geoLonParam = AesCipher.decryptValue("9gmlgDLZdlayLsO8AGpbiw");
    private static final String minVastParam = AesCipher.decryptValue("dR3YPNxA0p6Un7UG4rErkA");
    private static final String categoryParam = AesCipher.decryptValue("fWVQfIeMapiaKE4cGjqMcg");
    private static final String vpaidParam = AesCipher.decryptValue("TvZU1Rvy0yIJp28z02v+hg");
    private static final String vpaidVersionParam = AesCipher.decryptValue("vfWqTQZPwfLV4xsYRN3Zfg");
    private static final String autoplayParam = AesCipher.decryptValue("fL0DjMba8M1UQKEMyMu7QQ");
    private static final String sdkVersionFlagParam = AesCipher.decryptValue("XtRamizxlOhDkoe9dunEiw");
    private static final String omsdkParam = AesCipher.decryptValue("pMuT9a1hUBG4G7NgP2DUmA");
    private static final String omsdkPartnerParam = AesCipher.decryptValue("YAywuQ/BbRCMzCBqx3fUiQ");
    private static final String omsdkVersionParam = AesCipher.decryptValue("IziLxgTy8EY34O6uOEoXDg");
    private static final String languageParam = AesCipher.decryptValue("FQz/c0NdDja4sB5KuGzRcQ");
    private static final String coppaParam = AesCipher.decryptValue("zWCbTSt7JVZUQ1j5MjSIBQ");
    private static final String screenWidthParam = AesCipher.decryptValue("F5f+VFT8kvidATi3oIYVcA");
    private static final String screenHeightParam = AesCipher.decryptValue("9kNmC9MrcQMYpdJkOgtc6A");
    private static final String densityParam = AesCipher.decryptValue("oGxeg/SQ32NQZnzfPAweWw");
    private static final String orientationParam = AesCipher.decryptValue("rE18mB9t6DTPclWJK1jFcw");
    private static final String colorDepthParam = AesCipher.decryptValue("usaIneTWUY0Y/dxkdLQU4A");
    private static final String connectionParam = AesCipher.decryptValue("gHJWZwys4ejNDhQ36Je8vg");
    private static final String playerNameParam = AesCipher.decryptValue("FSxbGzM55EDl5NZ/o9QH5Q");
    private static final String storeParam = AesCipher.decryptValue("D4woFHqJ+DzQQaM3ZileGw");
    private static final String playerVersionParam = AesCipher.decryptValue("1PVYr1bWWK+ljOjtyJEBVw");
    private static final String playerWidthParam = AesCipher.decryptValue("9suwPwn+WLUpPD3BVjperw");
    private static final String playerHeightParam = AesCipher.decryptValue("+Jt+IAPBqGywGS/ciLQD8Q");
    private static final String playerBitrateParam = AesCipher.decryptValue("qIrM1nW8iKgHCSV+09cPYg");
    private static final String playerFlagParam = AesCipher.decryptValue("07mcOPB5Kn5RU76uWZMDAA");
    private static final String playerMiscParam = AesCipher.decryptValue("Y2pS89MuwD0NqKFT0ha4Tg");
    /**
     * Seeded with the wall-clock time in milliseconds at class load and advanced once per built
     * URL; it is static, so all instances draw from the same sequence.
     */
    private static long nextRequestId = System.currentTimeMillis();
    /**
     * Go by the types, not the names: this field holds the ScreenInfoProvider read by
     * appendDeviceParams, userProvider the DeviceInfoProvider, playerProvider the
     * NetworkInfoProvider and consentProvider the DeviceIdsProvider.
     */
    private final ScreenInfoProvider deviceInfoProvider;
    private final DeviceInfoProvider userProvider;
    private final NetworkInfoProvider playerProvider;
    private final ServerBidToStringAppender.Provider appInfoProvider;
    private final GeoInfo.Provider geoProvider;
    private final DeviceIdsProvider consentProvider;

    /**
     * Stores the six providers as given; each one is called on every buildUrl, so none of them may
     * be null.
     */
    public VastUrlBuilder(ScreenInfoProvider deviceInfoProvider,
                          DeviceInfoProvider userProvider,
                          NetworkInfoProvider playerProvider,
                          ServerBidToStringAppender.Provider appInfoProvider,
                          GeoInfo.Provider geoProvider,
                          DeviceIdsProvider consentProvider) {
        this.deviceInfoProvider = deviceInfoProvider;
        this.userProvider = userProvider;
        this.playerProvider = playerProvider;
        this.appInfoProvider = appInfoProvider;
        this.geoProvider = geoProvider;
        this.consentProvider = consentProvider;
    }

    /**
     * Builds a VAST URL based on the provided parameters.
     *
     * @param request VAST request parameters
     * @return Generated VAST URL
     */
    public String buildUrl(TappxVastGeneratorRequest request) {
        // The host URL is used unchanged; buildUpon keeps any path and query it already has, and
        // new parameters follow them.
        String hostUrl = resolveHost(request);
        Uri.Builder builder = Uri.parse(hostUrl).buildUpon();
        appendAll(request, builder);
        Uri uri = builder.build();
        // Uri.Builder percent-encodes each appended key and value, so the returned text holds
        // encoded values.
        return uri.toString();
    }

    /**
     * Resolves the host URL based on the provided request.
     *
     * @param request VAST request parameters
     * @return Resolved host URL
     */
    private String resolveHost(TappxVastGeneratorRequest request) {
        return request.getHostUrl();
    }

    /**
     * Appends all necessary parameters to the URL builder.
     *
     * @param request Vast request parameters
     * @param builder URL builder
     */
    private void appendAll(TappxVastGeneratorRequest request, Uri.Builder builder) {
        // This order fixes the order of parameter groups in the query string; no group reads
        // values set by another, so reordering changes only the URL text.
        appendPlatformParams(builder);
        appendVideoParams(request, builder);
        appendAppParams(builder);
        appendUserParams(builder);
        appendConsentParams(builder, request);
        appendDeviceParams(builder, request);
        appendGeoParams(builder, request);
        appendPlayerParams(builder, request);
        appendExtras(builder, request);
    }

    /**
     * Appends platform-related parameters to the URL builder.
     *
     * @param builder URL builder
     */
    private void appendPlatformParams(Uri.Builder builder) {
        // Constant values sent on every request whatever the input.
        appendParam(builder, osParam, "android");
        appendParam(builder, appParam, "app");
        appendParam(builder, sdkVersionFlagParam, "1");
    }

    /**
     * Appends video parameters to the URL builder.
     *
     * @param request Vast request parameters
     * @param builder URL builder
     */
    private void appendVideoParams(TappxVastGeneratorRequest request, Uri.Builder builder) {
        // Each call uses up one counter value, so two URLs built in a row differ here even for
        // equal requests; a counter at 1000 gives 1000 now and 1001 on the next call.
        appendParam(builder, timestampParam, nextId());
        // getVideoPosition here and getVideoFormat below must be non-null, since getServerValue is
        // called on them directly.
        appendParam(builder, videoPositionParam, request.getVideoPosition().getServerValue());
        appendParam(builder, widthParam, request.getWidth());
        appendParam(builder, heightParam, request.getHeight());
        appendParam(builder, minDurationParam, request.getMinVideoDuration());
        appendParam(builder, maxDurationParam, request.getMaxVideoDuration());
        appendParam(builder, videoFormatParam, request.getVideoFormat().getServerValue());
        appendParam(builder, minVastParam, request.getMinVastVersion());
        appendParam(builder, categoryParam, request.getAppCategory());
        // The boolean goes through String.valueOf and is sent as "true" or "false", unlike the
        // flags that toFlag turns into "1" or "0".
        appendParam(builder, vpaidParam, request.isVpaidSupported());
        // The only parameter whose name is written as plain text rather than decrypted.
        appendParam(builder, "test", toFlag(request.isUseTestAds()));
        // A key that fails validation becomes null, so appendParam leaves the parameter out.
        appendParam(builder, tappxKeyParam, validateKey(request.getTappxKey()));
        // The version is added only when VPAID is supported, and only then must
        // getVpaidVersionSupport be non-null.
        if (request.isVpaidSupported()) {
            appendParam(builder, vpaidVersionParam, request.getVpaidVersionSupport().getServerValue());
        }
        // Always sent as a flag, after the optional VPAID version.
        appendParam(builder, autoplayParam, toFlag(request.isAutoplaySound()));
    }

    /**
     * Validates the API key.
     *
     * @param key The API key.
     * @return The validated key, or null if invalid.
     */
    private String validateKey(String key) {
        // Keeps a trimmed key of 6 to 128 characters inclusive: "  abc123  " trims to six
        // characters and passes, while "abc12" has five and yields null.
        if (key == null) {
            return null;
        }
        String adaptedTappxKey = key.trim();
        int length = adaptedTappxKey.length();
        return length >= 6 && length <= 128 ? adaptedTappxKey : null;
    }

    /**
     * Appends app-related parameters to the URL builder.
     *
     * @param builder URL builder
     */
    private void appendAppParams(Uri.Builder builder) {
        // The object from get() supplies bundle, app version and store; any null or empty field is
        // skipped.
        ServerBidToStringAppender provider = appInfoProvider.get();
        appendParam(builder, bundleParam, provider.bundle);
        appendParam(builder, appVersionParam, provider.appVersion);
        appendParam(builder, storeParam, provider.store);
    }

    /**
     * Appends user-related parameters to the URL builder.
     *
     * @param builder URL builder
     */
    private void appendUserParams(Uri.Builder builder) {
        // Only advertisingIdType is read from the collected DeviceInfo, sent under deviceParam.
        DeviceInfo provider = userProvider.collect();
        appendParam(builder, deviceParam, provider.advertisingIdType);
    }

    /**
     * Appends device-related parameters to the URL builder.
     *
     * @param builder URL builder
     * @param request Vast request parameters
     */
    private void appendDeviceParams(Uri.Builder builder, TappxVastGeneratorRequest request) {
        // A fresh ScreenInfo is collected for each URL and eight of its fields are copied, each
        // skipped if null or empty as text.
        ScreenInfo provider = deviceInfoProvider.collect();
        appendParam(builder, deviceIdParam, provider.deviceId);
        appendParam(builder, languageParam, provider.language);
        appendParam(builder, screenWidthParam, provider.screenWidth);
        appendParam(builder, screenHeightParam, provider.screenHeight);
        appendParam(builder, densityParam, provider.density);
        appendParam(builder, orientationParam, provider.orientation);
        appendParam(builder, colorDepthParam, provider.colorDepth);
        appendParam(builder, connectionParam, provider.connection);
    }

    /**
     * Appends consent-related parameters to the URL builder.
     *
     * @param builder URL builder
     * @param request Vast request parameters
     */
    private void appendConsentParams(Uri.Builder builder, TappxVastGeneratorRequest request) {
        this.consentProvider.fetch();
        // All consent values come from the request; the three booleans go through toFlag and are
        // therefore always sent, while the strings are dropped when null or empty.
        appendParam(builder, usPrivacyParam, request.getUsPrivacyString());
        appendParam(builder, gdprParam, this.toFlag(request.gdprApplies()));
        appendParam(builder, gdprConsentParam, request.getGdprConsentString());
        appendParam(builder, omsdkParam, this.toFlag(request.isOmsdkSupported()));
        appendParam(builder, omsdkPartnerParam, request.getOmsdkPartner());
        appendParam(builder, omsdkVersionParam, request.getOmsdkVersion());
        appendParam(builder, coppaParam, this.toFlag(request.coppaApplies()));
    }

    /**
     * Appends player-related parameters to the URL builder.
     *
     * @param builder URL builder
     * @param request Vast request parameters
     */
    private void appendPlayerParams(Uri.Builder builder, TappxVastGeneratorRequest request) {
        // Values pair with keys by position: network type goes under playerNameParam, SIM operator
        // under playerVersionParam, and so on down to network country ISO under playerMiscParam.
        NetworkInfoSnapshot info = playerProvider.collect();
        appendParam(builder, playerNameParam, info.networkType);
        appendParam(builder, playerVersionParam, info.simOperator);
        appendParam(builder, playerWidthParam, info.simOperatorName);
        appendParam(builder, playerHeightParam, info.simCountryIso);
        appendParam(builder, playerBitrateParam, info.networkOperator);
        appendParam(builder, playerFlagParam, info.networkOperatorName);
        appendParam(builder, playerMiscParam, info.networkCountryIso);
    }

    /**
     * Appends geo-related parameters to the URL builder.
     *
     * @param builder URL builder
     * @param request Vast request parameters
     */
    private void appendGeoParams(Uri.Builder builder, TappxVastGeneratorRequest request) {
        // geoProvider.get() must not return null; when the location is null neither coordinate is
        // sent.
        GeoInfo info = this.geoProvider.get();
        GeoInfo.Location location = info.location;
        if (location != null) {
            appendParam(builder, geoLatParam, location.latitude);
            appendParam(builder, geoLonParam, info.location.longitude);
        }
    }

    /**
     * Hook for extra parameters; currently appends nothing.
     *
     * @param builder URL builder
     * @param request Vast request parameters
     */
    private void appendExtras(Uri.Builder builder, TappxVastGeneratorRequest request) {
    }

    /**
     * Retrieves the next unique request ID.
     *
     * @return Next unique request ID
     */
    private long nextId() {
        // Post-increment returns the current value, then advances the shared counter.
        return nextRequestId++;
    }

    /**
     * Appends a parameter to the URL builder if the value is not null and not empty as text.
     *
     * @param builder URL builder
     * @param key     Parameter key
     * @param value   Parameter value
     */
    private void appendParam(Uri.Builder builder, String key, Object value) {
        // Drops null values and values whose text is empty; any other object is sent as its
        // String.valueOf text, so false or 0 is still sent.
        if (value != null) {
            String text = String.valueOf(value);
            if (!text.isEmpty()) {
                builder.appendQueryParameter(key, text);
            }
        }

    }

    /**
     * Both outputs are non-empty, so a toFlag value is never dropped by appendParam.
     */
    private String toFlag(boolean flag) {
        return flag ? "1" : "0";
    }

}
