/*
 * Shared show-failure constants. Cache-empty exists at both adapter level and public API level
 * with the same code and reason, so both layers report it alike.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.ShowError;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError;

import org.jetbrains.annotations.NotNull;

public final class ShowErrors {
    @NotNull
    public static final AdapterShowError.ShowFailed cacheEmptyAdapterError = new AdapterShowError.ShowFailed(100300, "CACHE_EMPTY");
    @NotNull
    public static final ShowError.ShowFailed cacheEmptyError = new ShowError.ShowFailed(100300, "CACHE_EMPTY");
    @NotNull
    public static final ShowError.ShowFailed showTimeoutError = new ShowError.ShowFailed(100400, "SHOW_TIMEOUT");
}
