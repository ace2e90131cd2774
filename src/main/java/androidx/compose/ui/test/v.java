/*
 * Adapts composable content into the (Composer, Int) function shape that Compose uses for
 * composable lambdas, routing to one of thirteen helpers chosen by a selector. Most branches pair
 * the content with a DeviceConfigurationOverride kind such as dark mode, font scale, locales or
 * window insets. The others apply a whole Configuration, a PlatformTextInputSession or a
 * StateRestorationTester. Each helper receives the owning object, the stored content lambda, the
 * stored int, and the incoming composer and int, so the instance carries all the state a call
 * needs.
 */
package androidx.compose.ui.test;

import android.content.res.Configuration;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.PlatformTextInputSession;

import app.functions.Function3Type;

import kotlin.jvm.functions.Function2;

import lambdas.ContentLambda;

public final class v implements Function2 {
    public final int b;
    /**
     * This int is passed unchanged as the third argument to every helper.
     */
    public final int d;
    public final Object e;
    public final ContentLambda c;

    /**
     * The last int is the selector and the third is stored in d, so swapping them changes which
     * branch runs.
     */
    public v(Object obj, ContentLambda contentLambda, int i, int i2) {
        this.b = i2;
        this.e = obj;
        this.c = contentLambda;
        this.d = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.b;
        // The casts rely on the caller: obj must be a Composer and obj2 a boxed Integer. Otherwise
        // a ClassCastException is thrown, or a NullPointerException when obj2 is null.
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // ContentLambda is cast to Function2 in branches 0 to 11, while the default branch
                // casts it to Function3Type.
                return DeviceConfigurationOverrideKt$then$1.a((DeviceConfigurationOverrideKt$then$1) this.e, (Function2) this.c, this.d, composer, intValue);
            case 1:
                return DeviceConfigurationOverride_androidKt$DarkMode$1.a((DeviceConfigurationOverride_androidKt$DarkMode$1) this.e, (Function2) this.c, this.d, composer, intValue);
            case 2:
                return DeviceConfigurationOverride_androidKt$FontScale$1.a((DeviceConfigurationOverride_androidKt$FontScale$1) this.e, (Function2) this.c, this.d, composer, intValue);
            case 3:
                return DeviceConfigurationOverride_androidKt$FontWeightAdjustment$1.a((DeviceConfigurationOverride_androidKt$FontWeightAdjustment$1) this.e, (Function2) this.c, this.d, composer, intValue);
            case 4:
                return DeviceConfigurationOverride_androidKt$ForcedSize$1.a((DeviceConfigurationOverride_androidKt$ForcedSize$1) this.e, (Function2) this.c, this.d, composer, intValue);
            case 5:
                return DeviceConfigurationOverride_androidKt$LayoutDirection$1.a((DeviceConfigurationOverride_androidKt$LayoutDirection$1) this.e, (Function2) this.c, this.d, composer, intValue);
            case 6:
                return DeviceConfigurationOverride_androidKt$Locales$1.a((DeviceConfigurationOverride_androidKt$Locales$1) this.e, (Function2) this.c, this.d, composer, intValue);
            case 7:
                return DeviceConfigurationOverride_androidKt$RoundScreen$1.a((DeviceConfigurationOverride_androidKt$RoundScreen$1) this.e, (Function2) this.c, this.d, composer, intValue);
            case 8:
                // The WindowInsets override uses its helper c, not a as the other override classes
                // do.
                return DeviceConfigurationOverride_androidKt$WindowInsets$1.c((DeviceConfigurationOverride_androidKt$WindowInsets$1) this.e, (Function2) this.c, this.d, composer, intValue);
            case 9:
                // Branches 9 to 11 take a general DeviceConfigurationOverride, a Configuration or
                // a text input session rather than a specific override class.
                return DeviceConfigurationOverrideKt.a((DeviceConfigurationOverride) this.e, (Function2) this.c, this.d, composer, intValue);
            case 10:
                return DeviceConfigurationOverride_androidKt.a((Configuration) this.e, (Function2) this.c, this.d, composer, intValue);
            case 11:
                return PlatformTextInputMethodOverrideKt.a((PlatformTextInputSession) this.e, (Function2) this.c, this.d, composer, intValue);
            default:
                // Any selector outside 0 to 11 reaches this state restoration branch.
                return StateRestorationTester.d((StateRestorationTester) this.e, (Function3Type) this.c, this.d, composer, intValue);
        }
    }
}
