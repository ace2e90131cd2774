package com.tappx.ads;

import android.graphics.Rect;
import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebView;

import java.net.URI;
import java.util.Locale;

/**
 * MRAID bridge of one web view: pushes the ad's state and screen to the page, and turns the
 * page's "mraid://" commands into calls on a {@link Listener}.
 */
public class WebViewCallbacks {

    public enum State {
        LOADING,
        DEFAULT,
        EXPANDED,
        RESIZED,
        HIDDEN
    }

    public enum ClosePosition {
        TOP_LEFT,
        TOP_CENTER,
        TOP_RIGHT,
        CENTER,
        BOTTOM_LEFT,
        BOTTOM_CENTER,
        BOTTOM_RIGHT
    }

    /**
     * The expand, resize and orientation calls may throw InvalidStateException, which handleUrl
     * reports to the page as an error event.
     */
    public interface Listener {
        void onPageLoaded();

        void onRenderFailed();

        boolean onJsAlert(String message, JsResult result);

        boolean onConsoleMessage(ConsoleMessage consoleMessage);

        void onViewableChanged(boolean viewable);

        void onClose();

        void onOpen(URI uri);

        void onExpand(URI uri, boolean useCustomClose) throws InvalidStateException;

        void onResize(int width, int height, int offsetX, int offsetY, ClosePosition closePosition, boolean allowOffscreen) throws InvalidStateException;

        void onUseCustomClose(boolean useCustomClose);

        void onSetOrientationProperties(boolean allowOrientationChange, Orientation forceOrientation) throws InvalidStateException;
    }

    private WebView webView;
    private Listener listener;
    /**
     * Starts at LOADING; setState records the new value and pushes it to the page in lower case.
     */
    private State state = State.LOADING;
    /**
     * Set by onPageFinished; until then inject drops every script.
     */
    private boolean loaded;
    /**
     * Last value pushed to the page, starting false.
     */
    private boolean viewable;

    public void attach(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        // EXPANDED is sent as 'expanded'. Before the page loads, only the field changes.
        inject("mraidbridge.setState('" + state.name().toLowerCase(Locale.US) + "')");
    }

    public void setPlacementType(AdType2 placementType) {
        inject("mraidbridge.setPlacementType('" + placementType.toMraidValue() + "')");
    }

    public void setScreenMetrics(int screenWidth, int screenHeight, int maxWidth, int maxHeight, Rect currentPosition) {
        inject("mraidbridge.setScreenSize(" + screenWidth + "," + screenHeight + ")");
        inject("mraidbridge.setMaxSize(" + maxWidth + "," + maxHeight + ")");
        if (currentPosition != null) {
            // The position goes out as left, top, width, height: a Rect(10, 20, 330, 70) becomes
            // 10,20,320,50.
            inject("mraidbridge.setCurrentPosition(" + currentPosition.left + "," + currentPosition.top + ","
                    + currentPosition.width() + "," + currentPosition.height() + ")");
        }
    }

    public void setSupportedFeatures(OrientationTracker.SupportedFeatures features) {
        inject("mraidbridge.setSupports(" + features.sms + "," + features.tel + "," + features.calendar + ","
                + features.storePicture + "," + features.inlineVideo + ")");
    }

    /**
     * Only real changes reach the page.
     */
    public void setViewable(boolean viewable) {
        // Because the field starts false, a first setViewable(false) sends nothing.
        if (this.viewable == viewable) {
            return;
        }
        this.viewable = viewable;
        inject("mraidbridge.setIsViewable(" + viewable + ")");
    }

    public void notifyReady() {
        inject("mraidbridge.notifyReadyEvent()");
    }

    public void onPageFinished() {
        // Marked loaded before the listener runs, so scripts it injects from onPageLoaded are not
        // dropped.
        loaded = true;
        if (listener != null) {
            listener.onPageLoaded();
        }
    }

    public void onRenderFailed() {
        if (listener != null) {
            listener.onRenderFailed();
        }
    }

    public void onViewableChanged(boolean viewable) {
        if (listener != null) {
            // Only relays to the listener; the page hears of viewability through setViewable.
            listener.onViewableChanged(viewable);
        }
    }

    /**
     * Runs an "mraid://command?params" URL; returns false for any other URL. A command the ad
     * may not run is answered with an error event.
     */
    public boolean handleUrl(String url) {
        Uri uri = Uri.parse(url);
        // Other schemes, or no listener to act on the command, return false and leave the URL to
        // the caller.
        if (!"mraid".equalsIgnoreCase(uri.getScheme()) || listener == null) {
            return false;
        }
        // The host names the command; a URL with no host runs as the empty command and gets the
        // unknown-command error.
        String command = uri.getHost() == null ? "" : uri.getHost();
        try {
            switch (command) {
                case "close":
                    listener.onClose();
                    break;
                case "open":
                    String target = uri.getQueryParameter("url");
                    if (target == null) {
                        throw new IllegalArgumentException("Missing url");
                    }
                    new ClickOpener().openUrl(webView.getContext(), target);
                    listener.onOpen(toUri(target));
                    break;
                case "expand":
                    // The url parameter is optional and stays null when absent;
                    // shouldUseCustomClose is true only for "true" in any case.
                    listener.onExpand(toUri(uri.getQueryParameter("url")),
                            Boolean.parseBoolean(uri.getQueryParameter("shouldUseCustomClose")));
                    break;
                case "resize":
                    listener.onResize(intParam(uri, "width"), intParam(uri, "height"),
                            intParam(uri, "offsetX"), intParam(uri, "offsetY"),
                            closePosition(uri.getQueryParameter("customClosePosition")),
                            !"false".equals(uri.getQueryParameter("allowOffscreen")));
                    break;
                case "usecustomclose":
                    listener.onUseCustomClose(Boolean.parseBoolean(uri.getQueryParameter("shouldUseCustomClose")));
                    break;
                case "setorientationproperties":
                    listener.onSetOrientationProperties(
                            !"false".equals(uri.getQueryParameter("allowOrientationChange")),
                            orientation(uri.getQueryParameter("forceOrientation")));
                    break;
                default:
                    fireError(command, "Unknown command");
            }
        } catch (InvalidStateException | IllegalArgumentException e) {
            // NumberFormatException from intParam, unknown names in ClosePosition.valueOf and bad
            // URIs from URI.create are all IllegalArgumentExceptions, so each reaches the page as
            // an error event.
            fireError(command, e.getMessage());
        }
        // Sent after success and after a reported error alike.
        inject("mraidbridge.nativeCallComplete('" + command + "')");
        return true;
    }

    private static URI toUri(String value) {
        return value == null ? null : URI.create(value);
    }

    private static int intParam(Uri uri, String name) {
        String value = uri.getQueryParameter(name);
        if (value == null) {
            // A missing size or offset aborts the command as an error, while the other parameters
            // have defaults.
            throw new IllegalArgumentException("Missing " + name);
        }
        return (int) Float.parseFloat(value);
    }

    private static ClosePosition closePosition(String value) {
        if (value == null || value.isEmpty()) {
            return ClosePosition.TOP_RIGHT;
        }
        // Dashes become underscores and letters upper case: "bottom-center" maps to BOTTOM_CENTER.
        return ClosePosition.valueOf(value.replace('-', '_').toUpperCase(Locale.US));
    }

    private static Orientation orientation(String value) {
        // Only these exact lower-case values match; anything else, including null, means no forced
        // orientation.
        if ("portrait".equals(value)) {
            return Orientation.PORTRAIT;
        }
        if ("landscape".equals(value)) {
            return Orientation.LANDSCAPE;
        }
        return Orientation.NONE;
    }

    private void fireError(String command, String message) {
        // Single quotes are removed from the message so it cannot close the script's string
        // literal; a null message sends an empty one.
        inject("mraidbridge.notifyErrorEvent('" + command + "','" + (message == null ? "" : message.replace("'", "")) + "')");
    }

    private void inject(String script) {
        if (webView != null && loaded) {
            // The leading check skips the call on pages that define no mraidbridge object; no
            // result callback is registered.
            webView.evaluateJavascript("window.mraidbridge && " + script, null);
        }
    }
}
