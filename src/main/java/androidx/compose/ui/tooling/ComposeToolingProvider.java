/*
 * Serves as a no-argument Kotlin function that returns the result of one of thirty static
 * no-argument methods, selected by a kind fixed at construction. No argument or owner is stored,
 * so every call with the same kind invokes the same method afresh, and whether it yields a new
 * object or a shared one depends on that method.
 */
package androidx.compose.ui.tooling;

import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.compose.LocalLifecycleOwnerKt;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.room.TriggerBasedInvalidationTracker;
import androidx.savedstate.internal.SavedStateRegistryImpl;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import com.solrivia.mobile.AndroidTestModeHelper;
import com.solrivia.mobile.js.AndroidJavaScriptEngine;
import com.solrivia.mobile.js.CreateJavaScriptEngineKt;
import com.solrivia.mobile.js.DefaultJsonKt;
import com.solrivia.mobile.js.JSBundleSource;
import com.solrivia.mobile.js.JavaScriptEngineBase;
import com.solrivia.mobile.logger.LogSource;
import com.talnevia.elysiumsdk.apis.TalneviaApi;
import com.talnevia.elysiumsdk.forceupdate.ForceUpdateManager;
import com.talnevia.elysiumsdk.reviewgating.adapter.FirebaseReviewGatingRemoteFlags;
import com.drabenex.xmediator.core.api.Banner;

import kotlin.jvm.functions.Function0;

public final class ComposeToolingProvider implements Function0<Object> {
    public final int kind;

    public ComposeToolingProvider(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Cases 0 to 28 match one kind each; the default covers 29 and any other value, so an
        // unexpected kind calls Banner.a instead of failing.
        switch (this.kind) {
            case 0:
                return ComposeViewAdapter.c();
            case 1:
                return ComposeViewAdapter.e();
            case 2:
                return ViewModelLazy.a();
            case 3:
                return LocalLifecycleOwnerKt.a();
            case 4:
                return LocalViewModelStoreOwner.a();
            case 5:
                // Kinds 5 to 9 all target TriggerBasedInvalidationTracker, each through a
                // different static method.
                return TriggerBasedInvalidationTracker.e();
            case 6:
                return TriggerBasedInvalidationTracker.b();
            case 7:
                return TriggerBasedInvalidationTracker.a();
            case 8:
                return TriggerBasedInvalidationTracker.f();
            case 9:
                return TriggerBasedInvalidationTracker.d();
            case 10:
                return SavedStateRegistryImpl.b();
            case 11:
                // Kinds 11 and 12 both go to FrameworkSQLiteDatabase.
                return FrameworkSQLiteDatabase.k();
            case 12:
                return FrameworkSQLiteDatabase.d();
            case 13:
                return AndroidTestModeHelper.a();
            case 14:
                // Kinds 14 to 18 call into classes of the js package.
                return AndroidJavaScriptEngine.d();
            case 15:
                return CreateJavaScriptEngineKt.a();
            case 16:
                return DefaultJsonKt.a();
            case 17:
                return JSBundleSource.c();
            case 18:
                return JavaScriptEngineBase.a();
            case 19:
                return LogSource.d();
            case 20:
                // Kinds 20 to 22 call three methods of the same API class.
                return TalneviaApi.a();
            case 21:
                return TalneviaApi.c();
            case 22:
                return TalneviaApi.b();
            case 23:
                return ForceUpdateManager.a();
            case 24:
                return FirebaseReviewGatingRemoteFlags.a();
            case 25:
                // Kinds 25 to 28 and the default all go to Banner.
                return Banner.j();
            case 26:
                return Banner.i();
            case 27:
                return Banner.g();
            case 28:
                return Banner.d();
            default:
                return Banner.a();
        }
    }
}
