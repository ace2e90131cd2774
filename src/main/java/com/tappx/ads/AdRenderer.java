/*
 * Contract to render an ad into a view, report whether it rendered, and release it.
 */
package com.tappx.ads;

import android.view.View;

public interface AdRenderer {
    void destroy();

    boolean isRendered();

    void render(View view, FriendlyObstructionType viewabilityInfo);
}
