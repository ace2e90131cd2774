// Stand-in for Google Mobile Ads (play-services-ads-api, not served by the registry).
package com.google.android.gms.ads;

/** A banner's size in dp. */
public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LEADERBOARD = new AdSize(728, 90);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    /**
     * There is no equals here, so two sizes with the same dimensions are unequal unless they are
     * one object. The SDK's AdSize compares width and height.
     */
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
