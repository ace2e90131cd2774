/*
 * Frame layout that asks the whole view tree to lay out again shortly after children are added.
 * Each added child is logged with its class name and reschedules one shared delayed request; when
 * that request runs while the view is still attached, the root view gets requestLayout. Detaching
 * cancels any request still pending.
 */
package com.weldedor.android.xmediator.core.internal;

import android.content.Context;
import android.view.View;

import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ForceLayoutFrameLayout extends ViewabilityFrameLayout {

  @NotNull
  public final Runnable layoutRequest;

  public ForceLayoutFrameLayout(@NotNull Context context) {
    super(context);
    // A single Runnable instance is kept so removeCallbacks can match and cancel exactly the
    // request that postDelayed queued.
    this.layoutRequest = () -> access$requestLayoutIfAttached(this);
  }

  public static final String access$forceRequestLayoutLabel() {
    return "forceRequestLayout";
  }

  public static final String access$viewAddedLogMessage(View view) {
    return new StringBuilder("onViewAdded: ").append(view != null ? view.getClass().getSimpleName() : null).toString();
  }

  public static final void access$requestLayoutIfAttached(ForceLayoutFrameLayout forceLayoutFrameLayout) {
    if (forceLayoutFrameLayout.isAttachedToWindow()) {
      XMediatorLogger xMediatorLogger = XMediatorLogger.INSTANCE;
      xMediatorLogger.debug_brL6HTI(Category.Companion.getNativeCategory(), () -> access$forceRequestLayoutLabel());
      // The root view rather than this layout is invalidated, so ancestors are measured and laid
      // out again too.
      View rootView = forceLayoutFrameLayout.getRootView();
      if (rootView != null) {
        rootView.requestLayout();
      }
    }
  }

  @Override
  public final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Cancels any pending relayout so none stays queued for a detached view.
    removeCallbacks(this.layoutRequest);
  }

  @Override
  public final void onViewAdded(@Nullable View view) {
    super.onViewAdded(view);
    XMediatorLogger xMediatorLogger = XMediatorLogger.INSTANCE;
    xMediatorLogger.debug_brL6HTI(Category.Companion.getNativeCategory(), () -> access$viewAddedLogMessage(view));
    // Debounce: only the last added view within the delay triggers a relayout
    removeCallbacks(this.layoutRequest);
    postDelayed(this.layoutRequest, 100L);
  }
}
