/*
 * Shows a shrinking seconds count in a small rounded grey label. startCountdown fixes an end time
 * on the elapsed-realtime clock and runs tick. tick redraws the text and reposts itself on the
 * main-thread handler until no seconds remain, then hides the label. onTick is a separate check
 * that the caller drives: it hides the label past timeToHide and reports whether the timeToShow
 * delay still runs.
 */
package com.tappx.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Seconds left before something happens (such as the reward), counted down over the video. A
 * message with [MACROTIME] shows the seconds inside the text.
 */
public class CountdownView extends TextView {
    /**
     * Refresh period in milliseconds, well under a second, so the number changes soon after each
     * whole-second boundary.
     */
    private static final long TICK = 200L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private final GradientDrawable background = new GradientDrawable();
    private String message;
    private long endsAt;
    private long timeToShow;
    private long timeToHide;

    public CountdownView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        int padding = ContextUtils.dpToPx(6f, context);
        setPadding(padding, 0, padding, 0);
        background.setColor(ColorDefaults.defaultGrayColor);
        background.setCornerRadius(ContextUtils.dpToPx(4f, context));
        setBackground(background);
        // Starts hidden, and GONE also frees its layout space until a countdown asks to be shown.
        setVisible(false);
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setHexColor(String hexColor) {
        if (hexColor == null) {
            return;
        }
        try {
            background.setColor(Color.parseColor(hexColor));
        } catch (IllegalArgumentException ignored) {
            // An unreadable colour keeps the current one.
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Seconds of the stage before the countdown shows.
     */
    public void setTimeToShow(int seconds) {
        // Multiplying by the long 1000L keeps large second counts from overflowing int; 0 turns
        // this delay off in onTick.
        timeToShow = seconds * 1000L;
    }

    /**
     * Seconds of the stage after which the countdown hides; 0 keeps it.
     */
    public void setTimeToHide(int seconds) {
        timeToHide = seconds * 1000L;
    }

    public void start(int millis, boolean visible) {
        startCountdown(millis, visible);
    }

    public void startCountdown(int millis, boolean visible) {
        endsAt = SystemClock.elapsedRealtime() + millis;
        setVisible(visible);
        // Removing a pending tick first keeps a restart from running two repost chains at once.
        handler.removeCallbacks(tick);
        tick();
    }

    public void cancel() {
        handler.removeCallbacks(tick);
        // With endsAt at 0, getSecondsLeft reads 0; the label keeps its last text and visibility.
        endsAt = 0;
    }

    /**
     * Timed visibility within the stage; true while the countdown still waits to show.
     */
    public boolean onTick(long elapsed) {
        // The hide check comes first: with timeToShow 5000 and timeToHide 3000, elapsed 4000 hides
        // the label and returns false.
        if (timeToHide > 0 && elapsed > timeToHide) {
            setVisible(false);
            return false;
        }
        if (timeToShow > 0 && elapsed <= timeToShow) {
            return true;
        }
        return false;
    }

    public int getSecondsLeft() {
        long left = endsAt - SystemClock.elapsedRealtime();
        // Rounds up so a partial second still counts: 1500 ms left shows 2, 1 ms shows 1, and only
        // 0 or less shows 0.
        return left <= 0 ? 0 : (int) Math.ceil(left / 1000.0);
    }

    private void tick() {
        int seconds = getSecondsLeft();
        // Without a message the bare number is shown; otherwise every MACROTIME occurrence gets
        // the seconds.
        String text = message == null ? String.valueOf(seconds) : message.replace(CompanionAd.MACROTIME, String.valueOf(seconds));
        setText(text);
        if (seconds > 0) {
            handler.postDelayed(tick, TICK);
        } else {
            setVisible(false);
        }
    }
}
