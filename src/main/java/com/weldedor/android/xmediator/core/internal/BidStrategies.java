/*
 * Names of the basic and fast bid strategies, plus an empty default list; Kotlin's emptyList is
 * read-only, so adding to it throws.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class BidStrategies {
    public static final @NotNull String basicStrategy = "basic";
    public static final @NotNull String fastStrategy = "fast";
    public static final @NotNull List<AdEventDto> defaultStrategies = kotlin.collections.CollectionsKt.emptyList();
}
