/*
 * Global-layout callback that, whenever the view tree is laid out, asks the VAST controller to
 * update the companion's visibility for the current playback position.
 */
package com.tappx.ads;

import android.view.ViewTreeObserver;

/**
 * Once the icon view is laid out, it takes the visibility the current position gives it.
 */
public final class CompanionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VastVideoController owner;

    public CompanionLayoutListener(VastVideoController owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        owner.updateCompanionVisibility(owner.getCurrentPosition());
    }
}
