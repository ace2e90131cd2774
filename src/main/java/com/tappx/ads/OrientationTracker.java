/*
 * Drives one MRAID ad shown in an AdWebView. It keeps the ad's state on the default bridge,
 * carries out the page's close, expand, resize and orientation commands, and reports each change
 * to its Listener. attach must come first: it binds the view and registers the configuration
 * receiver that destroy unregisters. An expand either opens a URL in a second AdWebView on the
 * two-part bridge or moves the ad's own view into a full-screen container, and handleClose or
 * destroy undoes whichever one happened. The static accessors take the controller as an argument
 * and return its private state.
 */
package com.tappx.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import java.net.URI;

/**
 * MRAID controller of one ad web view. It keeps the ad's state, answers the page's commands
 * through the default bridge (and the two-part bridge of an expanded URL), and follows the
 * screen's orientation through a {@link ConfigChangeReceiver}.
 */
public class OrientationTracker {

    /**
     * Every call site in this class checks for null first, so an unset or destroyed listener
     * simply drops events.
     */
    public interface Listener {
        void onLoaded(View view);

        void onRenderFailed();

        void onClicked();

        void onClose();

        void onExpanded();

        void onCollapsed();
    }

    /**
     * Screen sizes in dp, as MRAID reports them.
     */
    public static class ScreenMetrics {
        /**
         * Rounds pixels to dp. For example, 1080 px at density 2.75 gives round(392.7) = 393.
         */
        private static int toDp(int px, Context context) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            return Math.round(px / metrics.density);
        }

        public int getScreenWidth(Context context) {
            return toDp(context.getResources().getDisplayMetrics().widthPixels, context);
        }

        public int getScreenHeight(Context context) {
            return toDp(context.getResources().getDisplayMetrics().heightPixels, context);
        }

        /**
         * The largest size reported for an ad is the whole screen.
         */
        public int getMaxWidth(Context context) {
            return getScreenWidth(context);
        }

        public int getMaxHeight(Context context) {
            return getScreenHeight(context);
        }
    }

    /**
     * Device features an MRAID ad may ask about; the SDK offers none of them.
     */
    public static class SupportedFeatures {
        /**
         * Constant answers to feature queries; inlineVideo is the only one set to true.
         */
        public final boolean sms = false;
        public final boolean tel = false;
        public final boolean calendar = false;
        public final boolean storePicture = false;
        public final boolean inlineVideo = true;
    }

    private final Context context;
    private AdType2 placementType;
    /**
     * The default bridge serves the ad's own page and holds its MRAID state. The two-part bridge
     * serves a page opened by an expand with a URL. The constructor gives each bridge its own
     * listener.
     */
    private final WebViewCallbacks defaultBridge = new WebViewCallbacks();
    private final WebViewCallbacks twoPartBridge = new WebViewCallbacks();
    private final ScreenMetrics screenMetrics = new ScreenMetrics();
    private final SupportedFeatures supportedFeatures = new SupportedFeatures();
    private final ConfigChangeReceiver configChangeReceiver = new ConfigChangeReceiver(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Last measured position and size of the ad in dp, overwritten in place by updateLayout.
     */
    private final Rect currentPosition = new Rect();
    private Listener listener;
    private AdWebView defaultView;
    private AdWebView twoPartView;
    /**
     * Full-screen layer added to the root view during an expand; null whenever the ad is not
     * expanded.
     */
    private FrameLayout expandedContainer;
    /**
     * Where the ad's view sat before an expand without a URL, so removeExpanded can put it back
     * with the same layout params.
     */
    private ViewGroup.LayoutParams inlineParams;
    private ViewGroup inlineParent;
    private boolean useCustomClose;
    /**
     * Layout size from before the first resize. It is kept through later resizes, so close
     * restores the original size and not an intermediate one; sizeSaved marks the values as valid.
     */
    private int savedWidth;
    private int savedHeight;
    private boolean sizeSaved;
    private boolean viewableOnce;
    /**
     * Prevents registering twice and unregistering a receiver that was never registered, which
     * makes Android throw IllegalArgumentException.
     */
    private boolean receiverRegistered;

    public OrientationTracker(Context context, AdType2 placementType) {
        this.context = context;
        this.placementType = placementType;
        // Each bridge gets a separate listener object built on this controller.
        defaultBridge.setListener(new WebViewEventRelay(this));
        twoPartBridge.setListener(new StrictWebViewListener(this));
    }

    public static Listener getListener(OrientationTracker controller) {
        return controller.listener;
    }

    public static WebViewCallbacks getDefaultBridge(OrientationTracker controller) {
        return controller.defaultBridge;
    }

    public static WebViewCallbacks getTwoPartBridge(OrientationTracker controller) {
        return controller.twoPartBridge;
    }

    public static Context getContext(OrientationTracker controller) {
        return controller.context;
    }

    public static ScreenMetrics getScreenMetrics(OrientationTracker controller) {
        return controller.screenMetrics;
    }

    public static Rect getCurrentPosition(OrientationTracker controller) {
        return controller.currentPosition;
    }

    public static AdType2 getPlacementType(OrientationTracker controller) {
        return controller.placementType;
    }

    public static SupportedFeatures getSupportedFeatures(OrientationTracker controller) {
        return controller.supportedFeatures;
    }

    public static int getOrientation(OrientationTracker controller) {
        return controller.context.getResources().getConfiguration().orientation;
    }

    /**
     * Measures where the ad sits now, in dp.
     */
    public static void updateLayout(OrientationTracker controller) {
        // Before attach there is no view, and the previous position is left unchanged.
        AdWebView view = controller.defaultView;
        if (view == null) {
            return;
        }
        // Example at density 2.75: a view at (270, 540) px that is 825×137 px gives left 98 and
        // top 196, a width of 300 and a height of round(49.8) = 50, so the rect is (98, 196, 398,
        // 246).
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float density = controller.context.getResources().getDisplayMetrics().density;
        int left = Math.round(location[0] / density);
        int top = Math.round(location[1] / density);
        controller.currentPosition.set(left, top, left + Math.round(view.getWidth() / density),
                top + Math.round(view.getHeight() / density));
    }

    /**
     * The first time the ad becomes viewable counts as seen.
     */
    public static void onBecameViewable(OrientationTracker controller) {
        // Never reset, so wasViewable stays true for the rest of the controller's life.
        controller.viewableOnce = true;
    }

    public boolean wasViewable() {
        return viewableOnce;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The placement decides whether the interstitial checks in handleExpand and handleResize
     * reject a command.
     */
    public void setPlacement(AdType2 placementType) {
        this.placementType = placementType;
    }

    /**
     * State is read from the default bridge only; the two-part bridge's state is never consulted
     * here.
     */
    public WebViewCallbacks.State getState() {
        return defaultBridge.getState();
    }

    public boolean isUsingCustomClose() {
        return useCustomClose;
    }

    /**
     * Binds the ad's view and starts following configuration broadcasts.
     */
    public void attach(AdWebView view) {
        // Attaching again replaces the view on the bridge, but the receiver is registered only the
        // first time.
        defaultView = view;
        defaultBridge.attach(view);
        if (!receiverRegistered) {
            // The receiver's context and starting orientation are set before it is registered, so
            // the first broadcast is compared with the orientation at attach time.
            configChangeReceiver.context = context;
            configChangeReceiver.lastOrientation = getOrientation(this);
            // Not exported, so other apps cannot send to this receiver; the system's configuration
            // broadcast still reaches it.
            ContextCompat.registerReceiver(context, configChangeReceiver,
                    new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }
    }

    public void destroy() {
        if (receiverRegistered) {
            context.unregisterReceiver(configChangeReceiver);
            // Clearing the context after unregistering leaves the receiver holding no reference to
            // it.
            configChangeReceiver.context = null;
            receiverRegistered = false;
        }
        // Takes down any expanded layer: a two-part view is destroyed, or the ad's view is
        // returned to its parent.
        removeExpanded();
        listener = null;
    }

    /**
     * A new orientation moves the ad, so its metrics go to the page again.
     */
    public void onOrientationChanged(int orientation) {
        // Only bridges whose page has finished loading are refreshed. The work is posted to the
        // main handler, so it runs after the broadcast handling returns.
        if (defaultBridge.isLoaded()) {
            handler.post(new ControllerTask(this, 0));
        }
        if (twoPartBridge.isLoaded()) {
            handler.post(new ControllerTask(this, 1));
        }
    }

    public void onDefaultPageLoaded() {
        // The position is measured and the state set to DEFAULT before ControllerTask runs, so the
        // task sees both. The host hears onLoaded last.
        updateLayout(this);
        defaultBridge.setState(WebViewCallbacks.State.DEFAULT);
        new ControllerTask(this, 0).run();
        if (listener != null) {
            listener.onLoaded(defaultView);
        }
    }

    public void onTwoPartPageLoaded() {
        new ControllerTask(this, 1).run();
    }

    /**
     * Confirming at once lets the page's script go on as if OK was pressed, and returning true
     * stops WebView from showing its own dialog.
     */
    public boolean handleJsAlert(String message, JsResult result) {
        // Ads may not block the app with alerts.
        result.confirm();
        return true;
    }

    /**
     * Returning true marks the message as handled after it is copied to the SDK debug log.
     */
    public boolean handleConsoleMessage(ConsoleMessage consoleMessage) {
        Logger2.log("MRAID console: " + consoleMessage.message());
        return true;
    }

    /**
     * Can be overridden later by the flag passed to handleExpand.
     */
    public void handleUseCustomClose(boolean useCustomClose) {
        this.useCustomClose = useCustomClose;
    }

    /**
     * Closing an expanded or resized ad brings it back; closing it in its default state hides it.
     */
    public void handleClose() {
        // EXPANDED or RESIZED collapses back to DEFAULT with onCollapsed. DEFAULT goes to HIDDEN
        // with onClose. Any other state, including HIDDEN after a first close, makes the call do
        // nothing.
        WebViewCallbacks.State state = defaultBridge.getState();
        if (state == WebViewCallbacks.State.EXPANDED || state == WebViewCallbacks.State.RESIZED) {
            removeExpanded();
            // Only a resize saves a size, so after a plain expand the view keeps its current
            // params.
            if (sizeSaved && defaultView != null && defaultView.getLayoutParams() != null) {
                ViewGroup.LayoutParams params = defaultView.getLayoutParams();
                params.width = savedWidth;
                params.height = savedHeight;
                defaultView.setLayoutParams(params);
            }
            // Cleared even when nothing could be written back, so the next resize saves the size
            // that is current at that point.
            sizeSaved = false;
            defaultBridge.setState(WebViewCallbacks.State.DEFAULT);
            if (listener != null) {
                listener.onCollapsed();
            }
            return;
        }
        if (state == WebViewCallbacks.State.DEFAULT) {
            defaultBridge.setState(WebViewCallbacks.State.HIDDEN);
            if (listener != null) {
                listener.onClose();
            }
        }
    }

    /**
     * Only an inline ad in its default or resized state may expand. With a URL, the URL opens in
     * a second web view (two-part); without one, the ad itself fills the screen.
     */
    public void handleExpand(URI uri, boolean useCustomClose) throws InvalidStateException {
        // Checks run in order (placement, state, then root view), and each failure throws before
        // anything is changed.
        if (placementType == AdType2.INTERSTITIAL) {
            throw new InvalidStateException("Interstitial ads cannot expand");
        }
        WebViewCallbacks.State state = defaultBridge.getState();
        if (state != WebViewCallbacks.State.DEFAULT && state != WebViewCallbacks.State.RESIZED) {
            throw new InvalidStateException("Cannot expand in state " + state);
        }
        // The container is laid over the top of the ad's view hierarchy, at its root view.
        ViewGroup root = defaultView == null ? null : (ViewGroup) defaultView.getRootView();
        if (root == null) {
            throw new InvalidStateException("Ad is not attached");
        }
        // This flag replaces any value set earlier through handleUseCustomClose.
        this.useCustomClose = useCustomClose;
        expandedContainer = new FrameLayout(context);
        if (uri != null) {
            // The URL opens in a new AdWebView on the two-part bridge, and the ad's own view stays
            // where it is.
            twoPartView = new AdWebView(context, this, twoPartBridge);
            twoPartView.loadUrl(uri.toString());
            expandedContainer.addView(twoPartView, new FrameLayout.LayoutParams(-1, -1));
        } else {
            // Parent and params are saved before the view is detached, because removeExpanded
            // needs both to put it back.
            inlineParent = (ViewGroup) defaultView.getParent();
            inlineParams = defaultView.getLayoutParams();
            ViewUtils.removeFromParent(defaultView);
            expandedContainer.addView(defaultView, new FrameLayout.LayoutParams(-1, -1));
        }
        // Match-parent (-1) in both directions makes the container cover the whole root.
        root.addView(expandedContainer, new ViewGroup.LayoutParams(-1, -1));
        defaultBridge.setState(WebViewCallbacks.State.EXPANDED);
        if (listener != null) {
            listener.onExpanded();
        }
    }

    /**
     * Resizes an inline ad to the given dp size; interstitials refuse.
     */
    public void handleResize(int width, int height, int offsetX, int offsetY,
                             WebViewCallbacks.ClosePosition closePosition, boolean allowOffscreen) throws InvalidStateException {
        if (placementType == AdType2.INTERSTITIAL) {
            throw new InvalidStateException("Interstitial ads cannot resize");
        }
        // Resize is allowed from DEFAULT or an earlier RESIZED. An expanded or unattached ad
        // throws instead.
        if (defaultBridge.getState() == WebViewCallbacks.State.EXPANDED || defaultView == null) {
            throw new InvalidStateException("Cannot resize now");
        }
        float density = context.getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams params = defaultView.getLayoutParams();
        if (params == null) {
            // Wrap-content (-2) is used when the view has no params yet, and it becomes the saved
            // size that close restores.
            params = new ViewGroup.LayoutParams(-2, -2);
        }
        if (!sizeSaved) {
            savedWidth = params.width;
            savedHeight = params.height;
            sizeSaved = true;
        }
        // Sizes arrive in dp. For example, 320×50 at density 3 becomes 960×150 px.
        params.width = Math.round(width * density);
        params.height = Math.round(height * density);
        defaultView.setLayoutParams(params);
        // The state changes without any listener callback, unlike expand and close.
        defaultBridge.setState(WebViewCallbacks.State.RESIZED);
    }

    /**
     * Only an Activity can lock its orientation; NONE with changes allowed unlocks it.
     */
    public void handleSetOrientationProperties(boolean allowOrientationChange, Orientation forceOrientation) throws InvalidStateException {
        // A request from a non-Activity context is ignored without an error.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        // A forced orientation wins over allowOrientationChange. With none forced, true unlocks
        // the screen (UNSPECIFIED) and false locks it in its current orientation.
        if (forceOrientation == Orientation.PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (forceOrientation == Orientation.LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (allowOrientationChange) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    /**
     * Undoes handleExpand, and does nothing when the ad is not expanded, so both close and destroy
     * can call it.
     */
    private void removeExpanded() {
        if (expandedContainer == null) {
            return;
        }
        // In the two-part case only the extra view is destroyed, since the ad's view never moved.
        // Otherwise the ad's view goes back to its old parent with its old params.
        if (twoPartView != null) {
            twoPartView.destroy();
            twoPartView = null;
        } else if (defaultView != null && inlineParent != null) {
            ViewUtils.removeFromParent(defaultView);
            inlineParent.addView(defaultView, inlineParams);
        }
        ViewUtils.removeFromParent(expandedContainer);
        expandedContainer = null;
        inlineParent = null;
    }
}
