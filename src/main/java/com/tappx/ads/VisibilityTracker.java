/*
 * Keeps the application Context and a set of reusable Rects for measuring how much of a view is on
 * screen, and converts rectangles from dp to device pixels.
 */
package com.tappx.ads;

import android.content.Context;
import android.graphics.Rect;

public final class VisibilityTracker {
    public final Context appContext;
    public final Rect visibleRect;
    public final Rect clipRect;
    public final Rect parentRect;
    public final Rect scrollRect;
    public final Rect windowRect;
    public final Rect tempRect;
    public final Rect screenRect;
    public final Rect rootRect;

    public VisibilityTracker(Context context) {
        // Only the application Context is kept, so this object does not hold an Activity in
        // memory.
        this.appContext = context.getApplicationContext();
        // The Rects are allocated once and reused, not created on every measurement.
        this.visibleRect = new Rect();
        this.clipRect = new Rect();
        this.parentRect = new Rect();
        this.scrollRect = new Rect();
        this.windowRect = new Rect();
        this.tempRect = new Rect();
        this.screenRect = new Rect();
        this.rootRect = new Rect();
    }

    /**
     * Each edge is converted on its own with dpToPx, and all four are read before dest.set, so the
     * same Rect can be passed as both source and dest.
     */
    public final void toDeviceRect(Rect source, Rect dest) {
        final Context context = this.appContext;
        float val_left = source.left;
        int dentUtil = ContextUtils.dpToPx(val_left, context);

        float val_top = source.top;
        int dentUtil2 = ContextUtils.dpToPx(val_top, context);

        float val_right = source.right;
        int dentUtil3 = ContextUtils.dpToPx(val_right, context);

        float val_bottom = source.bottom;

        dest.set(dentUtil, dentUtil2, dentUtil3, ContextUtils.dpToPx(val_bottom, context));
    }
}
