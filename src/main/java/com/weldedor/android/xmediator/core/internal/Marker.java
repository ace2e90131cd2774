/*
 * Declares an empty interface with no methods, constants or supertypes.
 */
package com.weldedor.android.xmediator.core.internal;

public interface Marker {
}
