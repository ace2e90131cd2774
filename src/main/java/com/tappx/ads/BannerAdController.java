/*
 * Manages a single AdWebView for a banner. createView builds and loads the view on its first call
 * and returns the same view afterwards. pause and resume forward to WebViewUtils, and destroy
 * tears the view down. Load failures are reported only from createView, through the listener set
 * with setListener2, so that listener must be set first to hear them. dismiss and setVisible do
 * nothing.
 */
package com.tappx.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class BannerAdController implements AppStatus2 {
    private AppStatus2.Listener listener;
    private AdWebView adView;
    private final Context context;
    /**
     * Built once with this controller and attached to every AdWebView it creates.
     */
    private AdWebView.PlayerListener adViewListener = new PlayerEventListener(this);

    @Override // com.tappx.ads.AppStatus2
    public void dismiss() {
    }

    @Override // com.tappx.ads.AppStatus2
    public void setVisible(boolean isVisible) {
    }

    public BannerAdController(Context context) {
        this.context = context;
    }

    public static AppStatus2.Listener getListener(BannerAdController controller) {
        return controller.listener;
    }

    public static AdWebView getAdView(BannerAdController controller) {
        return controller.adView;
    }

    @Override // com.tappx.ads.AppStatus2
    public void destroy() {
        // The listener is cleared before the view is destroyed. Nulling the field makes pause,
        // resume and attachView no-ops and lets a later createView build a new view.
        AdWebView adView = this.adView;
        if (adView != null) {
            adView.setListener(null);
            this.adView.destroy();
            this.adView = null;
        }
    }

    @Override // com.tappx.ads.AppStatus2
    public void pause() {
        AdWebView adView = this.adView;
        if (adView != null) {
            WebViewUtils.stopOrPause(adView, false);
        }
    }

    @Override // com.tappx.ads.AppStatus2
    public void resume() {
        AdWebView adView = this.adView;
        if (adView != null) {
            WebViewUtils.resume(adView);
        }
    }

    @Override // com.tappx.ads.AppStatus2
    public void setListener2(AppStatus2.Listener listener) {
        this.listener = listener;
    }

    @Override // com.tappx.ads.AppStatus2
    public View createView(AdType2 appState, String browserUA, AppStatus2.RenderOptions options) {
        Logger2.d("h0fTNqXwKZ+DG4kdf/GC5w");
        // Later calls skip construction and return the existing view, ignoring the new arguments.
        if (this.adView == null) {
            try {
                this.adView = new AdWebView(this.context, isAllowed(options));
                this.adView.setListener(this.adViewListener);
                // Inline mode applies to INLINE ads, or to every ad type when
                // FeatureFlags.featureEnabledA is set.
                if (appState == AdType2.INLINE || FeatureFlags.featureEnabledA) {
                    this.adView.setInlineMode();
                }
                this.adView.load(browserUA);
            } catch (Exception e) {
                LinearLayout linearLayout = new LinearLayout(this.context);
                AppStatus2.Listener listener = this.listener;
                if (listener != null) {
                    listener.onAdFailed();
                }
                return linearLayout;
            }
        }
        return this.adView;
    }

    private boolean isAllowed(AppStatus2.RenderOptions renderOptions) {
        // Null options count as disabled.
        if (renderOptions == null) {
            return false;
        }
        return renderOptions.isEnabled();
    }

    @Override // com.tappx.ads.AppStatus2
    public void attachView(View view, FriendlyObstructionType reason) {
        AdWebView adWebView = this.adView;
        if (adWebView != null) {
            adWebView.registerControl(view, reason);
        }
    }
}
