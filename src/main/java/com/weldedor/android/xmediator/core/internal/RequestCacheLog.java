/*
 * Holds the log category name REQUEST-CACHE as a shared constant.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class RequestCacheLog {

    @NotNull
    public static final String REQUEST_CACHE_CATEGORY = "REQUEST-CACHE";
}
