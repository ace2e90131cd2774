/*
 * Captures an ArrayList and runs it against a Placeable.PlacementScope through one of two
 * DensityForcedSize helpers.
 */
package androidx.compose.ui.test;

import androidx.compose.ui.layout.Placeable;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class u implements Function1 {
    public final int b;
    public final ArrayList c;

    public u(ArrayList arrayList, int i) {
        this.b = i;
        this.c = arrayList;
    }

    @Override
    public final Object invoke(Object obj) {
        // Selector 0 uses the nested measurables helper; any other value uses
        // DensityForcedSizeKt.e.
        switch (this.b) {
            case 0:
                return DensityForcedSizeKt$DensityForcedSize$1$1$measurables$1$1$1$1.a(this.c, (Placeable.PlacementScope) obj);
            default:
                return DensityForcedSizeKt.e(this.c, (Placeable.PlacementScope) obj);
        }
    }
}
