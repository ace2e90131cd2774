/*
 * Opens the activity that displays an ad for a unit id and AdConfig. show stores the context, unit
 * id and config, registers the current callbacks with CallbackRegistry2 to get a request id, and
 * passes that id and this object to the ActivityLauncher. launch builds and starts the intent from
 * those stored fields, so show must run first. destroy unregisters the id and releases the
 * launcher.
 */
package com.tappx.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.tappx.sdk.android.AdActivity;
import com.tappx.sdk.android.InterstitialAdActivity;

/**
 * Launches the activity that displays an ad.
 * Selects between {@code AdActivity} and {@code InterstitialAdActivity}
 * based on the API level and ad configuration.
 */
public class AdActivityLauncher implements AdActivityListener {

    private final ActivityLauncher launcher;
    /**
     * Stays -1 until show registers the listener; destroy unregisters whatever value is current.
     */
    private int requestId = -1;
    private AdActivityListener.Callbacks listener;
    private Context context;
    private String adUnitId;
    private AdConfig config;

    public AdActivityLauncher() {
        this(new ActivityLauncher());
    }

    public void setListener(AdActivityListener.Callbacks listener) {
        this.listener = listener;
    }

    public void launch() {
        Context localContext = context;
        String localUnitId = adUnitId;
        AdConfig localConfig = config;
        int localRequestId = requestId;

        // Fullscreen configs get InterstitialAdActivity only below API 26. A fullscreen config on
        // API 25 picks it, while API 26 or any non-fullscreen config picks AdActivity.
        Class<?> activityClass = localConfig.isFullscreen() && Build.VERSION.SDK_INT < 26 ?
                InterstitialAdActivity.class : AdActivity.class;

        Intent intent = new Intent(localContext, activityClass);

        // IntentPayload keeps unit ids longer than 262144 characters in memory and sends only an
        // id. The unit id must not be null, because its length is read.
        IntentPayload.putPayload(intent, localUnitId);

        Bundle extras = new Bundle();
        extras.putParcelable("aavc_fagZVUC6pOQOxaw-VwpVy2", localConfig);

        intent.putExtra("aavc_ErxnKj29FTEftqiKIRwb", extras);
        intent.putExtra("aavc_otZMuRlffpTHI9DsaLyI", localRequestId);

        // Needed because the context may not be an Activity, and Android refuses to start an
        // activity from other contexts without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            localContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.error(AesCipher.decryptValue("dfKcWOaG8KPoMfm5zts08Qlu05+R8BIzO3YcOMbimy7M7b66oYD1J20myZSpOoOWRYcUsjDmTjtwSPWh2TgTXA"),
                    new Object[]{activityClass.getName(),
                    activityClass.getSimpleName()});
        }
    }

    public AdActivityLauncher(ActivityLauncher launcher) {
        this.launcher = launcher;
    }

    public void show(Context localContext, String localUnitId, AdConfig localConfig) {

        this.context = localContext;
        this.adUnitId = localUnitId;
        this.config = localConfig;

        requestId = CallbackRegistry2.register(listener);
        launcher.start(requestId, this, localContext, localUnitId, listener, localConfig);
    }

    public void destroy() {
        CallbackRegistry2.unregister(requestId);
        launcher.release();
    }

}
