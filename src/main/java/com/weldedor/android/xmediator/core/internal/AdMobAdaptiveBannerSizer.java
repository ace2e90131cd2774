/*
 * Returns a banner height for a given width, or 0 whenever the AdMob adaptive banner toggle is
 * off.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.XMediatorToggles;

import kotlin.math.MathKt;

public final class AdMobAdaptiveBannerSizer implements IntMapper {

  /**
   * For example, width 700 gives round(700 / 728 * 90) = 87, and width 640 gives the fixed 81.
   */
  @Override
  public final int map(int width) {
    if (!XMediatorToggles.INSTANCE.isAdMobAdaptiveBannerEnabled()) {
      return 0;
    }
    // Height scaled from the width, stepping through the standard banner sizes
    return width > 655 ? MathKt.roundToInt((width / 728.0f) * 90) : width > 632 ? 81 : width > 526 ? MathKt.roundToInt((width / 468.0f) * 60) : width > 432 ? 68 : MathKt.roundToInt((width / 320.0f) * 50);
  }
}
