/*
 * Binds an owner object to a one-argument Kotlin function and forwards both to one of three static
 * helpers chosen by kind.
 */
package androidx.compose.ui.tooling;

import androidx.compose.ui.tooling.data.Group;

import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class ComposeViewAdapterFunction implements Function1<Object, Object> {
    public final int kind;
    public final Object owner;

    public ComposeViewAdapterFunction(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The owner's expected type changes with kind: a LinkedHashMap for 0, a ShadowViewInfo for
        // 1 and a ComposeViewAdapter for any other value; a mismatch throws ClassCastException.
        switch (this.kind) {
            case 0:
                return ShadowViewInfo_androidKt.a((LinkedHashMap) this.owner, (ShadowViewInfo) obj);
            case 1:
                return ShadowViewInfo_androidKt.b((ShadowViewInfo) this.owner, (Pair) obj);
            default:
                return ComposeViewAdapter.a((ComposeViewAdapter) this.owner, (Group) obj);
        }
    }
}
