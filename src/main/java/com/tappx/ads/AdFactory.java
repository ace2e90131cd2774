/*
 * Builds ad and video controllers, wiring each one to the shared ServiceLocator instance obtained
 * from the application context. The constructor already runs initialize, so the locator is
 * initialized before any controller is built or string is resolved. Web view controllers are
 * always a VisibilityTracker2 over an AdDataSource, while the kind of video controller depends on
 * whether any events were given.
 */
package com.tappx.ads;

import android.content.Context;
import android.widget.VideoView;

import java.util.ArrayList;

public class AdFactory  {

    private final Context appContext;

    public AdFactory(Context context) {
        // Keeping the application context instead of the passed one means this factory never holds
        // an Activity, and every ServiceLocator lookup below uses it.
        appContext = context.getApplicationContext();
        initialize();
    }

    public void initialize() {
        ServiceLocator.getInstance(appContext).initialize();
    }

    public AdRenderer createAdController(TappxWebView webView) {
        AdDataSource dataSource = new AdDataSource(ServiceLocator.getInstance(appContext), webView);
        return new VisibilityTracker2(webView, dataSource);
    }

    public AdEventListener createVideoController(VideoView videoView, ArrayList events) {
        AdEventListener controller;

        // With no events there is nothing for a video controller to report, so a no-op listener is
        // returned instead of building a VideoDataSource.
        if (events.isEmpty()) {
            controller = new EmptyAdEventListener();
        } else {
            VideoDataSource dataSource = new VideoDataSource(ServiceLocator.getInstance(appContext), videoView, events);
            controller = new VideoPlayerController(dataSource);
        }

        return controller;
    }

    public String resolveString(String key) {
        return ServiceLocator.getInstance(appContext).resolve(key);
    }
}
