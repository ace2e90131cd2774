/*
 * Captures a string and exposes it as a one-argument function that forwards to ActionsKt.g or to
 * one of two TextActionsKt helpers.
 */
package androidx.compose.ui.test;

import kotlin.jvm.functions.Function1;

public final class d_2 implements Function1 {
    public final int b;
    public final String c;

    public d_2(String str, int i) {
        this.b = i;
        this.c = str;
    }

    @Override
    public final Object invoke(Object obj) {
        String triggeredText = this.c;
        // Branch 0 expects a String argument, while branch 1 and the default expect a Function1,
        // so the selector decides what the caller must pass.
        switch (this.b) {
            case 0:
                return ActionsKt.g(triggeredText, (String) obj);
            case 1:
                return TextActionsKt.f(triggeredText, (Function1) obj);
            default:
                return TextActionsKt.i(triggeredText, (Function1) obj);
        }
    }
}
