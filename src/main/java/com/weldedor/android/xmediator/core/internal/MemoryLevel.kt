/*
 * Ordinals grow from UNSET through LOW and MEDIUM to HIGH.
 */
package com.weldedor.android.xmediator.core.internal

/** How much memory the device has free, as device properties report it; UNSET before a reading. */
enum class MemoryLevel {
    UNSET,
    LOW,
    MEDIUM,
    HIGH,
}
