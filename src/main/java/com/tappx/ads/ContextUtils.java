/*
 * Static helpers for a Context: convert dp to pixels, check a granted permission, and ask whether
 * any activity can take an intent.
 */
package com.tappx.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Small helpers around a {@link Context}.
 */
public abstract class ContextUtils {
    /**
     * Density-independent pixels to pixels, rounded to the nearest pixel.
     */
    public static int dpToPx(float dp, Context context) {
        // For example, 48 dp at density 2.625 gives 126.0, which rounds to 126 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean hasPermission(Context context, String permission) {
        // Passes when either the calling process or this app holds the permission.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean canHandleIntent(Context context, Intent intent) {
        // True when at least one activity resolves the intent, so starting it will find a handler.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
