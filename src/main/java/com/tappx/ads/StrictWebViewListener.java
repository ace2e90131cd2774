/*
 * A web view listener that routes web view events to the orientation tracker. Page loads go to the
 * tracker's two-part handler, and alerts, console messages, close, custom close and orientation
 * requests go to the tracker's shared handlers. Open becomes a click, expand and render failure
 * are ignored, resize always throws, and viewability is pushed to both bridges.
 */
package com.tappx.ads;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;

import java.net.URI;

public final class StrictWebViewListener implements WebViewCallbacks.Listener {
    public final OrientationTracker host;

    public StrictWebViewListener(OrientationTracker controller) {
        this.host = controller;
    }

    @Override
    public final void onExpand(URI uri, boolean useCustomClose) {
    }

    @Override
    public final void onPageLoaded() {
        host.onTwoPartPageLoaded();
    }

    @Override
    public final boolean onJsAlert(String msg, JsResult result) {
        return host.handleJsAlert(msg, result);
    }

    @Override
    public final void onViewableChanged(boolean viewable) {
        OrientationTracker controller = this.host;
        // Viewability is copied to both bridges, default first, so the two stay in step with this
        // view.
        OrientationTracker.getDefaultBridge(controller).setViewable(viewable);
        OrientationTracker.getTwoPartBridge(controller).setViewable(viewable);
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return host.handleConsoleMessage(consoleMessage);
    }

    @Override
    public final void onResize(int width, int height, int offsetX, int offsetY, WebViewCallbacks.ClosePosition closePosition, boolean allowOffscreen) throws InvalidStateException {
        // Resize is refused here with InvalidStateException, whatever the arguments.
        throw new InvalidStateException("Invalid state");
    }

    @Override
    public final void onClose() {
        host.handleClose();
    }

    @Override
    public final void onUseCustomClose(boolean useCustomClose) {
        host.handleUseCustomClose(useCustomClose);
    }

    @Override
    public final void onSetOrientationProperties(boolean lockOrientation, Orientation orientation) throws InvalidStateException {
        // InvalidStateException from the tracker's handler is passed on to the caller.
        host.handleSetOrientationProperties(lockOrientation, orientation);
    }

    @Override
    public final void onOpen(URI uri) {
        // The URI goes unused; only a click is reported, and only when a listener is set.
        OrientationTracker controller = this.host;
        OrientationTracker.Listener listener = OrientationTracker.getListener(controller);
        if (listener != null) {
            listener.onClicked();
        }
    }

    @Override
    public final void onRenderFailed() {
    }
}
