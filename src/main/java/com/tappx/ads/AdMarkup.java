/*
 * Serializable holder for one ad's click URL, markup string and display settings, filled through
 * setters after construction. AdOverlayController reads it in several ways: the click URL first
 * and the markup string second when the ad is clicked, the companion for the skip button, the
 * tracking info for the close button and the creative markup for the message view.
 */
package com.tappx.ads;

import java.io.Serializable;

public class AdMarkup implements Serializable {
    private String clickUrl;
    private String adm;
    private AdStage trackingInfo;
    private ItemListHolder companion;
    private CompanionAd creativeMarkup;
    private FrequencyCap adSlot;
    private Extension extension;

    /**
     * Every reference field starts null. The overlay treats a null companion as having no
     * configured controls and shows the skip button at once.
     */
    public AdMarkup() {
        this.adm = null;
        this.clickUrl = null;
        this.creativeMarkup = null;
        this.extension = null;
    }

    public String getAdm() {
        return this.adm;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public ItemListHolder getCompanion() {
        return this.companion;
    }

    public CompanionAd getCreativeMarkup() {
        return this.creativeMarkup;
    }

    public AdStage getTrackingInfo() {
        return this.trackingInfo;
    }

    public String getClickUrl() {
        return this.clickUrl;
    }

    public void setAdm(String adm) {
        this.adm = adm;
    }

    public FrequencyCap getAdSlot() {
        return this.adSlot;
    }

    public void setTrackingInfo(AdStage trackingInfo) {
        this.trackingInfo = trackingInfo;
    }

    public void setCompanion(ItemListHolder companion) {
        this.companion = companion;
    }

    public void setCreativeMarkup(CompanionAd creativeMarkup) {
        this.creativeMarkup = creativeMarkup;
    }

    public void setExtension(Extension extension) {
        this.extension = extension;
    }

    public void setAdSlot(FrequencyCap adSlot) {
        this.adSlot = adSlot;
    }
}
