/*
 * Only two states exist, so a tracker is either Created or Finished.
 */
package com.weldedor.android.xmediator.core.internal

/** Where an impression tracker stands: created, or finished and no longer tracking. */
internal enum class TrackerStatus {
    Created,
    Finished,
}
