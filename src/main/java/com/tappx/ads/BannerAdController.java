package com.tappx.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Renders a banner in one lazily created AdWebView that stays until destroy.
 */
public class BannerAdController implements AdRenderer3 {
    private AdRenderer3.Listener listener;
    private AdWebView adView;
    private final Context context;
    private AdWebView.ViewListener adViewListener = new PlayerEventListener(this);

    @Override // com.tappx.ads.AdRenderer3
    public void dismiss() {
    }

    @Override // com.tappx.ads.AdRenderer3
    public void setVisible(boolean isVisible) {
    }

    public BannerAdController(Context context) {
        this.context = context;
    }

    public static AdRenderer3.Listener getListener(BannerAdController controller) {
        return controller.listener;
    }

    public static AdWebView getAdView(BannerAdController controller) {
        return controller.adView;
    }

    @Override // com.tappx.ads.AdRenderer3
    public void destroy() {
        AdWebView adView = this.adView;
        if (adView != null) {
            // Clearing the listener first stops callbacks from reaching this controller during or
            // after teardown.
            adView.setListener(null);
            this.adView.destroy();
            this.adView = null;
        }
    }

    @Override // com.tappx.ads.AdRenderer3
    public void resume() {
        AdWebView adView = this.adView;
        if (adView != null) {
            WebViewUtils.resume(adView);
        }
    }

    @Override // com.tappx.ads.AdRenderer3
    public void setListener2(AdRenderer3.Listener listener) {
        this.listener = listener;
    }

    @Override // com.tappx.ads.AdRenderer3
    public View createView(AdType2 appState, String browserUA, AdRenderer3.RenderOptions options) {
        Logger2.d("h0fTNqXwKZ+DG4kdf/GC5w");
        // Later calls return the existing view unchanged and ignore the new arguments.
        if (this.adView == null) {
            try {
                this.adView = new AdWebView(this.context, isAllowed(options));
                this.adView.setListener(this.adViewListener);
                if (appState == AdType2.INLINE || ResourceStateFactory.featureEnabledA) {
                    this.adView.setInlineMode();
                }
                this.adView.load(browserUA);
            } catch (Exception e) {
                LinearLayout linearLayout = new LinearLayout(this.context);
                AdRenderer3.Listener listener = this.listener;
                if (listener != null) {
                    listener.onAdFailed();
                }
                return linearLayout;
            }
        }
        return this.adView;
    }

    private boolean isAllowed(AdRenderer3.RenderOptions renderOptions) {
        // Null options mean the feature is off.
        if (renderOptions == null) {
            return false;
        }
        return renderOptions.isEnabled();
    }

    @Override // com.tappx.ads.AdRenderer3
    public void attachView(View view, FriendlyObstructionType reason) {
        AdWebView adWebView = this.adView;
        if (adWebView != null) {
            adWebView.registerControl(view, reason);
        }
    }
}
