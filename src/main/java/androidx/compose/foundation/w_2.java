/*
 * Returns, on each invoke, the result of one of two no-argument providers chosen by the mode:
 * IndicationKt.a for 0 and OverscrollConfiguration_androidKt.a for any other value.
 */
package androidx.compose.foundation;

import kotlin.jvm.functions.Function0;

public final class w_2 implements Function0 {

    // Selects which default provider invoke runs.
    public final int b;

    public w_2(int i) {
        this.b = i;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return IndicationKt.a();
            default:
                return OverscrollConfiguration_androidKt.a();
        }
    }
}
