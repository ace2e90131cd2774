/*
 * Restartable wrapper that re-invokes a button-content composable with the captured modifier,
 * content lambda and slot lambda. The `kind` field chooses the target: 0 calls the checkbox button
 * content, and any other value calls the radio-button version. Both paths pass identical
 * arguments, so the two targets must keep matching parameter lists.
 */
package app.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ForwardingComposable implements Function2 {
    // Selects which composable is recomposed
    public final int kind;

    public final Modifier modifier;
    public final Function2 content;
    public final ComposableLambda slotContent;
    public final int changedFlags;

    public ForwardingComposable(Modifier modifier, Function2 content, ComposableLambda slotContent, int changedFlags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.content = content;
        this.slotContent = slotContent;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object b) {
        // Any nonzero kind falls through to RadioButtonComponents.
        if (kind == 0) {
            // OR-ing in 1 forces the restarted call to execute rather than skip; the second invoke
            // argument is not consulted.
            int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
            Function2 content = this.content;
            ComposableLambda composableLambda = this.slotContent;
            CheckboxKt2.buttonContent(modifier, content, composableLambda, (Composer) composer, updateChangedFlags);
        }
        else {
            int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
            Function2 content = this.content;
            ComposableLambda composableLambda = this.slotContent;
            RadioButtonComponents.buttonContent(modifier, content, composableLambda, (Composer) composer, updateChangedFlags);
        }
        return Unit.INSTANCE;
    }
}
