// Stand-in for the Mintegral (MBridge) SDK (outside code, not served by the registry).
package com.mbridge.msdk.out;

public class BannerSize {
    public static final int MEDIUM_TYPE = 2;
    public static final int SMART_TYPE = 3;

    private final int sizeType;
    private final int width;
    private final int height;

    public BannerSize(int sizeType, int width, int height) {
        this.sizeType = sizeType;
        this.width = width;
        this.height = height;
    }

    public int getSizeType() {
        return sizeType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
