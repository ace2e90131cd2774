/*
 * Callback with no arguments that, when run, hands onToggle the opposite of the stored boolean: a
 * stored true sends false, a stored false sends true. It always returns Unit, and the value is
 * fixed at construction, so repeated calls send the same result.
 */
package app.ui.components;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NegatedBooleanAction implements Function0 {
    public final int kind;
    public final Function1 onToggle;
    public final boolean value;

    public NegatedBooleanAction(int kind, boolean value, Function1 onToggle) {
        this.kind = kind;
        this.value = value;
        this.onToggle = onToggle;
    }

    @Override
    public final Object invoke() {
        // Every kind behaves the same: report the inverted value
        Boolean negated = !value;
        onToggle.invoke(negated);
        return Unit.INSTANCE;
    }
}
