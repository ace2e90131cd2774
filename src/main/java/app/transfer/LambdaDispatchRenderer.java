/*
 * One Function2 class backs several restart lambdas, each a bundle of a target, two object
 * arguments and two ints. Four constructors fill the same six fields in different orders, and two
 * of them hard-code kind 3 or 4. Kinds 0, 10, 11 and the default call a screen or composable
 * method with arg0 passed through updateChangedFlags, then return Unit.INSTANCE. Kinds 1 to 9 pass
 * arg0, flags and the incoming int unchanged to a static helper and return that helper's result.
 */
package app.transfer;

import android.webkit.WebView;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUi_androidKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactoryKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItemKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.elvizo.presentation.HistoryScreen;
import app.elvizo.presentation.RewardsScreen;
import app.rewards.ItemKey;
import app.rewards.ItemOptions;
import verification.DigitsState;
import verification.VerificationCodeInputKt;

// Shared restart lambda: "kind" selects which composable call is re-invoked.
public final class LambdaDispatchRenderer implements Function2 {
    /**
     * Receiver or first argument of the chosen call. Its runtime type must match what the current
     * kind casts it to, or invoke throws ClassCastException.
     */
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    /**
     * For kinds 0, 10, 11 and the default, bit 0 is set and the value goes through
     * updateChangedFlags. For kinds 1 to 9 it is passed unchanged.
     */
    public final int arg0;
    /**
     * Passed unchanged as an int argument in every kind.
     */
    public final int flags;
    public final int kind;

    /**
     * General constructor: the key comes first and the kind fifth, and arg1 and arg2 are stored as
     * given.
     */
    public LambdaDispatchRenderer(int originalKey, Object target, int flag, Object arg1,
                                  int kind, Object arg2) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg0 = originalKey;
        this.flags = flag;
    }

    @Override
    public final Object invoke(Object composerObj, Object int1Obj) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerObj;
                ((Integer) int1Obj).getClass();
                int key = RecomposeScopeImplKt.updateChangedFlags(this.arg0 | 1);
                // For kind 0, arg2 is the second callback and arg1 the first; the order matters
                // because ScreenContent() receives arg1 before arg2.
                Function0 onDismiss = (Function0) this.arg2;
                int flags = this.flags;
                ((TransferMethodStepScreen) this.target).ScreenContent(
                    (Function0) this.arg1, onDismiss, composer, key, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer1 = (Composer) composerObj;
                int int1 = ((Integer) int1Obj).intValue();
                // Kinds 1 and 2 take a Modifier and context menu colors in swapped roles. Kind 1
                // expects the Modifier in target and the colors in arg1, kind 2 the reverse. Kind
                // 1's arg2 is a Function1, kind 2's a dc.n.
                return ContextMenuUi_androidKt.c(
                    (Modifier) this.target, (ContextMenuColors) this.arg1,
                    (Function1) this.arg2, this.arg0, this.flags, composer1, int1);
            }
            case 2: {
                Composer composer2 = (Composer) composerObj;
                int int2 = ((Integer) int1Obj).intValue();
                return ContextMenuUi_androidKt.b(
                    (ContextMenuColors) this.target, (Modifier) this.arg1,
                    (dc.n) this.arg2, this.arg0, this.flags, composer2, int2);
            }
            case 3: {
                Composer composer3 = (Composer) composerObj;
                int int3 = ((Integer) int1Obj).intValue();
                // Kind 3, set by the provider constructor, passes arg0 between arg1 and arg2
                // rather than after them.
                return LazyLayoutItemContentFactoryKt.a(
                    (LazyLayoutItemProvider) this.target, this.arg1,
                    this.arg0, this.arg2, this.flags, composer3, int3);
            }
            case 4: {
                Composer composer4 = (Composer) composerObj;
                int int4 = ((Integer) int1Obj).intValue();
                // Kind 4 passes arg0 right after target, then the pinned item list held in arg1
                // and the content lambda held in arg2.
                return LazyLayoutPinnableItemKt.b(
                    this.target, this.arg0, (LazyLayoutPinnedItemList) this.arg1,
                    (Function2) this.arg2, this.flags, composer4, int4);
            }
            case 5: {
                Composer composer5 = (Composer) composerObj;
                int int5 = ((Integer) int1Obj).intValue();
                return AndroidTextContextMenuToolbarProvider_androidKt.c(
                    (Modifier) this.target, (Function1) this.arg1,
                    (Function2) this.arg2, this.arg0, this.flags, composer5, int5);
            }
            case 6: {
                Composer composer6 = (Composer) composerObj;
                int int6 = ((Integer) int1Obj).intValue();
                // Kind 6 passes arg2, the lifecycle owner, before arg1, the callback. This matches
                // the swapped storage of the last constructor.
                return LifecycleEffectKt.i(
                    (Lifecycle.Event) this.target, (LifecycleOwner) this.arg2,
                    (Function0) this.arg1, this.arg0, this.flags, composer6, int6);
            }
            case 7: {
                Composer composer7 = (Composer) composerObj;
                int int7 = ((Integer) int1Obj).intValue();
                // Kinds 7 to 9 forward to static a() helpers. Their leading arguments are a
                // Modifier and a String, a companion object and a callback, or a WebView and a
                // Modifier.
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.a_2.a(
                    (Modifier) this.target, (String) this.arg1, (Function1) this.arg2,
                    this.arg0, this.flags, composer7, int7);
            }
            case 8: {
                Composer composer8 = (Composer) composerObj;
                int int8 = ((Integer) int1Obj).intValue();
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.a_2.a(
                    (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h) this.target,
                    (Function0) this.arg1, (Modifier) this.arg2,
                    this.arg0, this.flags, composer8, int8);
            }
            case 9: {
                Composer composer9 = (Composer) composerObj;
                int int9 = ((Integer) int1Obj).intValue();
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.a_2.a(
                    (WebView) this.target, (Modifier) this.arg1,
                    (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.y_2) this.arg2,
                    this.arg0, this.flags, composer9, int9);
            }
            case 10:
                // Kind 10 is delegated to renderVerificationInput along with the unboxed int.
                return this.renderVerificationInput((Composer) composerObj, ((Integer) int1Obj).intValue());
            case 11: {
                Composer composer10 = (Composer) composerObj;
                ((Integer) int1Obj).getClass();
                int key10 = RecomposeScopeImplKt.updateChangedFlags(this.arg0 | 1);
                Function0 onClick10 = (Function0) this.arg1;
                int flags10 = this.flags;
                ((HistoryScreen) this.target).ScreenContent(
                    (List) this.arg2, onClick10, composer10, key10, flags10);
                return Unit.INSTANCE;
            }
            // Kind 12 and every value without its own case arrive here. They need a RewardsScreen
            // target, an ItemKey in arg1 and an ItemOptions in arg2.
            default: {
                Composer composer12 = (Composer) composerObj;
                ((Integer) int1Obj).getClass();
                int key12 = RecomposeScopeImplKt.updateChangedFlags(this.arg0 | 1);
                Object options12 = this.arg2;
                int flags12 = this.flags;
                ((RewardsScreen) this.target).screenContent(
                    (ItemKey) this.arg1, (ItemOptions) options12, composer12, key12, flags12);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Fixes kind 3. Here the key is the third parameter rather than the first.
     */
    public LambdaDispatchRenderer(LazyLayoutItemProvider provider, Object arg1, int originalKey,
                           Object arg2, int flag) {
        this.kind = 3;
        this.target = provider;
        this.arg1 = arg1;
        this.arg0 = originalKey;
        this.arg2 = arg2;
        this.flags = flag;
    }

    /**
     * Fixes kind 4, storing the pinned item list in arg1 and the content lambda in arg2.
     */
    public LambdaDispatchRenderer(Object target, int originalKey, LazyLayoutPinnedItemList arg2,
                           Function2 content, int flag) {
        this.kind = 4;
        this.target = target;
        this.arg0 = originalKey;
        this.arg1 = arg2;
        this.arg2 = content;
        this.flags = flag;
    }

    /**
     * The second parameter goes into arg2 and the Function0 into arg1, which fits kinds that read
     * arg1 as a Function0: 0, 6, 8, 10 and 11. The kind comes from the last parameter.
     */
    public LambdaDispatchRenderer(Object target, Object arg1, Function0 arg2, int originalKey,
                           int flagsCode, int page) {
        this.kind = page;
        this.target = target;
        this.arg2 = arg1;
        this.arg1 = arg2;
        this.arg0 = originalKey;
        this.flags = flagsCode;
    }

    /**
     * Rebuilds the verification code input from target as the digits state, arg2 as the Modifier
     * and arg1 as the completion callback. The call's int arguments come from arg0, with bit 0 set
     * and passed through updateChangedFlags, and from the saved flags.
     */
    private final Object renderVerificationInput(Composer composer, int flags) {
        ((Integer) flags).getClass();
        int updated = RecomposeScopeImplKt.updateChangedFlags(this.arg0 | 1);
        Function0 onDone = (Function0) this.arg1;
        int savedFlags = this.flags;
        VerificationCodeInputKt.VerificationCodeInput(
            (DigitsState) this.target, (Modifier) this.arg2, onDone,
            composer, updated, savedFlags);
        return Unit.INSTANCE;
    }
}
