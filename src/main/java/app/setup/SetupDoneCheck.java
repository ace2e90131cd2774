package app.setup;

import coroutineimpl.SuspendLambda;
import coroutines.Continuation2;
import intrinsics.CoroutineSingletons;
import util.ResultUtils;

import android.content.Context;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import scope.CoroutineScope;

/**
 * Reports whether the setup-done marker file exists in the no-backup files directory.
 */
public final class SetupDoneCheck extends SuspendLambda implements Function2 {
    public final Context $context;

    public SetupDoneCheck(Context context, Continuation2 continuation2) {
        super(2, continuation2);
        this.$context = context;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new SetupDoneCheck(this.$context, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance bound to the same context, so runs share no state.
        return ((SetupDoneCheck) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure passed in on resume before doing any work.
        ResultUtils.throwIfFailed(obj);
        // Only the file's presence counts; its contents are never read.
        return Boolean.valueOf(new File(this.$context.getNoBackupFilesDir(), "transfer_setup_done").exists());
    }
}
