/*
 * Draws a close icon, tinted white and padded by 8dp, and reports a finger lift to an optional
 * ClickListener; its show and hide timing come from DelayedImageView.
 */
package com.tappx.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

public class CloseButton extends DelayedImageView {

    private Drawable icon;
    private ClickListener clickListener;

    public CloseButton(Context context) {
        super(context);
        initBackground();
    }

    private void initBackground() {
        // mutate gives this button its own drawable state, so the colour filter set next does not
        // tint other users of the same icon. The icon must be assigned before setColor, because
        // setColor writes to it.
        icon = EmbeddedDrawable.CLOSE_ICON.createDrawable(getContext()).mutate();
        setColor(Color.WHITE);

        setImageDrawable(icon);
        int padding = ContextUtils.dpToPx(8f, getContext());
        setPadding(padding, padding, padding, padding);

        setOnTouchListener(this::onTouch);
    }

    /**
     * Fires only on ACTION_UP. It returns true for every event so the touch sequence is consumed
     * and later events of the gesture keep arriving.
     */
    private boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null) {
            clickListener.onClick();
        }
        return true;
    }

    @Override
    public void setColor(int color) {
        // SRC_IN keeps the icon's shape and replaces its colour.
        icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onClick();
    }
}
