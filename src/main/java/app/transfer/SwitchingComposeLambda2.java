/*
 * One Function2 covering fifteen composable calls chosen by kind, each fed three captured objects
 * plus a flags mask. Kinds 0, 1 and 10 to 13 and the default take a Composer and an Integer and
 * call a composable. That call gets flags with bit 0 set and run through updateChangedFlags, and
 * the case returns Unit. Kinds 2 to 9 pass target, argument, extra, flags, the Composer and the
 * unboxed Integer unchanged to a library static method and return what it returns. Field types
 * vary by kind and only the casts check them.
 */
package app.transfer;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import media.ClassKeys;
import model.ImageModel;
import options.ItemOptions;
import app.elvizo.presentation.HomeScreen;
import app.elvizo.presentation.HowItWorksScreen;
import app.elvizo.presentation.ManagePlanScreen;
import app.elvizo.presentation.RewardsScreen;
import app.onboarding.IntroductionScreen;

public final class SwitchingComposeLambda2 implements Function2 {
   
    /**
     * 0 to 13 each have a case; any other value reaches unlockedRewardsCard in default.
     */
    public final int kind;
    public final Object target;
    public final Object argument;
    public final Object extra;
    /**
     * Raw mask: bit 0 is set for the app composables, e.g. 2 becomes 3, but kinds 2 to 9 get it
     * as-is.
     */
    public final int flags;


    /**
     * Parameter order is flags, kind, then the three objects; target, argument and extra must
     * match the casts of the chosen kind.
     */
    public SwitchingComposeLambda2(int flags, int kind, Object target, Object argument, Object extra) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {

        // The library cases 2 to 9 return directly; every other case rebuilds the mask and returns
        // Unit.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) arg1;
                ((Integer) arg2).intValue();
                // The Integer unboxed above is discarded and only fails on null or a non-Integer.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ((SelectNearbyDeviceStepScreen) this.target).SelectNearbyDeviceStepContent((List) this.argument, (Function1) this.extra, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) arg1;
                ((Integer) arg2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                // Image is static, so target holds the ImageModel rather than a receiver.
                ClassKeys.Image((ImageModel) this.target, (Modifier) this.argument, (Painter) this.extra, composer2, updateChangedFlags2);
                return Unit.INSTANCE;

            case 2:
                // Here the second argument is unboxed and forwarded as the last parameter; a null
                // throws NullPointerException before the call.
                return CanvasKt.a((Modifier) this.target, (String) this.argument, (Function1) this.extra, flags, (Composer) arg1, ((Integer) arg2).intValue());
            case 3:
                return DefaultTextContextMenuDropdownProvider_androidKt.d((TextContextMenuSession) this.target, (TextContextMenuDataProvider) this.argument, (Function0) this.extra, flags, (Composer) arg1, ((Integer) arg2).intValue());
            case 4:
                return BasicTextContextMenuProviderKt.b((ProvidableCompositionLocal) this.target, (dc.p) this.argument, (Function2) this.extra, flags, (Composer) arg1, ((Integer) arg2).intValue());
            case 5:
                return AndroidSelectionHandles_androidKt.b((OffsetProvider) this.target, (Alignment) this.argument, (Function2) this.extra, flags, (Composer) arg1, ((Integer) arg2).intValue());
            case 6:
                // The only case that forwards argument and extra without casting them.
                return ComposableLambdaImpl.l((ComposableLambdaImpl) this.target, this.argument, this.extra, flags, (Composer) arg1, ((Integer) arg2).intValue());
            case 7:
                return LifecycleEffectKt.m((LifecycleOwner) this.target, (LifecycleStartStopEffectScope) this.argument, (Function1) this.extra, flags, (Composer) arg1, ((Integer) arg2).intValue());
            case 8:
                return LifecycleEffectKt.f((LifecycleOwner) this.target, (LifecycleResumePauseEffectScope) this.argument, (Function1) this.extra, flags, (Composer) arg1, ((Integer) arg2).intValue());
            case 9:
                // target is a String here, argument a ContentScale and extra a Modifier.
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.k.a((String) this.target, (ContentScale) this.argument, (Modifier) this.extra, flags, (Composer) arg1, ((Integer) arg2).intValue());

            case 10:
                final Composer composer3 = (Composer)arg1;
                ((Integer)arg2).intValue();
                final int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                ((IntroductionScreen)this.target).OldScreenContent((Function0<Unit>)this.argument, (Function0<Unit>)this.extra, (Composer)composer3, updateChangedFlags3);
                return Unit.INSTANCE;

            case 11:
                final Composer composer4 = (Composer)arg1;
                ((Integer)arg2).intValue();
                final int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                ((HomeScreen)this.target).TopBar((Function0<Unit>)this.argument, (Function0<Unit>)this.extra, (Composer)composer4, updateChangedFlags4);
                return Unit.INSTANCE;

            case 12:
                final Composer composer5 = (Composer)arg1;
                ((Integer)arg2).intValue();
                final int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                ((HowItWorksScreen)this.target).questionItem((String)this.argument, (String)this.extra, (Composer)composer5, updateChangedFlags5);
                return Unit.INSTANCE;

            case 13:
                final Composer composer6 = (Composer)arg1;
                ((Integer)arg2).intValue();
                final int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                ((ManagePlanScreen)this.target).ErrorContent((String)this.argument, (Function0<Unit>)this.extra, (Composer)composer6, updateChangedFlags6);
                return Unit.INSTANCE;

                // Any kind outside 0 to 13, including negatives, ends here.
                default:
                    final Composer composer7 = (Composer)arg1;
                    ((Integer)arg2).intValue();
                    // argument must be ItemOptions and extra a Function0 on this path.
                    final int updateChangedFlags7 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                    ((RewardsScreen)this.target).unlockedRewardsCard((ItemOptions) this.argument, (Function0<Unit>)this.extra, (Composer)composer7, updateChangedFlags7);
                    return Unit.INSTANCE;

        }
    }


}
