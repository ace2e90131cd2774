/*
 * Wraps a banner view in two nested frames: an outer ViewabilityFrameLayout that getView and getAd
 * return, and an inner FrameLayout sized to the banner and centered horizontally in it. attach
 * swaps the banner view into the inner frame. destroy empties both frames and drops them, after
 * which attach does nothing and getView returns null.
 */
package com.weldedor.android.xmediator.core.internal;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drabenex.xmediator.core.api.Banner;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Container that hosts a banner view inside a horizontally centered frame.
 */
public final class BannerContainer implements BannerHost {
   @Nullable
   public FrameLayout bannerFrame;
   @Nullable
   public final ViewabilityFrameLayout initialContainer;
   @Nullable
   public ViewabilityFrameLayout container;

   public BannerContainer(@NotNull Application context, @NotNull Banner.Size size) {
      this.container = new ViewabilityFrameLayout(context);
      this.initialContainer = this.container;
      this.bannerFrame = new FrameLayout(context);
      ViewGroup frame = this.container;
      if (frame != null) {
         // 393216 is ViewGroup.FOCUS_BLOCK_DESCENDANTS, so no view inside the banner can take
         // focus.
         frame.setDescendantFocusability(393216);
         FrameLayout bannerFrame = this.bannerFrame;
         // Size is in dp and is turned into pixels with the screen density, e.g. 320 by 50 at
         // density 2.0 gives a 640 by 100 inner frame; gravity 1 is CENTER_HORIZONTAL.
         FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(kotlin.math.MathKt.roundToInt(size.getWidth() * context.getResources().getDisplayMetrics().density), kotlin.math.MathKt.roundToInt(size.getHeight() * context.getResources().getDisplayMetrics().density));
         params.gravity = 1;
         frame.addView(bannerFrame, params);
      }

   }

   @Override
   @Nullable
   public final ViewabilityFrameLayout getAd() {
      // Still returns the first container after destroy, because this field is final and never
      // cleared.
      return this.initialContainer;
   }

   @Override
   public final void destroy() {
      ViewGroup view = this.bannerFrame;
      if (view != null) {
         view.removeAllViews();
      }

      view = this.container;
      if (view != null) {
         view.removeAllViews();
      }

      this.bannerFrame = null;
      this.container = null;
   }

   @Override
   @Nullable
   public final ViewGroup getView() {
      return this.container;
   }

   @Override
   public final void attach(@NotNull View view) {
      // Clears the old banner first, so attach leaves exactly one view in the inner frame.
      ViewGroup frame = this.bannerFrame;
      if (frame != null) {
         frame.removeAllViews();
      }

      frame = this.bannerFrame;
      if (frame != null) {
         frame.addView(view);
      }

   }
}
