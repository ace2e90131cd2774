/*
 * Restart lambda that calls the choose-transfer-type screen's i() composable again with the
 * timeout, fraction, enabled flag and two click callbacks captured at construction. Each
 * recomposition through it repeats the call with those same arguments.
 */
package app.transfer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentSlotRenderer implements Function2 {
    public final ChooseTransferTypeScreen scope;
    public final long timeoutMillis;
    /**
     * Boxed, and handed to i() exactly as the constructor received it, including null.
     */
    public final Double fraction;
    public final boolean enabled;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final int changedFlags;

    public ContentSlotRenderer(ChooseTransferTypeScreen chooseScreen, long millis, Double frac,
                        boolean en, Function0 click, Function0 longClick, int flags) {
        this.scope = chooseScreen;
        this.timeoutMillis = millis;
        this.fraction = frac;
        this.enabled = en;
        this.onClick = click;
        this.onLongClick = longClick;
        this.changedFlags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // The incoming int is discarded. The saved flags, with bit 0 set and passed through
        // updateChangedFlags, go to i() as its last argument.
        int mask = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        Function0 click = this.onClick;
        Function0 longClick = this.onLongClick;
        this.scope.i(this.timeoutMillis, this.fraction, this.enabled, click, longClick,
            composer, mask);
        return Unit.INSTANCE;
    }
}
