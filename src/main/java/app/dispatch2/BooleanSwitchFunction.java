/*
 * Exposes one of two static Se methods as a Kotlin function taking a Boolean, with kind choosing
 * Se.a for 0 or Se.b for anything else.
 */
package app.dispatch2;

import com.inmobi.media.Se;

import kotlin.jvm.functions.Function1;

public final class BooleanSwitchFunction implements Function1 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Se target;

    public /* synthetic */ BooleanSwitchFunction(Se se, int kind) {
        this.kind = kind;
        this.target = se;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Unboxing throws NullPointerException for a null argument and ClassCastException
                // for a non-Boolean, before Se is reached.
                return Se.a(this.target, ((Boolean)obj).booleanValue());
            default:
                return Se.b(this.target, ((Boolean)obj).booleanValue());
        }
    }
}
