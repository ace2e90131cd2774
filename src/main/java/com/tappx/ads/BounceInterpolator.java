/*
 * Bounce easing built from four parabolic arcs with the same 7.5625 curvature. The first arc rises
 * from 0 to 1; the later ones dip to 0.75, 0.9375 and 0.984375 and return to 1, the last at t = 1.
 */
package com.tappx.ads;

import android.view.animation.Interpolator;

public class BounceInterpolator implements Interpolator {
    @Override // android.animation.TimeInterpolator
    public float getInterpolation(float time) {
        if (time < 0.36363637f) {
            return 7.5625f * time * time;
        }
        if (time < 0.72727275f) {
            // For t = 0.5, time2 is -0.04545; squaring it and multiplying by 7.5625 gives
            // 0.015625, so the result is 0.765625.
            float time2 = (float) (time - 0.5454545454545454d);
            return (time2 * 7.5625f * time2) + 0.75f;
        } else if (time < 0.90909094f) {
            float time3 = (float) (time - 0.8181818181818182d);
            return (time3 * 7.5625f * time3) + 0.9375f;
        } else {
            float time4 = (float) (time - 0.9545454545454546d);
            return (7.5625f * time4 * time4) + 0.984375f;
        }
    }
}
