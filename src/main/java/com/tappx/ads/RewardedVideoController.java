/*
 * Drives the screen that plays a rewarded VAST video. start launches RewardedVideoActivity with
 * the ad and an int position in the intent, and the activity forwards its lifecycle calls here.
 * onCreate reads the position back, uses it to fetch the close callback from CallbackRegistry, and
 * builds a VastVideoController as the presenter from services in ServiceLocator2. Later lifecycle
 * calls reach the presenter only if it was created. The presenter calls back through the Callback
 * methods to finish, to set content and to change orientation.
 */
package com.tappx.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tappx.sdk.android.RewardedVideoActivity;

public class RewardedVideoController implements AdEvents2.Callback {

    private final RewardedVideoActivity activity;
    private int position;
    private AdEvents2.EventListener closeCallback;
    private AdEvents2 presenter;

    public RewardedVideoController(RewardedVideoActivity activity) {
        this.activity = activity;
    }

    public static void start(Context context, VastAd vastAd, int position) {
        Intent intent = createIntent(context, vastAd, position);
        // FLAG_ACTIVITY_NEW_TASK lets the screen start from a Context that is not an Activity. If
        // the activity cannot be found, the failure is logged instead of thrown.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.logError(AesCipher.decryptValue("dfKcWOaG8KPoMfm5zts08Qlu05+R8BIzO3YcOMbimy7M7b66oYD1J20myZSpOoOWRYcUsjDmTjtwSPWh2TgTXA"),
                    new Object[]{RewardedVideoActivity.class.getName(), "RewardedVideoActivity"});
        }
    }

    private static Intent createIntent(Context context, VastAd vastAd, int position) {
        Intent intent = new Intent(context, RewardedVideoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("vpac_Q9F7xybF9sWMipUtQ8YCrbL8uV1Mda9U", vastAd);
        // The position links the new activity to its registered callback, and readPosition reads
        // it back with the same key.
        intent.putExtra("vpac_eyFzz60JGoytbhh8ElUiyz2Yt6DBc3WN", position);

        return intent;
    }

    private void abandonAudioFocus() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            audio.abandonAudioFocus(null);
        }
    }

    public void pause() {
        if (presenter != null) {
            presenter.onPause();
        }
    }

    public void resume() {
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onFinish() {
        activity.finish();
    }

    @Override
    public void onSetContentView(View view) {
        activity.setContentView(view);
    }

    public void saveState(Bundle bundle) {
        if (presenter != null) {
            presenter.onSaveInstanceState(bundle);
        }
    }

    public static int readPosition(Intent intent) {
        // Returns -1 when the intent carries no position.
        return intent.getIntExtra("vpac_eyFzz60JGoytbhh8ElUiyz2Yt6DBc3WN", -1);
    }

    public void onCreate(Bundle bundle) {
        // Window features must be requested before any content view is set, which is why this runs
        // before the presenter is built.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = activity.getIntent();
        position = readPosition(intent);
        // May be null when nothing is registered for this position, so each use below checks for
        // null.
        closeCallback = CallbackRegistry.get(position);

        try {
            // An IllegalStateException while building the presenter reports an error to the
            // callback and closes the activity, leaving presenter null.
            this.presenter = createPresenter(bundle);
        } catch (IllegalStateException e) {
            if (closeCallback != null) {
                closeCallback.onError();
            }
            activity.finish();
            return;
        }

        presenter.onCreate();
    }

    private AdEvents2 createPresenter(Bundle bundle) {
        AdFactory requestQueue = ServiceLocator2.getInstance(activity).getRequestQueue();

        FocusManager adSettings = ServiceLocator2.getInstance(activity).createFocusManager();
        AdFlow controlState = ServiceLocator2.getInstance(activity).createAdFlow();
        TaskRunner taskRunner = ServiceLocator2.getInstance(activity).createTaskRunner();
        AdContext adContext = ServiceLocator2.getInstance(activity).getAdContext();

        // The activity's intent extras carry the ad, and bundle is the saved state, which is null
        // on first creation.
        return new VastVideoController(
                activity,
                activity.getIntent().getExtras(),
                bundle,
                this.closeCallback,
                requestQueue,
                this,
                adSettings,
                controlState,
                taskRunner,
                new UrlHandler(),
                adContext
        );
    }

    public void onConfigurationChanged(Configuration configuration) {
        if (presenter != null) {
            presenter.onConfigurationChanged(configuration);
        }
    }

    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        // Audio focus is released even when no presenter was created, passing null as the
        // listener.
        abandonAudioFocus();
    }

    public boolean handleBackPress() {
        // Returns false, which leaves back handling to the activity, when there is no presenter or
        // the presenter does not allow back.
        if (presenter != null && presenter.isBackEnabled()) {
            return presenter.onBackPressed();
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setRequestedOrientation(int orientation) {
        activity.setRequestedOrientation(orientation);
    }
}
