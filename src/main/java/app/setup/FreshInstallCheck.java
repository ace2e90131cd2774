/*
 * Coroutine body that answers whether the app looks freshly installed. That holds when the
 * package's first install time equals its last update time and no transfer_setup_done marker
 * exists in the no-backup files directory. create makes a new copy bound to the same context, and
 * invoke runs that copy at once. The body never suspends, and it passes any exception, checked
 * ones included, on to the caller.
 */
package app.setup;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class FreshInstallCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;

    public FreshInstallCheck(Context context, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FreshInstallCheck(this.$context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FreshInstallCheck) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            PackageInfo packageInfo;
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Throws right away if the coroutine was resumed with a failure.
            ResultKt.throwOnFailure(obj);
            Context context = this.$context;
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            // Flags of 0 ask for no optional fields; only the two install timestamps are read. A
            // missing package raises a checked exception, which the catch below passes on.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
            // Example: first install time 1000, last update 1000 and no marker gives true. Any
            // update after install makes the times differ, so the result is false even without the
            // marker.
            return Boolean.valueOf((packageInfo.firstInstallTime == packageInfo.lastUpdateTime) && !new File(context.getNoBackupFilesDir(), "transfer_setup_done").exists());
        } catch (Throwable th) {
            // The throwable is passed on unchanged, because invokeSuspend declares no checked
            // exceptions.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is not checked at run time, so the original throwable is thrown as it is;
        // the return type only lets callers write throw.
        throw (T) thrown;
    }
}
