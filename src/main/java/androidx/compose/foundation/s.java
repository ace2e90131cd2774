/*
 * Defers a call on a Modifier.Node until invoke, casting the stored node to the class the mode
 * expects: CombinedClickableNode for 0, MarqueeModifierNode for 1 and ScrollingContainerNode for
 * any other value. The node is held as plain Modifier.Node, so a mismatch fails only when invoke
 * runs.
 */
package androidx.compose.foundation;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;

public final class s implements Function0 {

    // Selects which node callback invoke runs.
    public final int b;
    public final Modifier.Node c;

    public s(int i, Modifier.Node node) {
        this.b = i;
        this.c = node;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return CombinedClickableNode.c((CombinedClickableNode) this.c);
            case 1:
                return MarqueeModifierNode$runAnimation$2.f((MarqueeModifierNode) this.c);
            default:
                return ScrollingContainerNode.a((ScrollingContainerNode) this.c);
        }
    }
}
