/*
 * Defers an ad activity launch to the main thread and remembers only the latest caller.
 */
package com.tappx.ads;

import android.content.Context;

/**
 * Starts the ad activity for an {@link AdActivityLauncher} once its state is set.
 */
public class ActivityLauncher {
    private AdActivityLauncher pending;

    public void start(int requestId, AdActivityLauncher owner, Context context, String payload,
                      AdActivityListener.Callbacks callbacks, AdConfig config) {
        pending = owner;
        MainThread.runOnMain(() -> {
            // A newer start or a release before the task runs fails this check, so the older
            // launch is dropped.
            if (pending == owner) {
                owner.launch();
            }
        });
    }

    public void release() {
        pending = null;
    }
}
