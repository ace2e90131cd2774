/*
 * Defers one of ten unrelated calls, each needing an object and a boolean, behind a Kotlin
 * Function0 so the work runs only when invoke is called. Kind selects the call and also fixes how
 * target is cast, so a target of the wrong type shows up as ClassCastException at invoke time
 * rather than at construction. Each call's result is returned as is; kinds 5 to 7 build text from
 * the flag.
 */
package app.dispatch2;

import androidx.compose.foundation.contextmenu.ContextMenuUi_androidKt;
import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.input.internal.LegacyPlatformTextInputServiceAdapter;
import androidx.fragment.app.Fragment;
import androidx.room.coroutines.ConnectionPoolImpl;

import com.applovin.sdk.AppLovinAd;
import com.drabenex.xmediator.mediation.google_ads.internal.b1_2;
import com.drabenex.xmediator.mediation.google_ads.internal.c0_2;
import com.inmobi.media.Xh;
import com.weldedor.android.xmediator.core.internal.j;

import kotlin.jvm.functions.Function0;

import org.koin.androidx.scope.FragmentExtKt;

import textinput.TextInputHandle;

public final class ThunkSupplier implements Function0 {
    public final /* synthetic */ Object target;
    public final /* synthetic */ boolean flag;
    public final /* synthetic */ int kind;

    /**
     * The two constructors differ only in parameter order, so a caller passing the object first or
     * the flag first ends up with the same state.
     */
    public /* synthetic */ ThunkSupplier(Object obj, boolean flag, int kind) {
        this.kind = kind;
        this.target = obj;
        this.flag = flag;
    }

    public /* synthetic */ ThunkSupplier(boolean flag, Object obj, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Xh.a((Xh)this.target, this.flag);
            case 1:
                // Here target must be a Function0, and it is passed after the flag.
                return ContextMenuUi_androidKt.f(this.flag, (Function0)this.target);
            case 2:
                return BasicTextFieldKt.k(this.flag, (TextInputHandle)this.target);
            case 3:
                return CoreTextFieldKt.o(this.flag, (LegacyPlatformTextInputServiceAdapter)this.target);
            case 4:
                return ConnectionPoolImpl.a((ConnectionPoolImpl)this.target, this.flag);
            case 5: {
                // Example: an ad whose zone id is z1, with flag true, yields "Rewarded
                // userRewardVerified zoneId: z1 fullyWatched: true"; a null ad prints null for the
                // zone instead of throwing.
                StringBuilder builder = new StringBuilder("Rewarded userRewardVerified zoneId: ");
                AppLovinAd ad = (AppLovinAd)this.target;
                return builder.append(ad != null ? ad.getZoneId() : null).append(" fullyWatched: ").append(this.flag).toString();
            }
            case 6:
                // Kinds 6 and 7 send the same text, such as "isReady() = false", to a method a on
                // two different target types.
                return ((b1_2)this.target).a("isReady() = " + this.flag);
            case 7:
                return ((c0_2)this.target).a("isReady() = " + this.flag);
            case 8:
                return j.a(this.flag, (j)this.target);
            default:
                // Any kind from 9 upward, or any negative kind, lands here and needs a Fragment
                // target.
                return FragmentExtKt.a((Fragment)this.target, this.flag);
        }
    }
}
