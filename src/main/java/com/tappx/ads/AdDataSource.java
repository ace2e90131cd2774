/*
 * Opens an Open Measurement session for an HTML ad shown in a TappxWebView, with the partner taken
 * from the shared locator.
 */
package com.tappx.ads;

import com.iab.omid.library.tappx.adsession.AdSession;
import com.iab.omid.library.tappx.adsession.AdSessionConfiguration;
import com.iab.omid.library.tappx.adsession.AdSessionContext;
import com.iab.omid.library.tappx.adsession.CreativeType;
import com.iab.omid.library.tappx.adsession.ImpressionType;
import com.iab.omid.library.tappx.adsession.Owner;

/**
 * Measurement session of an HTML ad in a web view.
 */
public class AdDataSource extends OmidAdTracker {
    private final TappxWebView webView;

    public AdDataSource(ServiceLocator adContext, TappxWebView webView) {
        super(adContext, webView);
        this.webView = webView;
    }

    @Override
    public AdSession createAdSession() {
        // An HTML display creative whose impression counts when rendering begins. The native side
        // owns impression events, no one owns media events, and verification scripts are not
        // isolated.
        AdSessionConfiguration configuration = AdSessionConfiguration.createAdSessionConfiguration(
                CreativeType.HTML_DISPLAY, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, Owner.NONE, false);
        return AdSession.createAdSession(configuration,
                AdSessionContext.createHtmlAdSessionContext(adContext.getPartner(), webView, null, ""));
    }
}
