/*
 * A single Function2 that Compose calls back to redraw one of many composables. $tmp0_rcvr holds
 * the receiver as an Object, and $r8$classId decides which type it is cast to and which function
 * runs. Ids 0 and 7 to 12 cast the receiver to a screen or Loading, call it with the Composer and
 * flags derived from $$changed, and return Unit. Ids 2 to 6 forward the receiver, raw mask,
 * Composer and Integer to static helpers and return their result. Id 1 ignores the receiver and
 * calls MainContent. The id and the receiver type must match, or invoke throws ClassCastException.
 */
package app.transfer;

import android.app.Activity;

import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolderKt;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import app.ui.components.ButtonsKt;
import app.ui.components.Loading;
import composables.AppComposables;
import main.MainContentKt;
import app.onboarding.IntroductionScreen;
import onboarding.SplashScreen;
import app.elvizo.presentation.ConfigurationScreen;
import app.elvizo.presentation.HistoryScreen;
import app.elvizo.presentation.HomeScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MultiTargetComposableLambda implements Function2 {
    /**
     * Selects both the cast applied to $tmp0_rcvr and the target function. Any value above 11, or
     * any unlisted value, lands on the HomeScreen branch.
     */
    public final int $r8$classId;
    /**
     * Typed as Object because each id expects a different receiver. For example, id 8 needs an
     * IntroductionScreen and id 7 needs a Loading.
     */
    public final Object $tmp0_rcvr;
    /**
     * The mask exactly as captured. Screen branches normalise it themselves, while ids 2 to 6 pass
     * it on unchanged.
     */
    public final int $$changed;

    // Fixed to the main-content variant; the receiver only holds the shared composable lambda
    public MultiTargetComposableLambda(int changed) {
        this.$r8$classId = 1;
        ComposableLambda contentLambda = AppComposables.contentLambda;
        this.$tmp0_rcvr = contentLambda;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Object obj3 = this.$tmp0_rcvr;
        int i2 = this.$$changed;
        int i = this.$r8$classId;
        Composer composer = (Composer) obj;
        switch (i) {
            case 0:
                ((Integer) obj2).intValue();
                ((TransferFileSelectionStep) obj3).Content(composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return Unit.INSTANCE;
            case 1:
                ((Integer) obj2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i2 | 1);
                // Reading INSTANCE initialises AppComposables before MainContent runs, even when
                // this object came from the three-argument constructor.
                AppComposables appComposables = AppComposables.INSTANCE;
                MainContentKt.MainContent(composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 2:
                // Ids 2 to 6 get the uncorrected $$changed and the boxed Integer, and whatever the
                // helper returns becomes invoke's result.
                return InfiniteTransition.a((InfiniteTransition) obj3, i2, composer, (Integer) obj2);
            case 3:
                return LazySaveableStateHolderKt.b((dc.n) obj3, i2, composer, (Integer) obj2);
            case 4:
                return CoreTextFieldKt.d((TextFieldSelectionManager) obj3, i2, composer, (Integer) obj2);
            case 5:
                return TextLinkScope.l((TextLinkScope) obj3, i2, composer, (Integer) obj2);
            case 6:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.v.a((Activity) obj3, i2, composer, (Integer) obj2);
            case 7:
                ((Integer) obj2).intValue();
                ButtonsKt.LoadingIndicator((Loading) obj3, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return Unit.INSTANCE;
            case 8:
                ((Integer) obj2).intValue();
                ((IntroductionScreen) obj3).Content(composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return Unit.INSTANCE;
            case 9:
                ((Integer) obj2).intValue();
                ((SplashScreen) obj3).Content(composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return Unit.INSTANCE;
            case 10:
                ((Integer) obj2).intValue();
                ((ConfigurationScreen) obj3).Content(composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return Unit.INSTANCE;
            case 11:
                ((Integer) obj2).intValue();
                ((HistoryScreen) obj3).Content(composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return Unit.INSTANCE;
            // Covers id 12 and any id not listed, and casts the receiver to HomeScreen.
            default:
                ((Integer) obj2).intValue();
                ((HomeScreen) obj3).Content(composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * General constructor. The receiver must have the type that the chosen id casts to; a mismatch
     * only shows up when invoke runs.
     */
    public MultiTargetComposableLambda(Object receiver, int changed, int classId) {
        this.$r8$classId = classId;
        this.$tmp0_rcvr = receiver;
        this.$$changed = changed;
    }
}
