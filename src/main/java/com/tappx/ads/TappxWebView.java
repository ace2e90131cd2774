/*
 * A WebView base for ad content that turns off file and content access, holds the ad's obstruction
 * renderer and tracks visibility. Window attach, detach and visibility changes go to an optional
 * WebViewEventsListener. A separate VisibilityChangedListener hears only real changes between
 * visible and not visible. loadUrl always runs on the main thread, and destroy may delay the
 * actual WebView teardown.
 */
package com.tappx.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.Map;

public abstract class TappxWebView extends BaseWebView {

    /**
     * Static, so the one-time init runs once per process, for the first instance only.
     */
    private static boolean sSettingsApplied;
    private AdRenderer adController;
    private VisibilityChangedListener visibilityListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean visible;
    private WebViewEventsListener webViewEventsListener;

    public TappxWebView(Context context) {
        // Built with the application context, so the view does not keep the Context passed in.
        super(context.getApplicationContext());
        setHardwareAcceleration(false);

        applyWebSettings();

        WebViewUtils.attachDefaultChromeClient(this);

        if (!sSettingsApplied) {
            init(getContext());
            sSettingsApplied = true;
        }
        // The initial state comes from the current visibility, so the listener is called only on a
        // real change.
        visible = getVisibility() == View.VISIBLE;

        adController = ServiceLocator2.getInstance(context).getRequestQueue().createAdController(this);
    }

    private void applyWebSettings() {
        getSettings().setAllowFileAccess(false);
        getSettings().setAllowContentAccess(false);
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (webViewEventsListener != null) {
            webViewEventsListener.onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The listener is told before super so it runs while the view is still attached.
        if (webViewEventsListener != null) {
            webViewEventsListener.onDetached();
        }

        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        boolean tmpVisible = visibility == View.VISIBLE;
        // The listener fires only when visible actually flips, for example from VISIBLE to GONE,
        // and not from INVISIBLE to GONE.
        if (tmpVisible != visible) {
            visible = tmpVisible;
            if (visibilityListener != null) {
                visibilityListener.onVisibilityState(tmpVisible);
            }
        }

        if (webViewEventsListener != null) {
            webViewEventsListener.onViewVisibility(changedView, visibility);
        }
    }

    private void init(Context context) {
    }

    public void notifyWebViewEvent() {
        if (webViewEventsListener != null) {
            webViewEventsListener.onDestroy();
        }
    }

    public void setHardwareAcceleration(boolean enable) {
    }

    public void setVisibilityChangedListener(@Nullable VisibilityChangedListener listener) {
        visibilityListener = listener;
    }

    public void allowAutoplay() {
        getSettings().setMediaPlaybackRequiresUserGesture(false);
    }

    @Override
    public void destroy() {
        ViewUtils.removeFromParent(this);
        this.removeAllViews();

        // When the renderer has drawn, the real WebView destroy waits 1000 ms on the main looper.
        // The renderer itself is destroyed right away in both cases.
        if (adController != null && adController.isRendered()) {
            mainHandler.postDelayed(this::destroyWebView, 1000L);
        } else {
            super.destroy();
        }

        if (adController != null) {
            adController.destroy();
        }
    }

    private void destroyWebView() {
        super.destroy();
    }

    @Override
    public void loadUrl(final String url) {
        // WebView methods must be called on the main thread, so calls from other threads are
        // reposted there.
        if (!MainThread.isMainThread()) {
            MainThread.runOnMain(() -> super.loadUrl(url));
        } else {
            super.loadUrl(url);
        }
    }

    @Override
    public void loadUrl(final String url, final Map headers) {
        if (!MainThread.isMainThread()) {
            MainThread.runOnMain(() -> super.loadUrl(url, headers));
        } else {
            super.loadUrl(url, headers);
        }
    }

    /**
     * Passes a control view and its obstruction type to the renderer, and does nothing when no
     * renderer exists.
     */
    public void registerControl(View view, FriendlyObstructionType type) {
        if (adController != null) {
            adController.render(view, type);
        }
    }

    public void setWebviewEventsListener(WebViewEventsListener listener) {
        webViewEventsListener = listener;
    }

    public interface VisibilityChangedListener {
        void onVisibilityState(boolean visible);
    }

    public interface WebViewEventsListener {
        void onAttachedToWindow();

        void onDetached();

        void onDestroy();

        void onViewVisibility(View view, int visibility);
    }
}
