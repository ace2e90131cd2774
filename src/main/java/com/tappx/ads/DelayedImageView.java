/*
 * Image view with a rounded gray background whose visibility follows a timeline. A caller sets a
 * show time and an optional hide time, then passes the current position to updateVisibility on
 * each tick. Subclasses decide how a color is applied.
 */
package com.tappx.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

/**
 * Image view with a rounded background that can be shown and hidden after a delay.
 */
public abstract class DelayedImageView extends ImageView {
    /**
     * The position after which the view appears. It is zero at construction and -1 after
     * clearShowTime; either value means no show is scheduled.
     */
    private long                  showAtMillis;
    /**
     * The position after which the view hides again; 0 turns hiding off.
     */
    private long                  hideDelay;
    private GradientDrawable background = (GradientDrawable) new GradientDrawable().mutate();

    public DelayedImageView(Context context) {
        super(context);
        initBackground();
    }

    private void initBackground() {
        background.setColor(com.tappx.ads.ColorDefaults.defaultGrayColor);
        setBackground(background);
    }

    private long getCurrentTime() {
        return SystemClock.elapsedRealtime();
    }

    public abstract void setColor(int color);

    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    public void reset() {
        clearShowTime();
        hideDelay = 0;
    }

    public void clearShowTime() {
        showAtMillis = -1;
    }
    
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // The corner radius is 4 dp converted to pixels, and it is set again whenever the
            // layout bounds change.
            int cornerRadius = ContextUtils.dpToPx(4.0f, getContext());
            background.setCornerRadius(cornerRadius);
        }
    }

    public void setHexColor(String hexColor) {
        // A null color is ignored, and an unparseable string leaves the color unchanged.
        if (hexColor != null) {
            try {
                int color = Color.parseColor(hexColor);
                setColor(color);
            } catch (Exception e) {
                // Ignore invalid color
            }
        }
    }

    public void setHideDelay(long hideDelay) {
        this.hideDelay = hideDelay;
    }

    public void setShowDelayInMillis(long showDelayInMillis) {
        // A delay that is zero or negative leaves both visibility and the show time untouched.
        if (showDelayInMillis <= 0) {
            return;
        }
        setVisible(false);
        showAtMillis = showDelayInMillis;
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Updates visibility based on playback position
     * @param millisecondsUntil playback position in milliseconds
     * @return true while the view is still waiting to be shown
     */
    public boolean updateVisibility(long millisecondsUntil) {
        // With no scheduled show there is nothing to wait for, and hideDelay is not checked
        // either.
        if (showAtMillis <= 0) {
            return false;
        }
        
        // Hiding is checked before showing. Example: with showAt 2000 and hideDelay 5000, position
        // 1000 returns true, position 3000 shows the view, and position 6000 hides it.
        if (hideDelay > 0 && millisecondsUntil > hideDelay) {
            setVisible(false);
            return false;
        }
        
        if (millisecondsUntil > showAtMillis) {
            setVisible(true);
            return false;
        }
        
        return true;
    }
}
