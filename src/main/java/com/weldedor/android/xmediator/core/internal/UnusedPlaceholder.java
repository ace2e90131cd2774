/*
 * An empty final class with no members and no behavior.
 */
package com.weldedor.android.xmediator.core.internal;

public final class UnusedPlaceholder {}
