/*
 * Adapts one CombinedClickableNode into an Offset callback. Each invoke passes the node and the
 * Offset to one of three static helpers on CombinedClickableNode$createPointerInputNodeIfNeeded$1,
 * chosen by the mode.
 */
package androidx.compose.foundation;

import androidx.compose.ui.geometry.Offset;

import kotlin.jvm.functions.Function1;

public final class t implements Function1 {

    // Selects which pointer callback invoke runs.
    public final int b;
    public final CombinedClickableNode c;

    /**
     * The node comes first and the mode second, the reverse of the index-first wrappers.
     */
    public t(CombinedClickableNode combinedClickableNode, int i) {
        this.b = i;
        this.c = combinedClickableNode;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                return CombinedClickableNode$createPointerInputNodeIfNeeded$1.b(this.c, (Offset) obj);
            case 1:
                return CombinedClickableNode$createPointerInputNodeIfNeeded$1.c(this.c, (Offset) obj);
            default:
                // Mode 2 and any value other than 0 or 1 reach this helper.
                return CombinedClickableNode$createPointerInputNodeIfNeeded$1.a(this.c, (Offset) obj);
        }
    }
}
