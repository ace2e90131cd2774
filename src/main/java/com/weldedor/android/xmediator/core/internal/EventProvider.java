/*
 * Supplies a non-null list of RuleDefinition events.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface EventProvider {

    @NotNull
    List<RuleDefinition> getEvents();
}
