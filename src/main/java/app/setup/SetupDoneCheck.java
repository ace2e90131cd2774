/*
 * Coroutine body that reports whether the transfer_setup_done marker exists in the app's no-backup
 * files directory. create makes a new copy bound to the same context, invoke runs that copy at
 * once, and the body finishes without suspending.
 */
package app.setup;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

import android.content.Context;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SetupDoneCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;

    public SetupDoneCheck(Context context, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetupDoneCheck(this.$context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetupDoneCheck) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        // Gives true once the marker has been created, whether or not it was newly made, and false
        // before that.
        return Boolean.valueOf(new File(this.$context.getNoBackupFilesDir(), "transfer_setup_done").exists());
    }
}
