/*
 * Translates an internal AdapterLoadError into the public InstanceError through a chain of type
 * and equality checks. Kinds that carry data (RequestFailed, Skipped, Blocked) are matched with
 * instanceof and their fields are copied. The rest are compared by equals against their INSTANCE
 * singletons.
 */
package com.drabenex.xmediator.core.domain.mediation.errors;

import kotlin.NoWhenBranchMatchedException;

import com.drabenex.xmediator.core.api.entities.InstanceError;

import org.jetbrains.annotations.NotNull;

public final class AdapterLoadErrorMapper {
    @NotNull
    public static final InstanceError toInstanceError(@NotNull AdapterLoadError error) {
        // RequestFailed is the only kind whose adapter code, error name and reason all carry into
        // the result.
        if (error instanceof AdapterLoadError.RequestFailed) {
            AdapterLoadError.RequestFailed failed = (AdapterLoadError.RequestFailed) error;
            return new InstanceError.LoadFailed(failed.getAdapterCode(), failed.getErrorName(), failed.getReason());
        }
        if (error.equals(AdapterLoadError.InitTimeout.INSTANCE)) return InstanceError.InitTimeout.INSTANCE;
        if (error.equals(AdapterLoadError.Timeout.INSTANCE)) return InstanceError.Timeout.INSTANCE;
        if (error.equals(AdapterLoadError.Initialization.INSTANCE))
            return InstanceError.InitializationFailed.INSTANCE;
        // Unlike the other fixed results, this branch builds a new InvalidConfiguration object on
        // every call.
        if (error.equals(AdapterLoadError.InvalidConfiguration.INSTANCE))
            return new InstanceError.InvalidConfiguration("");
        if (error.equals(AdapterLoadError.InvalidClassname.INSTANCE))
            return InstanceError.InvalidClassname.INSTANCE;
        if (error.equals(AdapterLoadError.ReInitialization.INSTANCE))
            return InstanceError.ReinitializationUnsupported.INSTANCE;
        if (error.equals(AdapterLoadError.UnsupportedType.INSTANCE))
            return InstanceError.UnsupportedType.INSTANCE;
        if (error instanceof AdapterLoadError.Skipped) {
            return new InstanceError.Skipped(((AdapterLoadError.Skipped) error).getReason());
        }
        // Blocked has no InstanceError counterpart here and is reported as Skipped with its
        // reason, so the result does not distinguish it from a real skip.
        if (!(error instanceof AdapterLoadError.Blocked)) {
            if (!error.equals(AdapterLoadError.Unexpected.INSTANCE)) {
                // Reached only by an error that matches no branch above; the method then throws
                // instead of returning a value.
                throw new NoWhenBranchMatchedException();
            }
            return InstanceError.Unexpected.INSTANCE;
        }
        String reason = ((AdapterLoadError.Blocked) error).getReason();
        return new InstanceError.Skipped(reason);
    }
}
