/*
 * Formats a log message lazily from an Either result, choosing the formatting by the id given at
 * construction. Ids 0 and 1 print the AdapterLoadError message after a fixed prefix. Id 2 and any
 * other id hand the whole value to formatters outside this class.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.weldedor.android.xmediator.core.internal.InitializeCoroutine;
import com.weldedor.android.xmediator.core.internal.N2Dispatcher;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class RequestErrorMessage implements Function0 {

    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Either either;

    public /* synthetic */ RequestErrorMessage(Either either, int i) {

        this.$r8$classId = i;
        this.either = either;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {

        // Cases 0 and 1 cast without checking, so they require an Either.Error holding an
        // AdapterLoadError; any other value throws ClassCastException when the message is built.
        switch (this.$r8$classId) {
            case 0:
                Either rawError = this.either;
                return "Failed to resolve ad request: " + ((AdapterLoadError) ((Either.Error) rawError).getError()).getMessage();
            case 1:
                return "Failed to resolve ad request: " + ((AdapterLoadError) ((Either.Error) this.either).getError()).getMessage();
            case 2:
                return N2Dispatcher.failureLabel(this.either);
            // Every id other than 0, 1 and 2, including negative ones, falls through to
            // formatInitError.
            default:
                return InitializeCoroutine.formatInitError(this.either);
        }
    }
}
