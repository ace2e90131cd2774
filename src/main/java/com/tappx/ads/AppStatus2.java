/*
 * Contract for an ad view host: createView builds a view for an ad type and source, attachView
 * registers a view with an obstruction type, and the Listener receives load, show, close, failure,
 * view-ready and visibility events.
 */
package com.tappx.ads;

import android.view.View;

public interface AppStatus2 {

    interface Listener {
        void onAdClosed();
        void onAdLoaded();
        void onAdFailed();
        void onAdShown();
        void onViewReady(View view);
        void onVisibilityChanged(boolean isVisible);
    }

    /**
     * Mutable option holder; enabled starts false, and setEnabled returns this so calls can be
     * chained.
     */
    class RenderOptions {

        private boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }

        public RenderOptions setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }

    View createView(AdType2 adType, String source, RenderOptions rendering);
    void attachView(View view, FriendlyObstructionType obstruction);
    void setListener2(Listener listener);
    void setVisible(boolean visible);
    void dismiss();
    void pause();
    void resume();
    void destroy();
}
