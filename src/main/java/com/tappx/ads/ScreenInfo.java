/*
 * Derives screen shape from the default display: the aspect ratio is the long side over the short
 * side, and the area is in density-independent pixels. For example, 1080×1920 at density 3 gives
 * about 1.78 and 360×640 = 230400. A non-positive density counts as 1.
 */
package com.tappx.ads;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

public class ScreenInfo {

    private double aspectRatio;
    private int area;

    public ScreenInfo(Context context) {
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        float density = context.getResources().getDisplayMetrics().density;
        if (density <= 0) {
            density = 1f;
        }
        int greater = Math.max(width, height);
        int lesser = Math.min(width, height);
        aspectRatio = (double)greater / lesser;
        area = (int)((greater/density) * (lesser/density));
    }

    public int getArea() {
        return area;
    }

    public double getAspectRatio() {
        return aspectRatio;
    }
}
