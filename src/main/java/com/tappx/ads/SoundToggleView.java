/*
 * Sound button that swaps between two icons tinted the same color. Releasing a touch only notifies
 * the listener; the view never changes its own audio state on touch, so the listener must call
 * toggleAudio or setAudioEnabled.
 */
package com.tappx.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * Button that toggles between the audio enabled and disabled icons.
 */
public class SoundToggleView extends DelayedImageView {
    private boolean                       audioEnabled;
    private Drawable activeIcon;
    private Drawable inactiveIcon;
    private OnToggleListener toggleListener;

    public SoundToggleView(Context context) {
        super(context);
        // This is the class's own private initBackground. The parent's private method of the same
        // name has already run inside super.
        initBackground();
    }

    private void initBackground() {
        // The icons are mutated so the color filter below does not reach other users of the same
        // drawables.
        activeIcon = EmbeddedDrawable.SOUND_ON.createDrawable(getContext()).mutate();
        inactiveIcon = EmbeddedDrawable.SOUND_OFF.createDrawable(getContext()).mutate();
        setColor(Color.WHITE);
        int padding = ContextUtils.dpToPx(8.0f, getContext());
        setPadding(padding, padding, padding, padding);
        setOnTouchListener(this::handleTouch);
        setAudioEnabled(true);
    }

    private boolean handleTouch(View v, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP && toggleListener != null) {
            toggleListener.onToggle();
        }
        // Every touch event is consumed, so ordinary click handling never runs on this view.
        return true;
    }

    public void toggleAudio() {
        setAudioEnabled(!audioEnabled);
        
    }

    public void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
        if (enabled) {
            setImageDrawable(activeIcon);
        } else {
            setImageDrawable(inactiveIcon);
        }
    }

    @Override
    public void setColor(int color) {
        // SRC_IN tints both icons, so the color stays the same when the icons are swapped.
        activeIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        inactiveIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setListener(OnToggleListener listener) {
        toggleListener = listener;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public interface OnToggleListener {
        void onToggle();
    }
}
