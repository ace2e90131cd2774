/*
 * Hosts an HTML ad in a JavaScript-enabled web view that is tied to an OrientationTracker, which
 * acts as its MRAID controller. The web view client sends page load, main-frame errors, renderer
 * crashes and URL loads to the controller's bridge. The controller reports back through the inner
 * MraidListener, which maps its events onto the PlayerListener and InteractionListener set by the
 * owner. A second constructor lets an extra web view share an owner's controller for a two-part
 * expand; such a view never destroys that controller.
 */
package com.tappx.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view that renders an HTML ad with MRAID: page events go to its {@link OrientationTracker},
 * which reports them back as load, failure, close and click.
 */
public class AdWebView extends TappxWebView {

    /**
     * Start is the rendered ad, pause a failed render, end the ad closing itself.
     */
    public interface PlayerListener {
        void onStart();

        void onPause();

        void onEnd();
    }

    /**
     * What the user did with the ad: a click out, or an MRAID expand and its collapse.
     */
    public interface InteractionListener {
        void onClicked();

        void onExpanded();

        void onCollapsed();
    }

    /**
     * Final, and shared with any two-part view built from it; only the view created by the public
     * constructors owns it.
     */
    private final OrientationTracker mraid;
    /**
     * Either the controller's default bridge or a two-part bridge handed in. destroy compares
     * against the default bridge to tell whether this view owns the controller.
     */
    private final WebViewCallbacks bridge;
    private PlayerListener listener;
    private InteractionListener interactionListener;
    /**
     * Run once the page has loaded, before the MRAID controller hears of it.
     */
    public Runnable loadListener;
    /**
     * Becomes true on the first page finish and never resets. It stops repeat page-finish handling
     * and separates the ad's own loading from later navigations, which count as clicks.
     */
    private boolean pageLoaded;

    public AdWebView(Context context) {
        this(context, false);
    }

    public AdWebView(Context context, boolean allowAutoplay) {
        super(context);
        // Starts as an interstitial placement; setInlineMode switches the controller to inline for
        // banners.
        mraid = new OrientationTracker(context, AdType2.INTERSTITIAL);
        bridge = OrientationTracker.getDefaultBridge(mraid);
        // The web view client and the visibility hook are installed before the controller
        // attaches, so the first page events already reach the bridge.
        init(allowAutoplay);
        mraid.attach(this);
        mraid.setListener(new MraidListener());
    }

    /**
     * Second web view of a two-part expand, driven by the owner's two-part bridge.
     */
    AdWebView(Context context, OrientationTracker owner, WebViewCallbacks bridge) {
        super(context);
        // This view gets no MraidListener of its own, so the owner's listener hears the
        // controller's events.
        this.mraid = owner;
        this.bridge = bridge;
        // The bridge is attached before init, and autoplay is always off for this view.
        bridge.attach(this);
        init(false);
    }

    private void init(boolean allowAutoplay) {
        // MRAID runs as JavaScript in the ad page, so without this the bridge gets no commands.
        getSettings().setJavaScriptEnabled(true);
        if (allowAutoplay) {
            allowAutoplay();
        }
        setWebViewClient(new AdClient());
        // Each visibility change goes to the bridge so the ad's script can learn whether it is on
        // screen.
        setVisibilityChangedListener(visible -> bridge.onViewableChanged(visible));
    }

    public OrientationTracker getMraid() {
        return mraid;
    }

    public WebViewCallbacks getBridge() {
        return bridge;
    }

    public boolean isPageLoaded() {
        return pageLoaded;
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void setInlineMode() {
        mraid.setPlacement(AdType2.INLINE);
    }

    /**
     * Renders the ad's markup, with the SDK's host as the page's origin.
     */
    public void load(String markup) {
        // Passing a base URL lets relative links in the markup resolve against the SDK's host;
        // with a null history URL the loaded page records no history entry.
        loadDataWithBaseURL(TappxEndpoints.getBaseUrl(), markup, "text/html", "UTF-8", null);
    }

    @Override
    public void destroy() {
        // Only the owner view tears the controller down. A two-part view leaves the shared
        // controller alive for the view that owns it.
        if (bridge == OrientationTracker.getDefaultBridge(mraid)) {
            mraid.destroy();
        }
        // Listeners are cleared before the web view goes away, so callbacks arriving afterwards
        // find null and are dropped.
        listener = null;
        interactionListener = null;
        super.destroy();
    }


    private final class MraidListener implements OrientationTracker.Listener {
        @Override
        public void onLoaded(View view) {
            // Every forwarder checks for null because the listeners may be unset, or cleared by
            // destroy.
            if (listener != null) {
                listener.onStart();
            }
        }

        @Override
        public void onRenderFailed() {
            if (listener != null) {
                listener.onPause();
            }
        }

        @Override
        public void onClicked() {
            if (interactionListener != null) {
                interactionListener.onClicked();
            }
        }

        @Override
        public void onClose() {
            if (listener != null) {
                listener.onEnd();
            }
        }

        @Override
        public void onExpanded() {
            if (interactionListener != null) {
                interactionListener.onExpanded();
            }
        }

        @Override
        public void onCollapsed() {
            if (interactionListener != null) {
                interactionListener.onCollapsed();
            }
        }
    }

    /**
     * "mraid://" URLs are commands; any other page the loaded ad navigates to is a click, opened
     * outside the app.
     */
    private final class AdClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The first page finish is the only one handled; any later one is ignored.
            if (pageLoaded) {
                return;
            }
            pageLoaded = true;
            // Runs before the bridge hears that the page finished, because the bridge may start
            // the MRAID events that the listener reacts to.
            if (loadListener != null) {
                loadListener.run();
            }
            bridge.onPageFinished();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only a main-frame failure fails the ad; a broken image or script inside the page
            // does not.
            if (request.isForMainFrame()) {
                bridge.onRenderFailed();
            }
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            bridge.onRenderFailed();
            // Returning true tells the web view that the lost renderer was handled, so the app
            // process is not ended with it.
            return true;
        }

        /**
         * This overload and the String one below both route to handle, so newer and older web view
         * versions behave alike.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handle(request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handle(url);
        }

        private boolean handle(String url) {
            // The bridge gets the first chance, so its command URLs are never opened as clicks.
            if (bridge.handleUrl(url)) {
                return true;
            }
            // Before the page has loaded, navigation is the ad loading itself, and returning false
            // lets the web view load it normally.
            if (!pageLoaded) {
                return false;
            }
            new ClickOpener().openUrl(getContext(), url);
            // The controller's listener is read fresh for each click. For the owner view that is
            // MraidListener, which passes the click to interactionListener.
            OrientationTracker.Listener mraidListener = OrientationTracker.getListener(mraid);
            if (mraidListener != null) {
                mraidListener.onClicked();
            }
            // Returning true keeps the ad page in place instead of moving the web view to the
            // clicked address.
            return true;
        }
    }
}
