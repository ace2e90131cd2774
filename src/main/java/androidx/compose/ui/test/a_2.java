/*
 * Packs two objects and two longs into a no-argument function that dispatches by selector to a
 * test clock helper, to ag.a, or to an animation utility. The fields are plain Objects so one
 * class can serve all three call shapes, and each branch casts them back.
 */
package androidx.compose.ui.test;

import androidx.compose.animation.core.Animation;
import androidx.compose.ui.tooling.animation.clock.Utils_androidKt;

import com.weldedor.android.xmediator.core.internal.ag;

import kotlin.jvm.functions.Function0;

import lambdas.AnimationFinishListener;

public final class a_2 implements Function0 {
    public final int b;
    public final long c;
    public final long d;
    public final Object e;
    public final Object f;

    /**
     * The argument order differs from the field names: obj goes to e, obj2 to f, j to c and j2 to
     * d.
     */
    public a_2(Object obj, Object obj2, int i, long j, long j2) {
        this.b = i;
        this.e = obj;
        this.f = obj2;
        this.c = j;
        this.d = j2;
    }

    @Override
    public final Object invoke() {
        // The casts must match the selector: 0 expects a Function0 and an AbstractMainTestClock, 1
        // expects an ag and a String, and any other value expects an Animation and an
        // AnimationFinishListener.
        switch (this.b) {
            case 0:
                return AbstractMainTestClock.b((Function0) this.e, (AbstractMainTestClock) this.f, this.c, this.d);
            case 1:
                return ag.a((ag) this.e, (String) this.f, this.c, this.d);
            default:
                return Utils_androidKt.a((Animation) this.e, this.c, this.d, (AnimationFinishListener) this.f);
        }
    }

    /**
     * Typed constructor that fixes the selector at 2, so invoke always takes the animation branch.
     */
    public a_2(Animation animation, long j, long j2, AnimationFinishListener animationFinishListener) {
        this.b = 2;
        this.e = animation;
        this.c = j;
        this.d = j2;
        this.f = animationFinishListener;
    }
}
