/*
 * Packs several unrelated composable calls into one Function2 class: kind, fixed at construction,
 * selects the call that invoke replays, and the four Object fields hold that call's arguments,
 * cast back to the types the target expects. Kinds 0, 1, 2 and 6, and the default, call a
 * composable again with updateChangedFlags(flags | 1) as the mask and return Unit. Kinds 3, 4 and
 * 5 pass flags and the incoming changed value as separate arguments to a helper and return
 * whatever it returns.
 */
package app.transfer;

import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.Modifier;

import app.ui.components.MediaPickerSheetKt;
import app.ui.components.UiState2;
import app.onboarding.IntroductionScreen;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableDispatchLambda implements Function2 {

    /**
     * Kinds 0 to 6 have their own branches; any other value, including a negative one, falls to
     * the default branch, the IntroductionScreen call.
     */
    public final int kind;
    /**
     * The field names fit only some kinds. In kind 6, for example, owner holds the List and
     * modifier the SnapshotStateList.
     */
    public final Object owner;
    public final Object modifier;
    public final Object callback;
    public final Object content;
    public final int flags;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // If kind and the stored objects do not match, the mismatch only shows up here, as a
        // ClassCastException inside the chosen branch.
        switch (kind) {
            case 0: {
                Composer composer = (Composer)composerArg;
                ((Integer)changedArg).intValue();
                // Bit 0 is set on the captured mask before updateChangedFlags adjusts it. The
                // incoming changed value is only unboxed, so a null value throws.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ((TransferFailedStep)owner).failedStepBottomBar((UiState2) modifier, (Function0) callback, (Function0) content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer)composerArg;
                ((Integer)changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                F5.q.b((P8.b)owner, (Modifier) modifier, (O8.r)callback, (Throwable) content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer)composerArg;
                ((Integer)changedArg).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                F5.q.c((P8.b)owner, (Modifier) modifier, (O8.r)callback, (ComposableLambda) content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                // Unlike the replaying branches, this one sends flags and the raw changed value as
                // separate arguments and returns the helper's result instead of Unit.
                return BasicTextContextMenuProviderKt.a((Modifier)owner, (ProvidableCompositionLocal)modifier, (dc.p)callback, (Function2) content, flags, composer, changed);
            }
            case 4: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                return ComposableLambdaImpl.j((ComposableLambdaImpl)owner, (Object)modifier, (Object)callback, (Object) content, flags, composer, changed);
            }
            case 5: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.a_2.a((Function1)owner, (Modifier)modifier, (String)callback, (Function1) content, flags, composer, changed);
            }
            case 6: {
                Composer composer = (Composer)composerArg;
                ((Integer)changedArg).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                // The argument order differs from the field order: callback goes first, then owner
                // as the list.
                MediaPickerSheetKt.MediaPickerSheet((Function0) callback, (List)owner, (SnapshotStateList) modifier, (Function1) content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer)composerArg;
                ((Integer)changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ((IntroductionScreen)owner).NewOnboardingContent((D.d_2) modifier, (String)callback, (Function1) content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * General constructor. kind is the last parameter and flags sits just before it, so swapping
     * the two ints selects a different branch.
     */
    public ComposableDispatchLambda(Object owner, Object modifier, Object callback, Object content, int flags, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.modifier = modifier;
        this.callback = callback;
        this.content = content;
        this.flags = flags;
    }

    /**
     * Typed shortcut that fixes kind at 6, for the MediaPickerSheet call.
     */
    public ComposableDispatchLambda(Function0 callback, List owner, SnapshotStateList modifier, Function1 content, int flags) {
        this.kind = 6;
        this.callback = callback;
        this.owner = owner;
        this.modifier = modifier;
        this.content = content;
        this.flags = flags;
    }
}
