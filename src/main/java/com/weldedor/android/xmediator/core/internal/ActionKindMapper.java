/*
 * Fixes the generic action chain type to ActionKind values.
 */
package com.weldedor.android.xmediator.core.internal;

public interface ActionKindMapper extends ActionDispatcher.ActionChain<ActionKind> {
}
