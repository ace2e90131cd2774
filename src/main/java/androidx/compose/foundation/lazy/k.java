/*
 * Carries an int and an object into one of five one-argument calls chosen by the mode. Two
 * constructors fill the same fields with their first two arguments swapped, so callers can give
 * either the int or the object first; the mode is always the third argument. Modes 0 to 3 pass the
 * stored object and int with the call argument, while the last mode unboxes the call argument as
 * an int.
 */
package androidx.compose.foundation.lazy;

import androidx.compose.foundation.lazy.layout.NestedPrefetchScope;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.test.SemanticsSelector;
import androidx.compose.ui.test.SemanticsSelectorKt;
import androidx.room.AmbiguousColumnResolver;

import com.solrivia.mobile.bannerads.BannerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class k implements Function1 {

    // Selects which function invoke runs.
    public final int b;
    public final int c;
    public final Object d;

    /**
     * Int-first order: for example k(5, state, 0) stores c = 5, d = state and mode 0.
     */
    public k(int i, Object obj, int i2) {
        this.b = i2;
        this.c = i;
        this.d = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                return LazyListState.a((LazyListState) this.d, this.c, (NestedPrefetchScope) obj);
            case 1:
                // The stored object is read as a Collection here but must be an ArrayList in mode
                // 3, so its runtime type has to match the mode.
                return SnapshotStateList.b(this.c, (Collection) this.d, (List) obj);
            case 2:
                return SemanticsSelectorKt.d(this.c, (SemanticsSelector) this.d, (Iterable) obj);
            case 3:
                return AmbiguousColumnResolver.a((ArrayList) this.d, this.c, (List) obj);
            default:
                // Any mode outside 0 to 3 ends here, and a null argument fails on intValue.
                return BannerView.b((BannerView) this.d, this.c, ((Integer) obj).intValue());
        }
    }

    /**
     * Object-first order: for example k(list, 2, 3) stores d = list, c = 2 and mode 3.
     */
    public k(Object obj, int i, int i2) {
        this.b = i2;
        this.d = obj;
        this.c = i;
    }
}
