/*
 * Turns a held m1_2 into a Kotlin one-argument function whose kind selects among three static
 * methods in different classes, each receiving the target plus the cast argument.
 */
package app.dispatch2;

import com.inmobi.media.W;
import com.inmobi.media.i1_2;
import com.inmobi.media.i6_2;
import com.inmobi.media.k1_2;
import com.inmobi.media.m1_2;

import kotlin.jvm.functions.Function1;

public final class BridgeFunction implements Function1 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ m1_2 target;

    public /* synthetic */ BridgeFunction(m1_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 and 1 expect a W argument and route to i1_2 and k1_2; any other kind expects
        // i6_2 and calls back into m1_2 itself.
        switch (this.kind) {
            case 0:
                return i1_2.a(this.target, (W)obj);
            case 1:
                return k1_2.a(this.target, (W)obj);
            default:
                return m1_2.a(this.target, (i6_2)obj);
        }
    }
}
