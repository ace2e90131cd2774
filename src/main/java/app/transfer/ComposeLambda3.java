/*
 * Re-invokes one of several composables with the arguments captured at construction, choosing the
 * target by kind. invoke takes a Composer and an Integer, rebuilds the changed mask from the
 * stored value and passes both on, then returns Unit. The three Object fields and the boolean mean
 * different things per kind, so each case casts them to the types its target expects. A
 * constructor and kind that disagree fail with ClassCastException.
 */
package app.transfer;

import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.talnevia.billing.StoreProduct;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.elvizo.presentation.NativePaywallComposables;
import app.elvizo.presentation.PaywallColors;
import app.ui.components.NearbyDeviceListItemKt;
import app.ui.components.RewardProgressBar;
import items.ItemValue;

public final class ComposeLambda3 implements Function2
{
    /**
     * Picks the case in invoke: 0 to 4 each have a case, and any other value reaches the
     * product-card default.
     */
    public final int kind;
    public final boolean flags;

    /**
     * Holds a callback for kinds 0 to 3 and the default, but the track Modifier for kind 4.
     */
    public final Object callback;
    public final Object state;
    public final Object value;
    /**
     * Mask from the caller; invoke sets bit 0 before updateChangedFlags, e.g. 6 becomes 7.
     */
    public final int changed;

    public ComposeLambda3(final Serializable state, final Object value, final boolean flags, final Function0 callback, final int changed, final int kind) {
        this.kind = kind;
        this.state = state;
        this.value = value;
        this.flags = flags;
        this.callback = callback;
        this.changed = changed;
    }

    /**
     * Always builds kind 1, the PIN-confirmation content, with the String in value.
     */
    public ComposeLambda3(final ConfirmPinStep state, final boolean flags, final String value, final Function0 callback, final int changed) {
        this.kind = 1;
        this.state = state;
        this.flags = flags;
        this.value = value;
        this.callback = callback;
        this.changed = changed;
    }

    /**
     * Same slots as the first constructor, but the callback arrives as a Pb.h and value may be any
     * object; the caller supplies kind.
     */
    public ComposeLambda3(final Serializable state, final boolean flags, final Pb.h callback, final Object value, final int changed, final int kind) {
        this.kind = kind;
        this.state = state;
        this.flags = flags;
        this.callback = callback;
        this.value = value;
        this.changed = changed;
    }

    /**
     * Always builds kind 4; the Modifier goes into callback and the colors into value, matching
     * the casts in case 4.
     */
    public ComposeLambda3(final SliderState slider, final Modifier track, final SliderColors colors, final boolean enabled, final int changed) {
        this.kind = 4;
        this.state = slider;
        this.callback = track;
        this.value = colors;
        this.flags = enabled;
        this.changed = changed;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int kind = this.kind;

        switch (kind)
        {
            // Reached by every kind outside 0 to 4, e.g. a kind of 5 passed to the first
            // constructor.
            default:
                // The second argument is unboxed and thrown away; the call only fails when it is
                // null or not an Integer.
                final Composer composer = (Composer)o;
                ((Integer) o2).intValue();
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                NativePaywallComposables.mainProductCard((PaywallColors)this.state, (StoreProduct)this.value, (boolean)this.flags, (Function0<Unit>)this.callback, composer, updateChangedFlags);
                return Unit.INSTANCE;

            case 4:
                final Composer composer2 = (Composer)o;
                ((Integer) o2).getClass();
                final int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                RewardProgressBar.Track((SliderState)this.state, (Modifier)this.callback, (SliderColors)this.value, (boolean)this.flags, composer2, updateChangedFlags2);
                return Unit.INSTANCE;

            case 3:
                final Composer composer3 = (Composer)o;
                ((Integer) o2).getClass();
                final int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                // state is cast to String here, so this kind must be built with a String as its
                // Serializable state.
                NearbyDeviceListItemKt.NearbyDeviceListItem((String) this.state, (boolean)this.flags, (Function1<? super String, Unit>)this.callback, (Modifier) this.value, composer3, updateChangedFlags3);
                return Unit.INSTANCE;

            case 2:
                final Composer composer4 = (Composer)o;
                ((Integer) o2).intValue();
                final int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                ((FileSelectionStepContent)this.state).ContactItem((ItemValue) this.value, (boolean)this.flags, (Function0<Unit>) this.callback, composer4, updateChangedFlags4);
                return Unit.INSTANCE;

            case 1:
                final Composer composer5 = (Composer)o;
                ((Integer) o2).getClass();
                // Unlike the default and kind 4, this calls a member of the stored step object
                // rather than a static function.
                final int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                ((ConfirmPinStep)this.state).selectNearbyDeviceStepContent((boolean)this.flags, (String) this.value, (Function0<Unit>) this.callback, composer5, updateChangedFlags5);
                return Unit.INSTANCE;

            case 0:
                final Composer composer6 = (Composer)o;
                ((Integer) o2).getClass();
                // value must hold a second Function0 for this kind; it is passed after callback.
                final int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                ((ClearDuplicateFilesStep)this.state).ScreenContent((boolean)this.flags, (Function0<Unit>) this.callback, (Function0<Unit>) this.value, composer6, updateChangedFlags6);
                return Unit.INSTANCE;


        }
    }
}
