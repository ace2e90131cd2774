/*
 * Routes the outcome of a Play review Task to PlayCoreNativeReviewLauncher's static handlers,
 * passing along the launcher, activity and callback captured at construction. Failures go to
 * onLaunchError for variant 0 and to onLaunchFlowError for any other variant. Completion always
 * goes to onLaunchFlowComplete with the task. One instance can be registered as both failure and
 * completion listener.
 */
package com.talnevia.elysiumsdk.reviewgating.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewLauncherCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

/**
 * Bridges Google Play In-App Review Task callbacks to the SDK ReviewLauncherCallback.
 * The variant selects which launcher handler receives a failure.
 */
public final class PlayCoreReviewCallbacks implements OnFailureListener, OnCompleteListener {
    /**
     * Set at construction and never changed; only onFailure reads it.
     */
    public final int variant;
    public final PlayCoreNativeReviewLauncher launcher;
    public final Activity activity;
    public final ReviewLauncherCallback callback;

    public PlayCoreReviewCallbacks(PlayCoreNativeReviewLauncher launcher,
                                   Activity activity,
                                   ReviewLauncherCallback callback,
                                   int variant) {
        this.variant = variant;
        this.launcher = launcher;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onFailure(@NonNull Exception exception) {
        // Variant 1 and every other non-zero value, negatives included, reach the flow-error
        // handler.
        switch (variant) {
            case 0:
                PlayCoreNativeReviewLauncher.onLaunchError(launcher, activity, callback, exception);
                return;
            default:
                PlayCoreNativeReviewLauncher.onLaunchFlowError(launcher, activity, callback, exception);
                return;
        }
    }

    @Override
    public void onComplete(@NonNull Task task) {
        // The variant is ignored here, so completion is handled the same way for every variant.
        PlayCoreNativeReviewLauncher.onLaunchFlowComplete(launcher, activity, callback, task);
    }
}
