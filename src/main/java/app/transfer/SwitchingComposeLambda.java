/*
 * One Function2 that serves twenty-one different calls, picking the call by kind. invoke receives
 * a Composer and an Integer. Kinds 0, 1 and 15 to 19 and the default call an app composable with
 * the flags mask rebuilt through updateChangedFlags and return Unit. Kinds 2 to 14 pass target,
 * argument, flags, the Composer and the unboxed Integer straight to a library static method and
 * return its result. target and argument change type per kind, so a kind that does not match the
 * stored objects fails at the cast.
 */
package app.transfer;

import android.net.Uri;

import androidx.compose.animation.core.Transition;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalContext;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ComposableLambdaNImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.test.junit4.StateRestorationTester;
import androidx.compose.ui.tooling.ComposeViewAdapter;
import androidx.compose.ui.tooling.CompositionDataRecord;
import androidx.compose.ui.tooling.InspectableKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.koin.compose.KoinApplicationKt;
import org.koin.compose.scope.KoinScopeKt;
import org.koin.core.KoinApplication;
import org.koin.core.scope.Scope;

import app.ui.components.VideoPlayerKt;
import app.onboarding.IntroductionScreen;
import app.onboarding.SplashScreen;
import app.elvizo.presentation.ConfigurationScreen;
import app.elvizo.presentation.SettingsScreen;
import app.transfer4.TransferScreen;
import app.deeplink.AppInitializer;
import paging.ScreenController;
import navigation.Navigator;
import progress.TransferProgress;

public final class SwitchingComposeLambda implements Function2 {
    /**
     * 0 to 19 each have a case; any other value, including negatives, reaches
     * TransferFailureMonitor in default.
     */
    public final int kind;
    public final Object target;
    public final Object argument;
    /**
     * For the composable cases the mask gets bit 0 set before updateChangedFlags, e.g. 4 becomes
     * 5; kinds 2 to 14 receive it unchanged.
     */
    public final int flags;

    /**
     * General constructor: the caller picks kind and must supply target and argument of the types
     * that case casts them to.
     */
    public SwitchingComposeLambda(Object target, Object argument, int flags, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (this.kind) {

            case 0:
            {
                final Composer composer = (Composer)arg1;
                ((Integer)arg2).intValue();
                // Bit 0 is set before the update, e.g. flags 0 reaches updateChangedFlags as 1.
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                ((TransferProgressStep)this.target).ScreenContent((TransferProgress)this.argument, (Composer)composer, updateChangedFlags);
                return Unit.INSTANCE;
            }

            case 1:
            {
                final Composer composer2 = (Composer)arg1;
                ((Integer)arg2).intValue();
                final int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                ((AppInitializer)this.target).a((Navigator)this.argument, (Composer)composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            }

            case 2:
            {
                // Casting an Object to int casts to Integer and unboxes, so a null or non-Integer
                // second argument throws here.
                final int n = (int)arg2;
                // Returns the library method's own result instead of Unit.
                return (KoinApplicationKt.d((KoinApplication)this.target, (Function2) this.argument, this.flags, (Composer)arg1, n));
            }

            case 3:
            {
                final int n2 = (int)arg2;
                return (Transition.b((Transition)this.target, this.argument, this.flags, (Composer)arg1, n2));
            }

            case 4:
            {
                final int n3 = (int)arg2;
                return (ContextMenuScope.a((ContextMenuScope)this.target, (ContextMenuColors) this.argument, this.flags, (Composer)arg1, n3));
            }

            case 5:
            {
                final int n4 = (int)arg2;
                return (CompositionLocalKt.a((ProvidedValue)this.target, (Function2) this.argument, this.flags, (Composer)arg1, n4));
            }

            case 6:
            {
                final int n5 = (int)arg2;
                return (CompositionLocalKt.d((ProvidedValue[])this.target, (Function2) this.argument, this.flags, (Composer)arg1, n5));
            }

            case 7:
            {
                final int n6 = (int)arg2;
                return (CompositionLocalKt.c((CompositionLocalContext)this.target, (Function2) this.argument, this.flags, (Composer)arg1, n6));
            }

            case 8:
            {
                final int n7 = (int)arg2;
                return (ComposableLambdaImpl.o((ComposableLambdaImpl)this.target, this.argument, this.flags, (Composer)arg1, n7));
            }

            case 9:
            {
                final int n8 = (int)arg2;
                // Only this case puts flags before the lambda argument, following that method's
                // parameter order.
                return (ComposableLambdaNImpl.a((Object[])this.target, this.flags, (ComposableLambdaNImpl) this.argument, (Composer)arg1, n8));
            }

            case 10:
            {
                final int n9 = (int)arg2;
                return (StateRestorationTester.b((StateRestorationTester)this.target, (dc.n) this.argument, this.flags, (Composer)arg1, n9));
            }

            case 11:
            {
                final int n10 = (int)arg2;
                return (ComposeViewAdapter.d((ComposeViewAdapter)this.target, (Function2)this.argument, this.flags, (Composer)arg1, n10));
            }

            case 12:
            {
                final int n11 = (int)arg2;
                return (InspectableKt.b((CompositionDataRecord)this.target, (Function2)this.argument, this.flags, (Composer)arg1, n11));
            }

            case 13:
            {
                final int n12 = (int)arg2;
                return (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.z_2.a((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.z_2)this.target, (Function2)this.argument, this.flags, (Composer)arg1, n12));
            }

            case 14:
            {
                final int n13 = (int)arg2;
                return (KoinScopeKt.a((Scope)this.target, (Function2)this.argument, this.flags, (Composer)arg1, n13));
            }

            case 15:
            {
                final Composer composer3 = (Composer)arg1;
                ((Integer)arg2).intValue();
                final int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                // VideoPlayerBackground is a static function, so target holds the Uri itself
                // rather than a receiver.
                VideoPlayerKt.VideoPlayerBackground((Uri)this.target, (Modifier)this.argument, (Composer)composer3, updateChangedFlags3);
                return Unit.INSTANCE;
            }

            case 16:
            {
                final Composer composer4 = (Composer)arg1;
                ((Integer)arg2).intValue();
                // Same rebuild as the other composable cases; the discarded Integer above only
                // acts as a null and type check.
                final int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                ((IntroductionScreen)this.target).OldOnboardingContent((Navigator)this.argument, (Composer)composer4, updateChangedFlags4);
                return Unit.INSTANCE;
            }

            case 17:
            {
                final Composer composer5 = (Composer)arg1;
                ((Integer)arg2).intValue();
                final int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                // ScreenContent takes one more trailing int, passed here as 0.
                final Function0 function0 = (Function0)this.argument;
                ((SplashScreen)this.target).ScreenContent(function0, (Composer)composer5, updateChangedFlags5, 0);
                return Unit.INSTANCE;
            }

            case 18:
                final Composer composer6 = (Composer)arg1;
                ((Integer)arg2).intValue();
                final int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                ((ConfigurationScreen)this.target).goProCard((Function0)this.argument, (Composer)composer6, updateChangedFlags6);
                return Unit.INSTANCE;

        case 19:
                final Composer composer7 = (Composer)arg1;
                ((Integer)arg2).intValue();
                final int updateChangedFlags7 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                ((SettingsScreen)this.target).RequestFeatureCard((Function0)this.argument, (Composer)composer7, updateChangedFlags7);
                return Unit.INSTANCE;

            // Catches kinds 20 and above as well as negative kinds.
            default:
                final Composer composer8 = (Composer)arg1;
                ((Integer)arg2).intValue();
                final int updateChangedFlags8 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                ((TransferScreen)this.target).TransferFailureMonitor((ScreenController)this.argument, (Composer)composer8, updateChangedFlags8);
                return Unit.INSTANCE;

        }
    }

    /**
     * Always builds kind 9, with parameters typed as case 9 casts them: an Object array as target
     * and a ComposableLambdaNImpl as argument.
     */
    public SwitchingComposeLambda(final Object[] target, final int flags, final ComposableLambdaNImpl argument) {
        this.kind = 9;
        this.target = target;
        this.flags = flags;
        this.argument = argument;
    }
}
