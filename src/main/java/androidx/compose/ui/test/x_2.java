/*
 * Holds two untyped values and acts as a one-argument function whose selector picks one of five
 * helpers. These are a window-insets helper given two State objects and a Context, two semantics
 * node helpers, a collection helper over an Iterable, and a TextActionsKt step. The local named
 * filtered is just field d, and every branch uses it.
 */
package androidx.compose.ui.test;

import android.content.Context;

import androidx.compose.runtime.State;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsPropertyKey;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class x_2 implements Function1 {
    public final int b;
    public final Object c;
    public final Object d;

    /**
     * The selector comes first, then c and d. Their runtime types must suit the branch that the
     * selector picks.
     */
    public x_2(int i, Object obj, Object obj2) {
        this.b = i;
        this.c = obj;
        this.d = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        Object filtered = this.d;
        switch (this.b) {
            case 0:
                // Branch 0 treats both fields as State objects and the argument as a Context.
                State isInHandwritingSupportedEditor = (State) this.c;
                Context context = (Context) obj;
                return DeviceConfigurationOverride_androidKt$WindowInsets$1.a(isInHandwritingSupportedEditor, (State) filtered, context);
            case 1:
                return FiltersKt.e((String[]) this.c, (List) filtered, (SemanticsNode) obj);
            case 2:
                // Field d is passed uncast as an Object, so any type or null reaches the helper.
                return SemanticsMatcher.Companion.d((SemanticsPropertyKey) this.c, filtered, (SemanticsNode) obj);
            case 3:
                return SemanticsNodeInteractionCollection.a((SemanticsNodeInteractionCollection) this.c, (String) filtered, (Iterable) obj);
            default:
                return TextActionsKt.d((SemanticsNodeInteraction) this.c, (SemanticsNode) filtered, (Function0) obj);
        }
    }
}
