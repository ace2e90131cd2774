/*
 * Converts a NativeShowError into the public ShowError. The two kinds that are not singletons are
 * checked with instanceof, and the singletons with equals against INSTANCE.
 */
package com.drabenex.xmediator.core.domain.native_;

import kotlin.NoWhenBranchMatchedException;

import com.drabenex.xmediator.core.api.entities.ShowError;

import org.jetbrains.annotations.NotNull;

public final class NativeShowErrorMapper {

    @NotNull
    public static ShowError toShowError(@NotNull NativeShowError operation) {
        if (operation instanceof NativeShowError.Capped) {
            return new ShowError.Capped(null);
        }
        if (operation.equals(NativeShowError.Destroyed.INSTANCE)) {
            // Destroyed and FailedToLoad have no adapter code of their own, so each is given a
            // fixed code here: 100601 and 100602.
            Integer code = 100601;
            return new ShowError.ShowFailed(code, null);
        }
        if (operation.equals(NativeShowError.FailedToLoad.INSTANCE)) {
            Integer code = 100602;
            return new ShowError.ShowFailed(code, null);
        }
        if (operation instanceof NativeShowError.FailedToShow) {
            // The code is copied as is, so a null adapter code yields a ShowFailed with both
            // fields null.
            Integer adapterCode = ((NativeShowError.FailedToShow) operation).adapterCode;
            return new ShowError.ShowFailed(adapterCode, null);
        }
        if (operation.equals(NativeShowError.Loading.INSTANCE)) {
            return ShowError.Loading.INSTANCE;
        }
        // Blocked is merged into NoLongerAvailable, so the caller receives the same result for
        // both.
        if (operation.equals(NativeShowError.Blocked.INSTANCE) || operation.equals(NativeShowError.NoLongerAvailable.INSTANCE)) {
            return ShowError.NoLongerAvailable.INSTANCE;
        }
        if (operation.equals(NativeShowError.NotRequested.INSTANCE)) {
            return ShowError.NotRequested.INSTANCE;
        }
        if (operation.equals(NativeShowError.Unexpected.INSTANCE)) {
            return new ShowError.ShowFailed(null, "unexpected");
        }
        // Reached by any subtype not matched above, or by an object made with new instead of
        // INSTANCE.
        throw new NoWhenBranchMatchedException();
    }
}
