/*
 * Subclasses build their views into the root layout created here. The host activity calls onCreate
 * to show that layout and forwards its lifecycle calls, which do nothing until a subclass
 * overrides them. Presenters reach the host through the Callback and report outcomes through the
 * EventListener.
 */
package com.tappx.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

/**
 * Base of the logic of a full-screen video activity: it owns the root layout that the host
 * activity shows, forwards the activity's lifecycle, and reports to an {@link EventListener}.
 */
public abstract class AdEvents2 {

    /**
     * What the ad tells whoever launched it.
     */
    public interface EventListener {
        void onRewarded();

        void onPaused();

        void onStopped();

        void onDestroyed();

        void onError();
    }

    /**
     * What the presenter asks of its host activity.
     */
    public interface Callback {
        void onFinish();

        void onSetContentView(View view);

        void setRequestedOrientation(int orientation);
    }

    private final Activity activity;
    private final RelativeLayout rootLayout;
    private final Callback hooks;
    protected final EventListener listener;

    protected AdEvents2(Activity activity, EventListener listener, Callback hooks) {
        this.activity = activity;
        this.listener = listener;
        this.hooks = hooks;
        // Built in the constructor with the activity as its context, so subclasses can add views
        // before onCreate shows it.
        this.rootLayout = new RelativeLayout(activity);
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    public Context getContext() {
        return activity;
    }

    public Callback getFinisher() {
        return hooks;
    }

    /**
     * Shows the root layout in the host activity.
     */
    public void onCreate() {
        // The layout is not on screen until the host calls this.
        hooks.onSetContentView(rootLayout);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Back stays enabled unless a subclass overrides this.
     */
    public boolean isBackEnabled() {
        return true;
    }

    /**
     * The base class handles no back press and returns false.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Each subclass must supply the VideoView it plays in.
     */
    public abstract VideoView getVideoView();
}
