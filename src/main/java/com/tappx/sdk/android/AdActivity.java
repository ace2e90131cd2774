/*
 * Hosts one full-screen HTML ad. onCreate reads the callback id, the parcelled AdConfig and the
 * markup from the intent. If the config or the markup is missing, it reports failure and finishes.
 * Otherwise it builds a black root holding the ad view and a corner close button. A
 * BannerAdController renders the markup and reports through the inner Events class, while Clicks
 * forwards link taps. The closed flag is shared by close(), the static helpers and Events, so
 * close() sends onClosed at most once and later close or failure events are dropped.
 */
package com.tappx.sdk.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tappx.ads.AdActivityListener;
import com.tappx.ads.AdConfig;
import com.tappx.ads.AdType2;
import com.tappx.ads.AdWebView;
import com.tappx.ads.AppStatus2;
import com.tappx.ads.BannerAdController;
import com.tappx.ads.CallbackRegistry2;
import com.tappx.ads.CloseButton;
import com.tappx.ads.CloseListener;
import com.tappx.ads.ContextUtils;
import com.tappx.ads.ForwardingVisibilityListener;
import com.tappx.ads.IntentPayload;

/**
 * Shows a full-screen HTML ad started by {@code AdActivityLauncher}: the markup, a close button
 * when the ad may be closed, and the ad's events sent back to the launcher's callbacks.
 */
public class AdActivity extends Activity {
    /**
     * Intent extra keys shared with the launcher: the bundle that holds the config, the config's
     * key inside that bundle, and the int id the callbacks were registered under.
     */
    static final String EXTRA_CONFIG_BUNDLE = "aavc_ErxnKj29FTEftqiKIRwb";
    static final String EXTRA_CONFIG = "aavc_fagZVUC6pOQOxaw-VwpVy2";
    static final String EXTRA_REQUEST_ID = "aavc_otZMuRlffpTHI9DsaLyI";

    private AdActivityListener.Callbacks callbacks;
    private AppStatus2 renderer;
    private AdConfig config;
    private CloseButton closeButton;
    /**
     * Becomes true on the first close or failure and is never reset; close() and Events check it
     * so that a second close or failure is ignored.
     */
    private boolean closed;

    /**
     * These static accessors take the activity as an argument, so helper classes outside it can
     * reach its callbacks and the Activity itself.
     */
    public static AdActivityListener.Callbacks getCallbacks(AdActivity host) {
        return host.callbacks;
    }

    public static Activity getActivity(AdActivity host) {
        return host;
    }

    /**
     * The ad closed itself.
     */
    public static void onRendererClosed(AdActivity host) {
        host.closed = true;
        host.finish();
    }

    public static void onRendererVisible(AdActivity host) {
        if (host.renderer != null) {
            host.renderer.setVisible(true);
        }
    }

    public static void onRendererHidden(AdActivity host) {
        if (host.renderer != null) {
            host.renderer.setVisible(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A missing id reads as -1; the registry may return null for it, which is why every later
        // use of callbacks is null-checked.
        callbacks = CallbackRegistry2.getCallback(getIntent().getIntExtra(EXTRA_REQUEST_ID, -1));
        Bundle extras = getIntent().getBundleExtra(EXTRA_CONFIG_BUNDLE);
        if (extras != null) {
            // Setting the SDK's class loader lets getParcelable find the AdConfig class when the
            // bundle is unparcelled.
            extras.setClassLoader(AdConfig.class.getClassLoader());
            config = extras.getParcelable(EXTRA_CONFIG);
        }
        String markup = getIntent().getExtras() == null ? null : IntentPayload.getPayload(getIntent());
        // Without both config and markup nothing can be shown, so the launcher hears onFailed and
        // the activity finishes before any renderer exists, which leaves renderer null for onPause
        // and onDestroy.
        if (config == null || markup == null) {
            if (callbacks != null) {
                callbacks.onFailed();
            }
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        BannerAdController controller = new BannerAdController(this);
        renderer = controller;
        renderer.setListener2(new Events());
        View adView = renderer.createView(AdType2.INTERSTITIAL, markup, new AppStatus2.RenderOptions().setEnabled(true));
        // -1 is MATCH_PARENT, so the ad fills the screen and the close button added afterwards
        // sits above it.
        root.addView(adView, new FrameLayout.LayoutParams(-1, -1));
        if (adView instanceof AdWebView) {
            ((AdWebView) adView).setInteractionListener(new Clicks());
        }
        // The button is 32 dp square with an 8 dp margin, both converted with ContextUtils.dpToPx,
        // and it is pinned to the top end corner.
        closeButton = new CloseButton(this);
        int size = ContextUtils.dpToPx(32f, this);
        int margin = ContextUtils.dpToPx(8f, this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
        params.setMargins(margin, margin, margin, margin);
        root.addView(closeButton, params);
        closeButton.setVisible(config.isClosable());
        closeButton.setListener(this::close);
        renderer.attachView(closeButton, com.tappx.ads.FriendlyObstructionType.CLOSE_BUTTON);
        setContentView(root);
    }

    /**
     * The user closed the ad.
     */
    private void close() {
        // Both the button and the back key call this method; the flag keeps onClosed to a single
        // call even if both fire.
        if (closed) {
            return;
        }
        closed = true;
        if (callbacks != null) {
            callbacks.onClosed();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // A non-closable ad swallows the back key, because super is never called, so back does not
        // leave the activity.
        if (config != null && config.isClosable()) {
            close();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (renderer != null) {
            // The renderer is marked hidden before it is paused; onResume resumes it but does not
            // mark it visible again itself.
            renderer.setVisible(false);
            renderer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (renderer != null) {
            renderer.resume();
        }
    }

    @Override
    protected void onDestroy() {
        if (renderer != null) {
            // The listener is detached before destroy so that teardown events never reach Events.
            // The field is then nulled so later lifecycle calls and the static helpers skip it.
            renderer.setListener2(null);
            renderer.destroy();
            renderer = null;
        }
        super.onDestroy();
    }

    /**
     * Each event of the ad goes to the launcher's callbacks and to this activity.
     */
    private final class Events implements AppStatus2.Listener {
        /**
         * These fields are built when Events is created in onCreate, after the callbacks lookup,
         * so shown captures the looked-up callbacks object, which may be null.
         */
        private final AppStatus2.Listener host = new CloseListener(AdActivity.this);
        private final AppStatus2.Listener shown = new ForwardingVisibilityListener(callbacks);

        @Override
        public void onAdClosed() {
            if (!closed) {
                host.onAdClosed();
            }
        }

        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdFailed() {
            if (!closed) {
                // The flag is set before forwarding, so a failure reported twice, or a close that
                // follows it, is passed on only once.
                closed = true;
                host.onAdFailed();
            }
        }

        @Override
        public void onAdShown() {
        }

        @Override
        public void onViewReady(View view) {
            if (callbacks != null) {
                callbacks.onLoaded();
            }
            shown.onViewReady(view);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            host.onVisibilityChanged(visible);
        }
    }

    /**
     * A link the ad opens is a click; a full-screen ad does not expand.
     */
    private final class Clicks implements AdWebView.InteractionListener {
        @Override
        public void onClicked() {
            if (callbacks != null) {
                callbacks.onClicked();
            }
        }

        @Override
        public void onExpanded() {
        }

        @Override
        public void onCollapsed() {
        }
    }
}
