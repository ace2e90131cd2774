/*
 * Holds shared state for waiting on a set of views: the pending count and the callback that
 * PreDrawCountdown runs when the count reaches zero.
 */
package com.tappx.ads;

import android.os.Handler;
import android.view.View;

public final class PreDrawState {

    /**
     * Wraps this object as its target, which PreDrawCountdown casts back.
     */
    public final Dispatchers.DispatchTask gate = new Dispatchers.DispatchTask(this, 16);
    public final Handler handler;
    public final View[] views;
    public int pending;
    public Actions.PendingAction callback;

    public PreDrawState(Handler handler, View[] views) {
        this.handler = handler;
        this.views = views;
    }
}
