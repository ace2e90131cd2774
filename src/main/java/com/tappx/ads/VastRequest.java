/*
 * Collects the parameters of one instream VAST ad request and hands itself to a VastLoader when
 * loadAd is called. Position, size, host URL and key are fixed at construction; every other option
 * starts with a default and can be changed through setters that return the same object, so calls
 * can be chained before loadAd. The getters expose the current values to whatever reads the
 * request, and the loader receives this object itself rather than a copy of its fields.
 */
package com.tappx.ads;

import com.tappx.sdk.android.vastgenerator.InstreamAdUrlCallback;
import com.tappx.sdk.android.vastgenerator.TappxVPAIDVersionSupport;
import com.tappx.sdk.android.vastgenerator.TappxVastGeneratorRequest;
import com.tappx.sdk.android.vastgenerator.TappxVideoFormat;
import com.tappx.sdk.android.vastgenerator.TappxVideoPosition;

/**
 * Implementation of a VAST request. Builder pattern style
 */
public final class VastRequest implements TappxVastGeneratorRequest {

    /**
     * Receives this request in loadAd; it is not null-checked here.
     */
    public final VastLoader requestLoader;
    public final String hostUrl;
    public final String tappxKey;
    public final TappxVideoPosition videoPosition;
    public final int width;
    public final int height;

    /**
     * Default duration window is 10 to 90; the setters apply no range checks, so keeping the
     * minimum at or below the maximum is up to the caller.
     */
    public int minVideoDuration = 10;
    public int maxVideoDuration = 90;

    /**
     * Format and VPAID version-support defaults come from VastDefaults.
     */
    public TappxVideoFormat videoFormat = VastDefaults.DEFAULT_VIDEO_FORMAT;
    /**
     * GDPR is assumed to apply unless setGdprApplies(false) is called; the consent string stays
     * null until set.
     */
    public boolean gdprApplies = true;
    public String gdprConsentString;
    /**
     * Minimum VAST version defaults to 2; VPAID support is off by default, independently of the
     * version-support value below.
     */
    public int minVastVersion = 2;
    public boolean vpaidSupported = false;
    public TappxVPAIDVersionSupport vpaidVersionSupport = VastDefaults.DEFAULT_VPAID_VERSION_SUPPORT;
    /**
     * Sound autoplay defaults to on.
     */
    public boolean autoplaySound = true;
    /**
     * The category and privacy string stay null unless their setters are called.
     */
    public String appCategory;
    public String usPrivacyString;
    /**
     * Open Measurement support, COPPA and test ads all default to off, and the partner and version
     * strings stay null until set.
     */
    public boolean omsdkSupported = false;
    public String omsdkPartner;
    public String omsdkVersion;
    public boolean coppaApplies = false;
    public boolean useTestAds = false;

    public VastRequest(VastLoader requestLoader, String hostUrl, String tappxKey, TappxVideoPosition videoPosition, int width, int height) {
        this.requestLoader = requestLoader;
        this.hostUrl = hostUrl;
        this.tappxKey = tappxKey;

        this.videoPosition = videoPosition;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean coppaApplies() {
        return coppaApplies;
    }

    @Override
    public final boolean gdprApplies() {
        return gdprApplies;
    }

    @Override
    public final String getAppCategory() {
        return appCategory;
    }

    @Override
    public final String getGdprConsentString() {
        return gdprConsentString;
    }

    @Override
    public final int getHeight() {
        return height;
    }

    @Override
    public final String getHostUrl() {
        return hostUrl;
    }

    @Override
    public final int getMaxVideoDuration() {
        return maxVideoDuration;
    }

    @Override
    public final int getMinVastVersion() {
        return minVastVersion;
    }

    @Override
    public final int getMinVideoDuration() {
        return minVideoDuration;
    }

    @Override
    public final String getOmsdkPartner() {
        return omsdkPartner;
    }

    @Override
    public final String getOmsdkVersion() {
        return omsdkVersion;
    }

    @Override
    public final String getTappxKey() {
        return tappxKey;
    }

    @Override
    public final String getUsPrivacyString() {
        return usPrivacyString;
    }

    @Override
    public final TappxVideoFormat getVideoFormat() {
        return videoFormat;
    }

    @Override
    public final TappxVideoPosition getVideoPosition() {
        return videoPosition;
    }

    @Override
    public final TappxVPAIDVersionSupport getVpaidVersionSupport() {
        return vpaidVersionSupport;
    }

    @Override
    public final int getWidth() {
        return width;
    }

    @Override
    public final boolean isAutoplaySound() {
        return autoplaySound;
    }

    @Override
    public final boolean isOmsdkSupported() {
        return omsdkSupported;
    }

    @Override
    public final boolean isUseTestAds() {
        return useTestAds;
    }

    @Override
    public final boolean isVpaidSupported() {
        return vpaidSupported;
    }

    @Override
    public final void loadAd(InstreamAdUrlCallback listener) {
        // Passes this object itself together with the callback, not a snapshot of its fields.
        requestLoader.load(this, listener);
    }

    @Override
    public final TappxVastGeneratorRequest setAppCategory(String appCategory) {
        // Each setter stores the value as given, with no validation, and returns this so calls can
        // be chained.
        this.appCategory = appCategory;
        return this;
    }

    @Override
    public final TappxVastGeneratorRequest setAutoplaySound(boolean autoplaySound) {
        this.autoplaySound = autoplaySound;
        return this;
    }

    @Override
    public final TappxVastGeneratorRequest setCoppaApplies(boolean coppaApplies) {
        this.coppaApplies = coppaApplies;
        return this;
    }

    @Override
    public final TappxVastGeneratorRequest setGdprApplies(boolean gdprApplies) {
        this.gdprApplies = gdprApplies;
        return this;
    }

    @Override
    public final TappxVastGeneratorRequest setGdprConsentString(String gdprConsentString) {
        this.gdprConsentString = gdprConsentString;
        return this;
    }

    @Override
    public final TappxVastGeneratorRequest setMaxVideoDuration(int maxVideoDuration) {
        // For example, setMinVideoDuration(5).setMaxVideoDuration(30) on a new request gives a
        // window of 5 to 30.
        this.maxVideoDuration = maxVideoDuration;
        return this;
    }

    @Override
    public final TappxVastGeneratorRequest setMinVastVersion(int minVastVersion) {
        this.minVastVersion = minVastVersion;
        return this;
    }

    @Override
    public final TappxVastGeneratorRequest setMinVideoDuration(int minVideoDuration) {
        this.minVideoDuration = minVideoDuration;
        return this;
    }

    @Override
    public final TappxVastGeneratorRequest setOmsdkPartner(String omsdkPartner) {
        this.omsdkPartner = omsdkPartner;
        return this;
    }

    @Override
    public final TappxVastGeneratorRequest setOmsdkSupported(boolean omsdkSupported) {
        this.omsdkSupported = omsdkSupported;
        return this;
    }

    @Override
    public final TappxVastGeneratorRequest setOmsdkVersion(String omsdkVersion) {
        this.omsdkVersion = omsdkVersion;
        return this;
    }

    @Override
    public final TappxVastGeneratorRequest setUsPrivacyString(String usPrivacyString) {
        this.usPrivacyString = usPrivacyString;
        return this;
    }

    @Override
    public final TappxVastGeneratorRequest setUseTestAds(boolean useTestAds) {
        this.useTestAds = useTestAds;
        return this;
    }

    @Override
    public final TappxVastGeneratorRequest setVideoFormat(TappxVideoFormat videoFormat) {
        this.videoFormat = videoFormat;
        return this;
    }

    @Override
    public final TappxVastGeneratorRequest setVpaidSupported(boolean vpaidSupported) {
        this.vpaidSupported = vpaidSupported;
        return this;
    }

    @Override
    public final TappxVastGeneratorRequest setVpaidVersionSupport(TappxVPAIDVersionSupport vpaidVersionSupport) {
        this.vpaidVersionSupport = vpaidVersionSupport;
        return this;
    }
}
