/*
 * Image control with a tinted embedded icon; releasing a touch calls its Listener, and subclasses
 * pass another icon.
 */
package com.tappx.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

/**
 * A control in the top right corner of a video ad; by default the "more info" mark.
 */
public class InfoView extends DelayedImageView {
    private final Drawable icon;
    private Listener listener;

    public interface Listener {
        void onClick();
    }

    public InfoView(Context context) {
        this(context, EmbeddedDrawable.INFO_ICON);
    }

    protected InfoView(Context context, EmbeddedDrawable drawable) {
        super(context);
        // mutate gives this view its own drawable state, so tinting it leaves other uses of the
        // icon alone.
        icon = drawable.createDrawable(context).mutate();
        setImageDrawable(icon);
        // Runs after icon is assigned, since the overridden setColor tints it.
        setColor(Color.WHITE);
        int padding = ContextUtils.dpToPx(8f, context);
        setPadding(padding, padding, padding, padding);
        setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
                listener.onClick();
            }
            // Consuming every event, ACTION_DOWN included, is what lets the ACTION_UP arrive; a
            // release with no listener is swallowed.
            return true;
        });
    }

    @Override
    public void setColor(int color) {
        icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
