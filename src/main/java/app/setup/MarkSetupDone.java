package app.setup;

import coroutineimpl.SuspendLambda;
import coroutines.Continuation2;
import diagnostics.Diagnostics;
import diagnostics.DiagnosticsCompanion;
import intrinsics.CoroutineSingletons;
import util.ResultUtils;

import android.content.Context;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import scope.CoroutineScope;

/**
 * Creates the setup-done marker file and wraps the outcome in Diagnostics.
 */
public final class MarkSetupDone extends SuspendLambda implements Function2 {
    public Object scope;
    public final Context $context;

    public MarkSetupDone(Context context, Continuation2 continuation2) {
        super(2, continuation2);
        this.$context = context;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        MarkSetupDone markSetupDone = new MarkSetupDone(this.$context, continuation2);
        // Keeps the scope passed to create so invokeSuspend can read it.
        markSetupDone.scope = obj;
        return markSetupDone;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MarkSetupDone) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object createFailure;
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwIfFailed(obj);
        Context context = this.$context;
        try {
            DiagnosticsCompanion companion = Diagnostics.Companion;
            // createNewFile gives false when the file already exists, so repeat runs do no harm.
            createFailure = Boolean.valueOf(new File(context.getNoBackupFilesDir(), "transfer_setup_done").createNewFile());
        } catch (Throwable th) {
            DiagnosticsCompanion companion = Diagnostics.Companion;
            createFailure = ResultUtils.createFailure(th);
        }
        return new Diagnostics(createFailure);
    }
}
