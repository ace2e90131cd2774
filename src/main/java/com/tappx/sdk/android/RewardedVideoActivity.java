/*
 * A thin shell that passes every lifecycle, state, configuration, activity-result and back-key
 * call to one RewardedVideoController built with this activity.
 */
package com.tappx.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.tappx.ads.RewardedVideoController;
import com.tappx.ads.VastAd;

/**
 * Plays a rewarded VAST video; its logic lives in {@link RewardedVideoController}.
 */
public class RewardedVideoActivity extends Activity {
    /**
     * Created with the activity object itself, so it exists before onCreate runs and lives as long
     * as the activity.
     */
    private final RewardedVideoController controller = new RewardedVideoController(this);

    /**
     * Starts the activity for the ad; {@code callbackId} names the registered event listener.
     */
    public static void startVast(Context context, VastAd vastAd, int callbackId) {
        // Delegates to the controller's static start with the same arguments.
        RewardedVideoController.start(context, vastAd, callbackId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        // The controller is paused before super.onPause and resumed after super.onResume, so its
        // active span sits inside the activity's.
        controller.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        controller.resume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        controller.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        controller.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        controller.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The controller returns true when it has consumed the key; only otherwise does the
        // default back behaviour run.
        if (!controller.handleBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        controller.onDestroy();
        super.onDestroy();
    }
}
