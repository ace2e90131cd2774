/*
 * Wraps an AndroidInputDispatcher as a no-argument function that calls one of three of its static
 * helpers.
 */
package androidx.compose.ui.test;

import kotlin.jvm.functions.Function0;

public final class h implements Function0 {
    public final int b;
    public final AndroidInputDispatcher c;

    public h(AndroidInputDispatcher androidInputDispatcher, int i) {
        this.b = i;
        this.c = androidInputDispatcher;
    }

    @Override
    public final Object invoke() {
        // Selectors 0 and 1 pick d and h; every other value, not only 2, picks a.
        switch (this.b) {
            case 0:
                return AndroidInputDispatcher.d(this.c);
            case 1:
                return AndroidInputDispatcher.h(this.c);
            default:
                return AndroidInputDispatcher.a(this.c);
        }
    }
}
