/*
 * Packs thirty stateless one-argument functions into one class, chosen by an int mode set at
 * construction. invoke casts its argument to the type the chosen target expects and returns that
 * target's result. Mode values 0 through 28 each pick one call, and any other value, including a
 * negative one, falls to GestureScopeKt.q.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.animation.core.AnimationVector2D;
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent;
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope;
import androidx.compose.foundation.lazy.grid.LazyGridMeasureKt;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.lazy.grid.LazyGridStateKt;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureKt;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState;
import androidx.compose.foundation.selection.SelectableGroupKt;
import androidx.compose.foundation.text.selection.SelectionMagnifierKt;
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.snapshots.GlobalSnapshot;
import androidx.compose.runtime.snapshots.SnapshotIdSet;
import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.AndroidActions;
import androidx.compose.ui.test.AndroidImageHelpers_androidKt;
import androidx.compose.ui.test.BoundsAssertionsKt;
import androidx.compose.ui.test.FiltersKt;
import androidx.compose.ui.test.GestureScopeKt;
import androidx.compose.ui.test.TouchInjectionScope;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.input.TextFieldValue;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class j implements Function1 {

    // Selects which function invoke runs.
    public final int b;

    /**
     * No other state is captured, so two instances with the same mode behave the same.
     */
    public j(int i) {
        this.b = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each cast sits inside its own case, so a wrong argument type throws ClassCastException
        // only when that mode runs.
        switch (this.b) {
            case 0:
                // Modes 0, 3 and 7 each forward a List to the list, grid and staggered grid state
                // classes in turn.
                return LazyListState.b((List) obj);
            case 1:
                return LazyGridIntervalContent.c((LazyGridItemSpanScope) obj);
            case 2:
                // Modes 2 and 6 pass a PlacementScope to the grid and staggered grid measure
                // classes.
                return LazyGridMeasureKt.d((Placeable.PlacementScope) obj);
            case 3:
                return LazyGridState.a((List) obj);
            case 4:
                // Modes 4 and 5 cast to Integer without unboxing, so a null argument reaches the
                // target instead of failing here.
                return LazyGridStateKt.c((Integer) obj);
            case 5:
                return LazyGridStateKt.d((Integer) obj);
            case 6:
                return LazyStaggeredGridMeasureKt.b((Placeable.PlacementScope) obj);
            case 7:
                return LazyStaggeredGridState.b((List) obj);
            case 8:
                return SelectableGroupKt.a((SemanticsPropertyReceiver) obj);
            case 9:
                // Modes 9 and 10 feed the same magnifier class, one with an Offset and one with an
                // AnimationVector2D.
                return SelectionMagnifierKt.a((Offset) obj);
            case 10:
                return SelectionMagnifierKt.b((AnimationVector2D) obj);
            case 11:
                return SelectionRegistrarImpl.c((Long) obj);
            case 12:
                return TextFieldSelectionManager.a((TextFieldValue) obj);
            case 13:
                // Mode 13 is the only one that passes its argument on uncast, as a plain Object.
                return GlobalSnapshot.a(obj);
            case 14:
                return SnapshotKt.a((SnapshotIdSet) obj);
            case 15:
                // Modes 15 through 29 call ui.test helpers. Several share an argument type:
                // SemanticsNode in 18, 20, 21, 23, 24 and 25, and TouchInjectionScope in 19 and in
                // 26 through the default.
                return ActionsKt.c((Function0) obj);
            case 16:
                return ActionsKt.e((SemanticsPropertyKey) obj);
            case 17:
                return ActionsKt.m((AnnotatedString.Range) obj);
            case 18:
                return ActionsKt.a((SemanticsNode) obj);
            case 19:
                return AndroidActions.b((TouchInjectionScope) obj);
            case 20:
                return AndroidImageHelpers_androidKt.a((SemanticsNode) obj);
            case 21:
                return AndroidImageHelpers_androidKt.b((SemanticsNode) obj);
            case 22:
                return BoundsAssertionsKt.h((AnnotatedString.Range) obj);
            case 23:
                return FiltersKt.h((SemanticsNode) obj);
            case 24:
                return FiltersKt.j((SemanticsNode) obj);
            case 25:
                return FiltersKt.g((SemanticsNode) obj);
            case 26:
                return GestureScopeKt.i((TouchInjectionScope) obj);
            case 27:
                return GestureScopeKt.z((TouchInjectionScope) obj);
            case 28:
                return GestureScopeKt.c((TouchInjectionScope) obj);
            default:
                // Reached for mode 29 and for any value outside 0 to 28.
                return GestureScopeKt.q((TouchInjectionScope) obj);
        }
    }
}
