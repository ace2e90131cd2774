/*
 * Updates the clip of a SectionRenderer's rounded-corner layout on every frame of a ValueAnimator.
 * It keeps a fixed clip rectangle and combines the animator's progress with a stored start and end
 * fraction.
 */
package app.search;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.google.android.material.internal.ClippableRoundedCornerLayout;

public final class ClipAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final SectionRenderer owner;
    public final float startFraction;
    public final float endFraction;
    public final Rect clipRect;

    public ClipAnimatorListener(SectionRenderer owner, float startFraction, float endFraction, Rect clipRect) {
        this.owner = owner;
        this.startFraction = startFraction;
        this.endFraction = endFraction;
        this.clipRect = clipRect;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        SectionRenderer sectionRenderer = owner;
        float af = animation.getAnimatedFraction();
        // The raw animated fraction goes to l3.a_2.a together with the two stored fractions, and
        // the result is passed to the layout as its last argument.
        float interpolatedFraction = l3.a_2.a(startFraction, endFraction, af);
        ClippableRoundedCornerLayout cc = sectionRenderer.clipLayout;
        int centerClipRect = clipRect.left;
        int verticalClipRect = clipRect.top;
        int centerClipRect2 = clipRect.right;
        int verticalClipRect2 = clipRect.bottom;
        // The rectangle's edges are read again on each frame, so any change made to clipRect by
        // its holder appears on the next update.
        cc.a(centerClipRect, verticalClipRect, centerClipRect2, verticalClipRect2, interpolatedFraction);
    }

}
