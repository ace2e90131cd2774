/*
 * A web view listener that forwards events to the orientation tracker. Page load goes to the
 * tracker's default-page handler, and resize, expand, close, custom close, orientation, alert and
 * console events go to its matching handlers. Render failure and open are reported to the
 * tracker's listener only when one is set. Resize and expand are passed through to the tracker,
 * and the tracker's InvalidStateException reaches the caller.
 */
package com.tappx.ads;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;

import java.net.URI;

public final class WebViewEventRelay implements WebViewCallbacks.Listener {
    public final OrientationTracker host;

    public WebViewEventRelay(OrientationTracker controller) {
        this.host = controller;
    }

    @Override
    public final boolean onJsAlert(String msg, JsResult result) {
        return host.handleJsAlert(msg, result);
    }

    @Override
    public final void onPageLoaded() {
        host.onDefaultPageLoaded();
    }

    @Override
    public final void onRenderFailed() {
        // Render failure is reported only when the tracker has a listener; with none it is
        // dropped.
        OrientationTracker controller = this.host;
        OrientationTracker.Listener listener = OrientationTracker.getListener(controller);
        if (listener != null) {
            listener.onRenderFailed();
        }
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage message) {
        return host.handleConsoleMessage(message);
    }

    @Override
    public final void onViewableChanged(boolean viewable) {
        OrientationTracker controller = this.host;
        // Only becoming viewable notifies the tracker; losing viewability does not.
        if (viewable) {
            OrientationTracker.onBecameViewable(controller);
        }
        // The default bridge hears about viewability only while the two-part bridge has not
        // loaded; after that, this view's changes no longer reach the default bridge.
        if (!OrientationTracker.getTwoPartBridge(controller).isLoaded()) {
            OrientationTracker.getDefaultBridge(controller).setViewable(viewable);
        }
    }

    @Override
    public final void onClose() {
        host.handleClose();
    }

    @Override
    public final void onResize(int width, int height, int offsetX, int offsetY, WebViewCallbacks.ClosePosition closePosition, boolean allowOffscreen) throws InvalidStateException {
        host.handleResize(width, height, offsetX, offsetY, closePosition, allowOffscreen);
    }

    @Override
    public final void onExpand(URI uri, boolean useCustomClose) throws InvalidStateException {
        host.handleExpand(uri, useCustomClose);
    }

    @Override
    public final void onUseCustomClose(boolean useCustomClose) {
        host.handleUseCustomClose(useCustomClose);
    }

    @Override
    public final void onSetOrientationProperties(boolean lockOrientation, Orientation orientation) throws InvalidStateException {
        host.handleSetOrientationProperties(lockOrientation, orientation);
    }

    @Override
    public final void onOpen(URI uri) {
        // The URI is dropped, so an open is reported only as a click, and only when a listener is
        // set.
        OrientationTracker controller = this.host;
        OrientationTracker.Listener listener = OrientationTracker.getListener(controller);
        if (listener != null) {
            listener.onClicked();
        }
    }
}
