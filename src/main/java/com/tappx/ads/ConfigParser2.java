/*
 * Parses ad-server responses into AdSlot2 objects and click results. parseAdResponse accepts a
 * request only when one header equals expectedType, reads the body as JSON and builds a slot from
 * the first ad of the first item. The ad's type string selects one of four builders, which
 * delegate details to JsonParser, JsonAdParser, MediaParser and BaseParser. parseClickResponse
 * turns headers into a ClickResult, and parseMetadata fills an AdException3 from the same body
 * layout without throwing. All JSON keys and header names are static strings produced by
 * AesCipher.decryptValue when the class loads.
 */
package com.tappx.ads;

import android.webkit.URLUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser2 {

    /**
     * The three helpers are touched only by the type branches of parseAdItem and by the two
     * apply*Config methods, and they are never reassigned.
     */
    private final JsonParser jsonParser;
    private final JsonAdParser responseSource;
    private final MediaParser mediaParser;

    /**
     * Each constant is computed once, in declaration order, during class initialization; if
     * decryptValue throws for any of them, ConfigParser2 cannot be initialized and every use of
     * the class fails.
     */
    private static final String typeKey = AesCipher.decryptValue("alkSd/cjeMOnRhI1+y0Fgw");
    private static final String clickUrlKey = AesCipher.decryptValue("kZlsOHt4BykwnGQBWo5ciQ");
    private static final String urlKey = AesCipher.decryptValue("vDgIOL0Ac/85bIB4sUn2dg");
    private static final String labelKey = AesCipher.decryptValue("VbMgRD4jVg4hNau0Ow7yWHX5dBZylyqDyPIjra0JMrA");
    /**
     * Compared with the typeKey header in parseAdResponse; any other value, and a missing header,
     * is rejected.
     */
    private static final String expectedType = AesCipher.decryptValue("1q4Tai3wDb2MQqLGMlXWKA");
    private static final String sizeKey = AesCipher.decryptValue("Ypb0Y+Bwk+1t+7smcFdG1A");
    private static final String timeKey = AesCipher.decryptValue("599+F93HTw8BiCWqhZvpbg");
    private static final String idKey = AesCipher.decryptValue("5QC143OfnCSHz6Qob48zjw");
    private static final String itemsKey = AesCipher.decryptValue("5tpnADUSNVMo811vh+0aQg");
    private static final String extrasKey = AesCipher.decryptValue("FAWGgUkrk6wF2TCY5+4GUw");
    private static final String clickUrlKey2 = AesCipher.decryptValue("7DIB9zFEPvhrf8IbffiaWw");
    private static final String durationKey = AesCipher.decryptValue("SqpPvk8irMqN8w+v8tiyLQ");
    private static final String adsKey = AesCipher.decryptValue("JdAT7MA9BRnuPDOVrPeeow");
    /**
     * Built from the same argument as idKey; nonceKey and regionKey, tokenKey and platformKey,
     * footerKey and deviceKey, osKey and testKey, schemeKey and fallbackKey, debugKey and
     * defaultKey, and langKey and lastKey are paired the same way.
     */
    private static final String typeSlotKey = AesCipher.decryptValue("5QC143OfnCSHz6Qob48zjw");
    private static final String creativeKey = AesCipher.decryptValue("9t6DMyQu6/layV+6385mYA");
    private static final String mediaKey = AesCipher.decryptValue("R8PyMpqljzVTyo9+cm1FSQ");
    private static final String adTypeKey = AesCipher.decryptValue("CPmECwoKiVmG+iJ0MlZTGw");
    private static final String configKey = AesCipher.decryptValue("IYjaWtJdNVvJ9o4lGEAEPQ");
    private static final String assetsKey = AesCipher.decryptValue("c/QHsaKZYZo6h3HduZbzJQ");
    private static final String widthKey = AesCipher.decryptValue("xw200bKYryB30Zb0Lw7kSw");
    private static final String videoType = AesCipher.decryptValue("E6wP0gQWd6JkjeO3zCufDA");
    private static final String bannerKey = AesCipher.decryptValue("uLQdmzsqZKCWVrn/r9NNjw");
    private static final String dimensionsKey = AesCipher.decryptValue("059dRJrrR63BOjtfQhIlBQ");
    private static final String impressionKey = AesCipher.decryptValue("3A9EbwOoE7xbyGPmGqp52A");
    private static final String clickKey = AesCipher.decryptValue("cYSlvP/mLA0HiW8/pxMxwQ");
    private static final String trackingKey = AesCipher.decryptValue("rZfxquew/M5Ba9XqIDjqkQ");
    private static final String verifyKey = AesCipher.decryptValue("NxhDsoF69B2eCxJEHadk9g");
    private static final String viewKey = AesCipher.decryptValue("8sl8ifXVa98P9pOjHiTQIw");
    private static final String errorKey = AesCipher.decryptValue("D2EnG8fXGao6QFzY7BlapA");
    private static final String vastKey = AesCipher.decryptValue("Wxh+DaU7vJ/Ds/qxD/OhUA");
    private static final String mediaTypeValue = AesCipher.decryptValue("S1hjmkAI1bWtp38U5lYUBw");
    private static final String metadataKey = AesCipher.decryptValue("cWq6l3p0ObCKXB9xQoSknLapkHzQbOJlP+0vGj37mb0");
    private static final String endpointKey = AesCipher.decryptValue("WgPbUDxGLqxTu7CjclZTSQ");
    private static final String skipKey = AesCipher.decryptValue("h/7tvUFOLhOQT6vc/WAZGg");
    private static final String lengthKey = AesCipher.decryptValue("iXDnEG6Kv3IeeHczUxLzJg");
    private static final String redirectKey = AesCipher.decryptValue("lRlonuUx36Ak2FTvbHzcZQ");
    private static final String titleKey = AesCipher.decryptValue("8WuaXSgkv0houUtzRf104A");
    private static final String descriptionKey = AesCipher.decryptValue("u5leHTASYAUMycMgEnFyag");
    private static final String iconKey = AesCipher.decryptValue("hhbhT5xv1dlQaxPkMv4AzQ");
    private static final String bodyKey = AesCipher.decryptValue("6urH3DYjXcTrVgipMBth0A");
    private static final String ctaKey = AesCipher.decryptValue("Tq/6BzgC7QFiD3flm0VWJg");
    private static final String imageKey = AesCipher.decryptValue("EeqiGpktqPIo8FqIY5L5Gw");
    private static final String videoKey = AesCipher.decryptValue("YAjHRq+5q7vTck0hvKuHgA");
    private static final String assetsListKey = AesCipher.decryptValue("7EePsbZ+v/huiwXJPx6rIw");
    private static final String vastUrlKey = AesCipher.decryptValue("ucQuyztWqSqWKGTCE75v2w");
    private static final String cacheKey = AesCipher.decryptValue("nTkWl1yrFPucoKRETJ6DHQ");
    private static final String videoValue = AesCipher.decryptValue("J6xwyZwxZoE3V4vmDtoW2w");
    private static final String bannerValue = AesCipher.decryptValue("PlUILcxr/nyrM9B48jcWOQ");
    private static final String nativeValue = AesCipher.decryptValue("93poZZjBiuurmpEnoLn+8A");
    private static final String noneValue = AesCipher.decryptValue("OwINE7I1OlDbXaPClfMqJg");
    private static final String previewKey = AesCipher.decryptValue("mTCo2mD8RGR+jqYYIcgGGg");
    private static final String privacyKey = AesCipher.decryptValue("SnklviTopxg8rUw1qe9huQ");
    private static final String ttlKey = AesCipher.decryptValue("IsQac3UBifGttA0/zH83SQ");
    private static final String sessionKey = AesCipher.decryptValue("isNEFYd6QBKimLSheodG3A");
    private static final String cookieKey = AesCipher.decryptValue("/0xaQd4fU36shHLAirbAWA");
    private static final String userKey = AesCipher.decryptValue("VlgWmQxriuiDnjNpJxOIZw");
    private static final String appKey = AesCipher.decryptValue("LmwMG/ZA46YwZTfNs8BBmf");
    private static final String headerKey = AesCipher.decryptValue("iY+32xKgDppGsy4NSG9Tmw");
    private static final String footerKey = AesCipher.decryptValue("4AO9+/bffNdZlCTsoeoM4A");
    private static final String payloadKey = AesCipher.decryptValue("K141zQV3TVDSMINMtqBbgw");
    private static final String signatureKey = AesCipher.decryptValue("/pAPtCP4GFf2TQ1QfO7g8w");
    private static final String nonceKey = AesCipher.decryptValue("SEgJt2Qe5N3fpJrWFHGxzg");
    private static final String tokenKey = AesCipher.decryptValue("rHb4DZ+0MlKScZnmiTg3Kw");
    private static final String timeoutKey = AesCipher.decryptValue("ZdcQA4zSTB+PxiAUlbqxew");
    private static final String retryKey = AesCipher.decryptValue("4TU/AT30/PVqk/A0tuppvg");
    private static final String localeKey = AesCipher.decryptValue("15l9GLAYX/GtMID//PThxw");
    private static final String countryKey = AesCipher.decryptValue("H2VOgaBnhQN2GC37daSDEA");
    private static final String regionKey = AesCipher.decryptValue("SEgJt2Qe5N3fpJrWFHGxzg");
    private static final String platformKey = AesCipher.decryptValue("rHb4DZ+0MlKScZnmiTg3Kw");
    private static final String deviceKey = AesCipher.decryptValue("4AO9+/bffNdZlCTsoeoM4A");
    private static final String osKey = AesCipher.decryptValue("5zghjD2jP7jhey+DSp2wzA");
    private static final String versionKey = AesCipher.decryptValue("nnL9BVUNogNF0qVxaZfQFQ");
    private static final String sdkKey = AesCipher.decryptValue("7lAm3cGZz4MMRzfjNT4s5w");
    private static final String appIdKey = AesCipher.decryptValue("etxBc7UoPU810uyoZf6JMA");
    private static final String bundleKey = AesCipher.decryptValue("KaML9O+oohrPkP+XCt/qeA");
    private static final String storeKey = AesCipher.decryptValue("L7a5AOmDstmdyuQyIY1u4Q");
    private static final String categoryKey = AesCipher.decryptValue("lTKrV1vAFbeskFQyiHDojA");
    private static final String langKey = AesCipher.decryptValue("5A4KnOkzsjRWJYkKV7UCig");
    private static final String debugKey = AesCipher.decryptValue("+tXnXFqJe2zuu1ucE9dVDg");
    private static final String testKey = AesCipher.decryptValue("5zghjD2jP7jhey+DSp2wzA");
    private static final String logKey = AesCipher.decryptValue("xvEU98mIg2Iz6nBzXtrVvQ");
    private static final String eventKey = AesCipher.decryptValue("d1P32P9E8tbpQFw967B6ng");
    private static final String pixelKey = AesCipher.decryptValue("KnajfonZpiBWV9dFm2tSMQ");
    private static final String hostKey = AesCipher.decryptValue("b5+gVt92fwMEBNRpZUMkEQ");
    private static final String portKey = AesCipher.decryptValue("wGEVQdT2r3WkBcVVjPJqEg");
    private static final String pathKey = AesCipher.decryptValue("iG+mgBqNtiuZUD3OEMyj7g");
    private static final String queryKey = AesCipher.decryptValue("Ah+u/12uQZ+1nUQIOBZtqg");
    private static final String fragmentKey = AesCipher.decryptValue("2HEMuTmjR4+EVX0MB8ih8w");
    private static final String schemeKey = AesCipher.decryptValue("2/3bra4rQhi93kbl+PLhEQ");
    private static final String authKey = AesCipher.decryptValue("On1fyieASQoNXGeq6A72+l");
    private static final String userInfoKey = AesCipher.decryptValue("JA2jep2aMWTSpC9TocOnDg");
    private static final String hostnameKey = AesCipher.decryptValue("WqpiC3zkjOkVOdWtZyCGIQ");
    private static final String cacheBustKey = AesCipher.decryptValue("7ahsk7vBuhr2tqXy8s8CEw");
    private static final String nullValue = AesCipher.decryptValue("ua+R+e5hfigBga/YpAvMgg");
    private static final String emptyValue = AesCipher.decryptValue("TpIeqY5wTOn5nxfmmaemDg");
    private static final String fallbackKey = AesCipher.decryptValue("2/3bra4rQhi93kbl+PLhEQ");
    private static final String defaultKey = AesCipher.decryptValue("+tXnXFqJe2zuu1ucE9dVDg");
    private static final String lastKey = AesCipher.decryptValue("5A4KnOkzsjRWJYkKV7UCig");

    /**
     * Stores the helpers without null checks; a null helper shows up only as a
     * NullPointerException from the getClass() call in the branch that uses it.
     */
    public ConfigParser2(JsonParser jsonParser, JsonAdParser responseSource, MediaParser mediaParser) {
        this.jsonParser = jsonParser;
        this.responseSource = responseSource;
        this.mediaParser = mediaParser;
    }

    /**
     * Convenience constructor that builds a JsonParser bound to the given ContextWrapper2 and
     * default JsonAdParser and MediaParser instances.
     */
    public ConfigParser2(ContextWrapper2 contextWrapper) {
        this(new JsonParser(contextWrapper), new JsonAdParser(), new MediaParser());
    }

    /**
     * Static accessors expose the values resolved at class load; none of them does further work.
     */
    public static String getSchemeKey() {
        return schemeKey;
    }

    public static String getDescriptionKey() {
        return descriptionKey;
    }

    public static String getAuthKey() {
        return authKey;
    }

    public static String getIconKey() {
        return iconKey;
    }

    public static String getBodyKey() {
        return bodyKey;
    }

    public static String getHostnameKey() {
        return hostnameKey;
    }

    public static String getCtaKey() {
        return ctaKey;
    }

    public static String getCacheBustKey() {
        return cacheBustKey;
    }

    public static String getImageKey() {
        return imageKey;
    }

    public static String getNullValue() {
        return nullValue;
    }

    public static String getVideoKey() {
        return videoKey;
    }

    public static String getEmptyValue() {
        return emptyValue;
    }

    public static String getFallbackKey() {
        return fallbackKey;
    }

    public static String getPreviewKey() {
        return previewKey;
    }

    public static String getPrivacyKey() {
        return privacyKey;
    }

    public static String getTtlKey() {
        return ttlKey;
    }

    public static String getSessionKey() {
        return sessionKey;
    }

    public static String getCookieKey() {
        return cookieKey;
    }

    public static String getUserKey() {
        return userKey;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getSizeKey() {
        return sizeKey;
    }

    public static String getHeaderKey() {
        return headerKey;
    }

    public static String getFooterKey() {
        return footerKey;
    }

    public static String getIdKey() {
        return idKey;
    }

    public static String getPayloadKey() {
        return payloadKey;
    }

    public static String getSignatureKey() {
        return signatureKey;
    }

    public static String getImpressionKey() {
        return impressionKey;
    }

    public static String getNonceKey() {
        return nonceKey;
    }

    public static String getStoreKey() {
        return storeKey;
    }

    public static String getTokenKey() {
        return tokenKey;
    }

    public static String getClickKey() {
        return clickKey;
    }

    public static String getTimeoutKey() {
        return timeoutKey;
    }

    public static String getCategoryKey() {
        return categoryKey;
    }

    public static String getRetryKey() {
        return retryKey;
    }

    public static String getTrackingKey() {
        return trackingKey;
    }

    public static String getCountryKey() {
        return countryKey;
    }

    public static String getLangKey() {
        return langKey;
    }

    public static String getRegionKey() {
        return regionKey;
    }

    public static String getVerifyKey() {
        return verifyKey;
    }

    public static String getPlatformKey() {
        return platformKey;
    }

    public static String getDebugKey() {
        return debugKey;
    }

    public static String getConfigKey() {
        return configKey;
    }

    public static String getViewKey() {
        return viewKey;
    }

    public static String getDeviceKey() {
        return deviceKey;
    }

    public static String getTestKey() {
        return testKey;
    }

    public static String getAssetsKey() {
        return assetsKey;
    }

    public static String getErrorKey() {
        return errorKey;
    }

    public static String getOsKey() {
        return osKey;
    }

    public static String getLogKey() {
        return logKey;
    }

    public static String getVersionKey() {
        return versionKey;
    }

    public static String getEventKey() {
        return eventKey;
    }

    public static String getVideoType() {
        return videoType;
    }

    public static String getSdkKey() {
        return sdkKey;
    }

    public static String getMediaTypeValue() {
        return mediaTypeValue;
    }

    public static String getPixelKey() {
        return pixelKey;
    }

    public static String getBannerKey() {
        return bannerKey;
    }

    public static String getMetadataKey() {
        return metadataKey;
    }

    public static String getAppIdKey() {
        return appIdKey;
    }

    public static String getHostKey() {
        return hostKey;
    }

    public static String getDimensionsKey() {
        return dimensionsKey;
    }

    public static String getEndpointKey() {
        return endpointKey;
    }

    public static String getBundleKey() {
        return bundleKey;
    }

    public static String getPortKey() {
        return portKey;
    }

    public static String getSkipKey() {
        return skipKey;
    }

    public static String getPathKey() {
        return pathKey;
    }

    public static String getLengthKey() {
        return lengthKey;
    }

    public static String getQueryKey() {
        return queryKey;
    }

    public static String getRedirectKey() {
        return redirectKey;
    }

    public static String getFragmentKey() {
        return fragmentKey;
    }

    public static String getTitleKey() {
        return titleKey;
    }

    /**
     * Whatever exception occurs inside, including ParseException from deeper levels and
     * NullPointerException from a null helper, is rethrown as a new ParseException without a
     * cause, so callers see one failure type.
     */
    private AdSlot2 parseResponse(NetworkRequest2 request) throws ParseException {
        try {
            String body = request.getBody();
            JSONObject root = new JSONObject(body);
            // itemsKey must be present as an array because getJSONArray throws otherwise, while
            // extrasKey is optional and arrives as null when absent.
            return parseFirstAd(request, root.getJSONArray(itemsKey), root.optJSONObject(extrasKey));
        } catch (Exception e) {
            throw new ParseException();
        }
    }

    public AdSlot2 parseAdResponse(NetworkRequest2 request) throws ParseException {
        // Read straight from the header map and cast, outside any try; a non-String value here
        // throws ClassCastException rather than ParseException.
        String str = (String) request.headers.get(typeKey);
        if (expectedType.equals(str)) {
            return parseResponse(request);
        }
        throw new ParseException();
    }

    public ClickResult parseClickResponse(NetworkRequest2 request) throws ParseException {
        String str = (String) request.headers.get(urlKey);
        // A missing header also fails, since URLUtil.isValidUrl returns false for null.
        if (URLUtil.isValidUrl(str)) {
            // True only when the clickUrlKey header is "1"; a missing header yields false because
            // equalsIgnoreCase(null) returns false.
            boolean equalsIgnoreCase = "1".equalsIgnoreCase((String) request.headers.get(clickUrlKey));
            String body = request.getBody();
            // Bodies shorter than 10 characters are discarded: a 9-character body becomes null, a
            // 10-character one is kept, and a null body stays null.
            if (body != null && body.length() < 10) {
                body = null;
            }
            // The labelKey header is passed through unchecked and may be null.
            return new ClickResult(equalsIgnoreCase, str, body, (String) request.headers.get(labelKey));
        }
        throw new ParseException();
    }

    private AdSlot2 parseFirstAd(NetworkRequest2 request, JSONArray items, JSONObject extras) throws ParseException, JSONException {
        // Only the first item is parsed; later items are ignored, and an empty array raises
        // ParseException.
        if (items.length() >= 1) {
            return parseAdItem(items.getJSONObject(0), extras);
        }
        throw new ParseException();
    }

    /**
     * Uses only the first entry of the item's adsKey array; every branch creates the slot with
     * BaseParser.createSlot(item, ad) and differs only in what it adds to the slot's items.
     */
    private AdSlot2 parseAdItem(JSONObject item, JSONObject extras) throws ParseException, JSONException {
        JSONArray ads = item.getJSONArray(adsKey);
        if (ads.length() >= 1) {
            JSONObject ad = ads.getJSONObject(0);
            // adTypeKey is required; getString throws JSONException when it is absent, which
            // parseResponse reports as ParseException.
            String type = ad.getString(adTypeKey);
            AdSlot2 slot;
            JSONObject baseConfig = null;
            // For noneValue the slot gets no items here, though extras are still applied below.
            if (noneValue.equals(type)) {
                // The getClass() result is discarded; the call throws NullPointerException when
                // the helper is null, which parseResponse reports as ParseException. The same
                // holds in the other branches.
                jsonParser.getClass();
                slot = BaseParser.createSlot(item, ad);
            } else if (videoValue.equals(type)) {
                JsonParser parser = jsonParser;
                parser.getClass();
                slot = BaseParser.createSlot(item, ad);
                String content = ad.getString(creativeKey);
                // The required creative string goes through the parser's vastHandler before
                // becoming the AdResponse content.
                String resolved = parser.vastHandler.resolve(content);
                JSONObject config = ad.optJSONObject(configKey);
                // base_config is looked up only inside the optional configKey object; without that
                // object, baseConfig stays null.
                baseConfig = config != null ? config.optJSONObject("base_config") : null;
                AdResponse response = new AdResponse(resolved);
                // The parseSize result is read as width then height; when it returns null the
                // response is sized 0 by 0. sizeKey itself is required, so its absence fails the
                // whole parse.
                int[] size = BaseParser.parseSize(ad.getString(sizeKey));
                if (size != null) {
                    response.setWidth(size[0]);
                    response.setHeight(size[1]);
                } else {
                    response.setWidth(0);
                    response.setHeight(0);
                }
                // Base config is applied only when present, while applyConfig below is called even
                // with a null config.
                if (baseConfig != null) {
                    JsonParser.applyBaseConfig(response, ad, baseConfig);
                }
                JsonParser.applyConfig(response, config);
                slot.getItems().add(response);
            } else if (bannerValue.equals(type)) {
                responseSource.getClass();
                slot = BaseParser.createSlot(item, ad);
                // The offer is built from the required creativeKey string.
                TrackingOffer offer = new TrackingOffer(ad.getString(creativeKey));
                JSONObject config = ad.optJSONObject(configKey);
                if (config != null) {
                    baseConfig = config.optJSONObject("base_config");
                }
                // Disabled before the config calls run, so any setting those calls make takes
                // precedence.
                offer.setEnabled(false);
                // A missing base config is replaced by an empty object so applyCommonConfig and
                // parseLimits get a non-null argument; parseAdList still receives config, which
                // may be null.
                if (baseConfig == null) {
                    baseConfig = new JSONObject();
                }
                BaseParser.applyCommonConfig(offer, ad, baseConfig);
                JsonAdParser.parseLimits(offer, baseConfig);
                JsonAdParser.parseAdList(offer, config);
                slot.getItems().add(offer);
            } else if (nativeValue.equals(type)) {
                mediaParser.getClass();
                slot = BaseParser.createSlot(item, ad);
                // mediaKey and its entriesKey array are required; limitKey is optional, and optInt
                // gives 0 when it is absent.
                JSONObject media = ad.getJSONObject(mediaKey);
                int count = media.optInt(MediaParser.limitKey);
                JSONArray entries = media.getJSONArray(MediaParser.entriesKey);
                // Entries are handled in array order, so parsed items keep that order in the slot.
                for (int i = 0; i < entries.length(); i++) {
                    // This call sits outside the try: a non-object element aborts the whole parse,
                    // while a bad entry type or bad entry content skips only that entry.
                    JSONObject entry = entries.getJSONObject(i);
                    Ad parsed = null;
                    try {
                        String entryType = entry.getString(MediaParser.entryTypeKey);
                        // Three type values go to parseEntry with true, three go to
                        // parseListEntry, and plainEntryType goes to parseEntry with false; any
                        // other type leaves parsed null, so the entry is skipped.
                        if (MediaParser.entryType.equals(entryType) || MediaParser.entryTypeAlt.equals(entryType) || MediaParser.entryTypeExtra.equals(entryType)) {
                            parsed = MediaParser.parseEntry(ad, entry, count, true);
                        } else if (MediaParser.listType.equals(entryType) || MediaParser.listTypeAlt.equals(entryType) || MediaParser.listTypeExtra.equals(entryType)) {
                            parsed = MediaParser.parseListEntry(ad, entry, count);
                        } else if (MediaParser.plainEntryType.equals(entryType)) {
                            parsed = MediaParser.parseEntry(ad, entry, count, false);
                        }
                    } catch (JSONException | ParseException e) {
                    }
                    if (parsed != null) {
                        // The name is read with optString, so a missing name does not fail the
                        // entry.
                        parsed.setName(entry.optString(MediaParser.entryNameKey));
                        slot.getItems().add(parsed);
                    }
                }
            } else {
                // Any ad type other than the four recognised values is rejected.
                throw new ParseException();
            }
            // Extras are applied after the type branch, so they reach every kind of slot,
            // including one with no items.
            applyExtras(slot, extras);
            return slot;
        }
        // An empty adsKey array also ends in ParseException.
        throw new ParseException();
    }

    private void applyExtras(AdSlot2 slot, JSONObject extras) {
        // setUrl runs only when extras contains the key; otherwise the slot's url is left as
        // createSlot set it.
        if (extras != null && extras.has(clickUrlKey2)) {
            slot.setUrl(extras.optString(clickUrlKey2, null));
        }
    }

    /**
     * Every exception is swallowed: a malformed body leaves info untouched, and a failure part-way
     * leaves only the fields set so far.
     */
    public void parseMetadata(NetworkRequest2 request, AdException3 info) {
        try {
            JSONObject root = new JSONObject(request.getBody());
            JSONObject extras = root.optJSONObject(extrasKey);
            // message is overwritten only when extras exist; otherwise it keeps its previous
            // value.
            if (extras != null) {
                info.message = extras.optString(clickUrlKey2, null);
            }
            parseAssets(root, info);
        } catch (Exception e) {
        }
    }

    private void parseAssets(JSONObject root, AdException3 info) {
        JSONObject assets = root.optJSONObject(assetsListKey);
        if (assets != null) {
            // Either ErrorResponse value may be null when its key is absent; without the
            // assetsListKey object, errorResponse keeps its previous value.
            info.errorResponse = new AdException3.ErrorResponse(assets.optString(cacheKey, null), assets.optString(vastUrlKey, null));
        }
    }

    /**
     * Repeats the videoValue branch's two config steps on an existing AdResponse, but with a null
     * ad object and with applyBaseConfig called even when baseConfig is null. A null jsonParser
     * throws NullPointerException straight to the caller, since nothing wraps it here.
     */
    public void applyBannerConfig(AdResponse response, JSONObject baseConfig, JSONObject config) {
        JsonParser parser = jsonParser;
        parser.getClass();
        JsonParser.applyBaseConfig(response, null, baseConfig);
        JsonParser.applyConfig(response, config);
    }

    /**
     * Repeats the bannerValue branch's config steps on an existing offer with a null ad object;
     * unlike that branch, it neither disables the offer nor replaces a null baseConfig with an
     * empty object.
     */
    public void applyVideoConfig(TrackingOffer offer, JSONObject baseConfig, JSONObject config) {
        JsonAdParser parser = responseSource;
        parser.getClass();
        BaseParser.applyCommonConfig(offer, null, baseConfig);
        JsonAdParser.parseLimits(offer, baseConfig);
        JsonAdParser.parseAdList(offer, config);
    }
}
