/*
 * Contract for measuring one ad view; isReady tells callers whether events would reach a running
 * session.
 */
package com.tappx.ads;

import android.view.View;

/**
 * Measurement of one ad view: start, impression, stop, and the views laid over it.
 */
public interface VideoMediaListener {
    void start();

    void impression();

    void stop();

    boolean isReady();

    void addObstruction(View obstruction, FriendlyObstructionType purpose);
}
