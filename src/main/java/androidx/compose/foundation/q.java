/*
 * Replays a composable call with a captured Modifier, a Function1 and an int of flags, given a
 * Composer and an int when invoked. Mode 0 passes everything, including the call's own int, to
 * CanvasKt.b and returns its result. Any other mode calls CardColors2.Content with the stored
 * flags and returns Unit.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.compose.singletons.CardColors2;

public final class q implements Function2 {

    // Selects which composable call invoke runs.
    public final int b;
    public final Modifier c;
    public final Function1 d;
    public final int e;

    /**
     * The flags int is the second argument but is stored in e; the mode comes last.
     */
    public q(Modifier modifier, int i, Function1 function1, int i2) {
        this.b = i2;
        this.c = modifier;
        this.d = function1;
        this.e = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.b) {
            case 0:
                return CanvasKt.b(this.c, this.d, this.e, (Composer) obj, ((Integer) obj2).intValue());
            default:
                ((Number) obj2).intValue();
                Modifier modifier = this.c;
                // e | 1 sets the lowest bit before updateChangedFlags adjusts the value, so for
                // example stored flags 6 become 7 first.
                CardColors2.Content(modifier, this.d, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.e | 1));
                return Unit.INSTANCE;
        }
    }
}
