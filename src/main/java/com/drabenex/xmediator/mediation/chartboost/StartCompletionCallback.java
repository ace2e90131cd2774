/*
 * Bridges the Chartboost start callback to a suspended caller. When startup completes, it resumes
 * the held SafeContinuation with either a success carrying Unit or an Initialization load error.
 */
package com.drabenex.xmediator.mediation.chartboost;

import com.chartboost.sdk.callbacks.StartCallback;
import com.chartboost.sdk.events.StartError;
import com.drabenex.xmediator.core.domain.core.EitherKt;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.utils.SafeContinuation;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.drabenex.xmediator.mediation.chartboost.utils.LoggerCategoryKt;

import kotlin.Unit;

public final class StartCompletionCallback implements StartCallback {
    /**
     * Supplied by the caller and resumed once per onStartCompleted call.
     */
    public final SafeContinuation continuation;

    public StartCompletionCallback(SafeContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onStartCompleted(StartError error) {
        // A null StartError is the success signal. Any non-null error, whatever its contents, maps
        // to the same Initialization error.
        if (error == null) {
            this.continuation.resume(EitherKt.success(Unit.INSTANCE));
        } else {
            // Logged before the continuation is resumed. The error's details go only to the log,
            // because the returned Initialization error carries none of them.
            XMediatorLogger.INSTANCE.warning_brL6HTI(LoggerCategoryKt.getCategory(Category.Companion), new androidx.work.impl.b(error, 22));
            this.continuation.resume(EitherKt.error(AdapterLoadError.Initialization.INSTANCE));
        }
    }
}
