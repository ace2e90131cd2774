/*
 * Routes a one-argument Kotlin function to one of thirty static targets spanning text savers, font
 * resolution, tooling view info, database statements, saved-state config, preferences and ad
 * views. The kind given to the constructor is the only state and never changes, so an instance
 * always calls the same target. invoke casts the argument where the target needs a specific type
 * and returns the target's result as is, without wrapping or checking it.
 */
package androidx.compose.ui.text;

import android.webkit.WebView;

import androidx.compose.ui.text.font.FontFamilyResolverImpl;
import androidx.compose.ui.text.font.FontListFontFamilyTypefaceAdapter;
import androidx.compose.ui.text.font.TypefaceRequest;
import androidx.compose.ui.text.font.TypefaceResult;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.tooling.ShadowViewInfo_androidKt;
import androidx.compose.ui.tooling.ViewInfo;
import androidx.compose.ui.tooling.ViewInfoUtil_androidKt;
import androidx.room.RoomRawQuery;
import androidx.room.TransactorKt;
import androidx.room.TriggerBasedInvalidationTracker;
import androidx.savedstate.serialization.SavedStateConfig_androidKt;
import androidx.sqlite.SQLiteStatement;
import androidx.work.impl.utils.PreferenceUtils;

import com.solrivia.mobile.ads.AdService;
import com.solrivia.mobile.ads.AdView;
import com.solrivia.mobile.bannerads.BannerView;
import com.solrivia.mobile.interstitialads.AdDialog;
import com.solrivia.mobile.interstitialads.InterstitialAdBase;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class SaverDispatcher implements Function1<Object, Object> {
    /**
     * Selects the target: 0 to 28 each pick their own case, and any other value, negative or above
     * 28, picks the default.
     */
    public final int kind;

    public SaverDispatcher(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Kinds 0 to 9 and 13 pass the argument uncast, so any object, null included,
                // reaches the target.
                return SaversKt.t(obj);
            case 1:
                return SaversKt.s(obj);
            case 2:
                return SaversKt.R(obj);
            case 3:
                return SaversKt.z(obj);
            case 4:
                return SaversKt.H(obj);
            case 5:
                return SaversKt.f(obj);
            case 6:
                return SaversKt.q(obj);
            case 7:
                return Savers_androidKt.e(obj);
            case 8:
                return Savers_androidKt.c(obj);
            case 9:
                return Savers_androidKt.a(obj);
            case 10:
                // Every other case casts before calling, so a wrong argument type throws
                // ClassCastException here before the target runs; null passes any cast.
                return FontFamilyResolverImpl.c((TypefaceResult.Immutable) obj);
            case 11:
                return FontFamilyResolverImpl.b((TypefaceResult.Immutable) obj);
            case 12:
                return FontListFontFamilyTypefaceAdapter.a((TypefaceRequest) obj);
            case 13:
                return TextFieldValue.b(obj);
            case 14:
                // Kind 14 expects a kotlin Pair; kinds 15 to 19 all take a ViewInfo and differ
                // only in which ViewInfoUtil_androidKt method runs.
                return ShadowViewInfo_androidKt.c((Pair) obj);
            case 15:
                return ViewInfoUtil_androidKt.e((ViewInfo) obj);
            case 16:
                return ViewInfoUtil_androidKt.d((ViewInfo) obj);
            case 17:
                return ViewInfoUtil_androidKt.a((ViewInfo) obj);
            case 18:
                return ViewInfoUtil_androidKt.c((ViewInfo) obj);
            case 19:
                return ViewInfoUtil_androidKt.b((ViewInfo) obj);
            case 20:
                // Kinds 20 to 22 share the SQLiteStatement argument type but call three different
                // classes.
                return RoomRawQuery.a((SQLiteStatement) obj);
            case 21:
                return TransactorKt.a((SQLiteStatement) obj);
            case 22:
                return TriggerBasedInvalidationTracker.c((SQLiteStatement) obj);
            case 23:
                return SavedStateConfig_androidKt.a((List) obj);
            case 24:
                // The cast is to boxed Long, so an Integer argument fails even when its value
                // would fit.
                return PreferenceUtils.a((Long) obj);
            case 25:
                // Kinds 25 and 26 both take AdView.LoadResult and call different BannerView
                // methods; 27 takes a WebView instead.
                return BannerView.e((AdView.LoadResult) obj);
            case 26:
                return BannerView.d((AdView.LoadResult) obj);
            case 27:
                return BannerView.c((WebView) obj);
            case 28:
                return InterstitialAdBase.e((AdDialog.LoadResult) obj);
            default:
                // Reached by kind 29 and by every out-of-range value, all of which expect
                // AdService.Result.Success.
                return InterstitialAdBase.j((AdService.Result.Success) obj);
        }
    }
}
