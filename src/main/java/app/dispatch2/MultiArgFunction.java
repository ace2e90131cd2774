/*
 * Holds a long and two untyped objects, and on invoke forwards them to one of five static
 * functions chosen by the selector, returning that function's result. The two constructors differ
 * only in parameter order and fill the same fields, so either can build any case. Each branch
 * casts first and second to the types its target requires, so the caller must pair the selector
 * with matching objects. The number is passed through unchanged.
 */
package app.dispatch2;

import android.content.Context;

import androidx.compose.runtime.composer.gapbuffer.changelist.OperationErrorContext;
import androidx.compose.runtime.composer.linkbuffer.SlotTableEditor;
import androidx.compose.runtime.composer.linkbuffer.changelist.OperationKt;
import androidx.compose.ui.test.RobolectricIdlingStrategy;
import androidx.test.espresso.IdlingPolicy;

import com.drabenex.xmediator.core.api.entities.NetworkInitResult;
import com.inmobi.media.q;
import com.inmobi.media.x9;
import com.weldedor.android.xmediator.core.internal.ak;
import com.weldedor.android.xmediator.core.internal.iv;
import com.weldedor.android.xmediator.core.internal.vp;

import kotlin.jvm.functions.Function0;

public final class MultiArgFunction implements Function0 {

    public final long number;
    public final Object first;
    public final Object second;
    // picks which call invoke() makes
    public final int selector;

    public MultiArgFunction(long number, Object first, Object second, int selector) {
        this.selector = selector;
        this.number = number;
        this.first = first;
        this.second = second;
    }

    public MultiArgFunction(Object first, Object second, long number, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.number = number;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            // Listed first, the default block still matches only selectors outside 0 through 3,
            // such as 4 or -1, and sends them to iv.a.
            default: {
                vp secondArg = (vp) this.second;
                long numberArg = this.number;
                return iv.a((iv) this.first, secondArg, numberArg);
            }
            case 3: {
                ak secondArg = (ak) this.second;
                long numberArg = this.number;
                // Here first carries the NetworkInitResult and second the ak instance, the reverse
                // of the receiver-first order the iv branch uses.
                return ak.a((NetworkInitResult) this.first, secondArg, numberArg);
            }
            case 2: {
                IdlingPolicy firstArg = (IdlingPolicy) this.first;
                RobolectricIdlingStrategy secondArg = (RobolectricIdlingStrategy) this.second;
                return RobolectricIdlingStrategy.a(this.number, firstArg, secondArg);
            }
            case 1: {
                SlotTableEditor firstArg = (SlotTableEditor) this.first;
                OperationErrorContext secondArg = (OperationErrorContext) this.second;
                return OperationKt.a(this.number, firstArg, secondArg);
            }
            // Case 0 has no body and exits the switch, so only selector 0 reaches the q.a call
            // below.
            case 0:
        }
        Context context = (Context) this.second;
        long numberArg = this.number;
        return q.a((x9) this.first, context, numberArg);
    }
}
