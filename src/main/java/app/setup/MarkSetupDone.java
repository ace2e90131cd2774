/*
 * Coroutine body that creates the empty transfer_setup_done marker in the app's no-backup files
 * directory, the file the setup checks test for. create binds the scope to a new copy, invoke runs
 * that copy at once, and the body finishes without suspending.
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

/**
 * Creates the setup-done marker file; the outcome (created or not, or the failure) is returned,
 * never thrown.
 */
public final class MarkSetupDone extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create to the CoroutineScope it is given.
     */
    public Object scope;
    public final Context $context;

    public MarkSetupDone(Context context, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MarkSetupDone markSetupDone = new MarkSetupDone(this.$context, continuation);
        markSetupDone.scope = obj;
        return markSetupDone;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MarkSetupDone) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object createFailure;
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption still throws here, because this line sits outside the try.
        ResultKt.throwOnFailure(obj);
        Context context = this.$context;
        try {
            // createNewFile returns true when it makes the file and false when the file already
            // exists, so a repeat call yields false.
            createFailure = Boolean.valueOf(new File(context.getNoBackupFilesDir(), "transfer_setup_done").createNewFile());
        } catch (Throwable th) {
            // An I/O or other failure is wrapped by createFailure as a Result failure value, so
            // callers must inspect what comes back rather than catch.
            createFailure = ResultKt.createFailure(th);
        }
        return createFailure;
    }
}
