/*
 * Holds the settings for one ad: its type, markup type, creative pieces, URLs, playback flags and
 * volume. The caller fixes only the ad type at construction; every other field is filled in later
 * through setters and read back through getters. The constructor sets the defaults: full volume,
 * sound on, skippable and closable. Every object field starts null. isVastVideo combines the ad
 * type with the markup type to decide whether the ad plays as VAST video.
 */
package com.tappx.ads;

import java.io.Serializable;

public class AdConfig2 implements Serializable {
    private AdType2 adType;
    private MarkupType markupType;
    private ItemListHolder primaryAction;
    private CompanionAd companion;
    private AdStage stage;
    private Icon videoConfig;
    private String clickUrl;
    private String endcardUrl;
    private FrequencyCap frequencyCap;
    private Extension track;
    private float volume;
    private boolean skippable;
    private boolean closable;
    private boolean audioEnabled;

    public enum AdType2 {
        VIDEO,
        DISPLAY,
        ENDCARD,
        STORE_LINK
    }

    public enum MarkupType {
        VAST
    }

    public AdConfig2(AdType2 type) {
        // 1.0f is the starting volume; setVolume later stores any float without checking its
        // range.
        volume = 1.0f;
        closable = true;
        audioEnabled = true;
        skippable = true;
        companion = null;
        track = null;
        clickUrl = null;
        endcardUrl = null;
        markupType = null;
        adType = type;
    }

    public void setStage(AdStage stage) {
        this.stage = stage;
    }

    public Icon getVideoConfig() {
        return videoConfig;
    }

    public FrequencyCap getFrequencyCap() {
        return frequencyCap;
    }

    public ItemListHolder getPrimaryAction() {
        return primaryAction;
    }

    public CompanionAd getCompanion() {
        return companion;
    }

    public float getVolume() {
        return volume;
    }

    public Extension getTrack() {
        return track;
    }

    public AdStage getStage() {
        return stage;
    }

    public String getEndcardUrl() {
        return endcardUrl;
    }

    public AdType2 getAdType() {
        return adType;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public boolean isClosable() {
        return closable;
    }

    /**
     * Whether the video starts with sound; on by default.
     */
    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    /**
     * True for any VIDEO ad, and for a DISPLAY ad only once its markup type has been set to VAST.
     * A DISPLAY ad whose markup type is still null from the constructor returns false, as do
     * ENDCARD and STORE_LINK ads whatever their markup type.
     */
    public boolean isVastVideo() {
        return adType == AdType2.VIDEO || (adType == AdType2.DISPLAY && markupType == MarkupType.VAST);
    }

    public void setVideoConfig(Icon icon) {
        this.videoConfig = icon;
    }

    public void setClosable(boolean closable) {
        this.closable = closable;
    }

    public void setPrimaryAction(ItemListHolder vastCreativePrimaryAction) {
        this.primaryAction = vastCreativePrimaryAction;
    }

    public void setEndcardUrl(String endcardUrl) {
        this.endcardUrl = endcardUrl;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    public void setCompanion(CompanionAd companionAd) {
        this.companion = companionAd;
    }

    public void setTrack(Extension extension) {
        this.track = extension;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    /**
     * The markup type is read only by isVastVideo, and it only makes a difference there when
     * adType is DISPLAY.
     */
    public void setMarkupType(MarkupType markupType) {
        this.markupType = markupType;
    }

    public void setFrequencyCap(FrequencyCap remoteConfigDataStore) {
        this.frequencyCap = remoteConfigDataStore;
    }
}
