/*
 * Holds one HTML ad's markup together with its size and a request count. getMarkup builds the
 * overlay settings lazily from the same markup.
 */
package com.tappx.ads;

/**
 * An HTML ad: its markup and size, shown inline (banner) or in {@code AdActivity}.
 */
public class AdResponse extends Ad {
    private final String markup;
    private int width;
    private int height;
    /**
     * Set and read as given; nothing in this class changes it.
     */
    private int requestCount;
    private AdMarkup adMarkup;

    public AdResponse(String markup) {
        this.markup = markup;
    }

    public String getContent() {
        return markup;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    /**
     * Overlay settings of an interstitial; built on first use with the markup as its adm.
     */
    public AdMarkup getMarkup() {
        // Built only on the first call. Later calls return the same object, so settings made on it
        // stay with this response, and the adm always starts as the constructor's markup.
        if (adMarkup == null) {
            adMarkup = new AdMarkup();
            adMarkup.setAdm(markup);
        }
        return adMarkup;
    }
}
