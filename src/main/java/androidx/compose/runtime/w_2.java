/*
 * Forwards each NextFrameEndAwaiter it receives to a static queue helper, with no captured state
 * and no selector.
 */
package androidx.compose.runtime;

import kotlin.jvm.functions.Function1;

public final class w_2 implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        return NextFrameEndCallbackQueue.b((NextFrameEndCallbackQueue.NextFrameEndAwaiter) p0);
    }
}
